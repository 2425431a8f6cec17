/*
 * Decodes a single feature byte into the FM region the headset supports and whether it can scan
 * for FM stations. When the payload is null or empty, these stay at NONE and false. The parsing
 * constructor reads only the first payload byte, and the no-argument constructor keeps both
 * defaults. getRegion and isScanFuncSupported return the decoded values, while
 * getAvailableFMRegionList ignores the payload altogether.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;
import android.util.SparseIntArray;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;
import com.weldetro.bluetooth.utils.IntegerExtension;

import java.util.Arrays;
import java.util.List;

public class FMPropsConfig extends HeadsetConfigs
{
    //--------------------------------------------
    //              Const
    //--------------------------------------------
    private static final int WORLD_WIDE_INDEX = 0;
    /**
     * Bit positions looked up in the map built from the feature byte; positions 2, 3 and 5 to 7
     * are never read.
     */
    private static final int JAPAN_WIDE_INDEX = 1;
    private static final int SCAN_SUPPORTING_INDEX = 4;

    //--------------------------------------------
    //              Members
    //--------------------------------------------
    private FMRegionConfig.Region mRegion = FMRegionConfig.Region.NONE;
    /**
     * Fixed two-entry list that getAvailableFMRegionList returns as is; Arrays.asList makes it
     * fixed-size, so callers cannot add or remove entries.
     */
    private List<FMRegionConfig.Region> mRegions = Arrays.asList(FMRegionConfig.Region.WORLDWIDE, FMRegionConfig.Region.JAPAN);
    private boolean isScanFuncSupported = false;

    //--------------------------------------------
    //              C'tor
    //--------------------------------------------
    public FMPropsConfig(List<Byte> payloadData)
    {
        super(payloadData);

        //FM Props are arrive as one byte (8 bits)
        //Each bit represent other saying:
        /*
        bit 0: World Wide support (1-yes, 0-no)
        bit 1: Japan support (1-yes, 0-no)
        bits 2-3: not used
        bit 4: FM scan support (1-yes, 0-no)
        bits 5-7: not used
         */

        if (mPayloadData != null && mPayloadData.size() != 0){
            byte fmProps = mPayloadData.get(0);
            SparseIntArray SparseIntArray = IntegerExtension.getValues(fmProps);
            // SparseIntArray.get returns 0 for a missing key, so an absent bit counts as unset.
            // The world-wide bit is tested first, so with bits 0 and 1 both set the region is
            // WORLDWIDE, and with neither set it stays NONE. Example: a map holding 1 at keys 1
            // and 4 gives JAPAN with scan support.
            if (SparseIntArray.get(WORLD_WIDE_INDEX) == 1)
            {
                mRegion = FMRegionConfig.Region.WORLDWIDE;
            } else if (SparseIntArray.get(JAPAN_WIDE_INDEX) == 1)
            {
                mRegion = FMRegionConfig.Region.JAPAN;
            }

            isScanFuncSupported = SparseIntArray.get(SCAN_SUPPORTING_INDEX) == 1;

            Log.d("HeadsetConfigs", "mRegion " + mRegion);
            Log.d("HeadsetConfigs", "isScanFuncSupported " + isScanFuncSupported);

            Log.d("HeadsetConfigs", "FMPropsConfig " + SparseIntArray.toString());
        }
    }

    public FMRegionConfig.Region getRegion()
    {
        return mRegion;
    }

    public boolean isScanFuncSupported()
    {
        return isScanFuncSupported;
    }

    public FMPropsConfig()
    {
        super();
    }

    @Override
    public SettingsType getSettingsType()
    {
        return SettingsType.fm_props;
    }

    public List<FMRegionConfig.Region> getAvailableFMRegionList()
    {
        return mRegions;
    }

}
