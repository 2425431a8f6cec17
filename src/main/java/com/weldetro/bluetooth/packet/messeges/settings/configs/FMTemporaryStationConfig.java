/*
 * Decodes a read-only set of six FM station frequencies from the same layout FMStationConfig
 * reads, reusing its static decoder. It neither overrides getPayloadData nor offers a setter, so
 * the decoded array is reachable only through getStationsArray.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.Arrays;
import java.util.List;

public class FMTemporaryStationConfig extends HeadsetConfigs
{
    //--------------------------------------------
    //              Const
    //--------------------------------------------
    private static final String TAG = "FMTemporaryConfig";

    //--------------------------------------------
    //              Members
    //--------------------------------------------
    private double[] stationsArray;

    //--------------------------------------------
    //              C'tor
    //--------------------------------------------
    public FMTemporaryStationConfig(List<Byte> FMTemporaryData)
    {
        super(FMTemporaryData);

        // A non-empty payload must hold at least 15 bytes for six two-byte stations from offset 3;
        // an empty one leaves stationsArray null.
        if (mPayloadData.size() != 0){
            stationsArray = FMStationConfig.makeFmStationArrayFromByteArray(mPayloadData);
            Log.d(TAG, Arrays.toString(stationsArray));
        }
    }

    //--------------------------------------------
    //              Public functions
    //--------------------------------------------
    @Override
    public SettingsType getSettingsType()
    {
        return SettingsType.FMTemporaryStation;
    }

    public double[] getStationsArray()
    {
        return stationsArray;
    }
}
