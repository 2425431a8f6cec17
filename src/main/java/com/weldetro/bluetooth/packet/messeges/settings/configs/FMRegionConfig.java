/*
 * Holds an FM region and a list of station frequencies, and serialises both into an outgoing
 * settings payload. The parsing constructor reads only the region, from the first byte; stations
 * come in only through setConfig. getPayloadData writes one region byte, three zero bytes, two
 * bytes per station and two trailing zero bytes, so six stations give 18 bytes.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FMRegionConfig extends HeadsetConfigs
{
    //--------------------------------------------
    //              Members
    //--------------------------------------------
    private Region mRegion;
    /**
     * Frequencies as decimals such as 87.5; it starts empty, and getPayloadData treats an empty
     * list as six zero stations.
     */
    private List<Double> stationsArray = new ArrayList<>();

    //--------------------------------------------
    //              C'tor
    //--------------------------------------------
    public FMRegionConfig(List<Byte> payloadData)
    {
        super(payloadData);
        if (mPayloadData.size() != 0){
            byte bytFMRegion = mPayloadData.get(0);
            switch (bytFMRegion)
            {
                case 0x01:
                    mRegion = FMRegionConfig.Region.WORLDWIDE;
                    break;
                case 0x02:
                    mRegion = FMRegionConfig.Region.JAPAN;
                    break;
            }
            // A first byte other than 0x01 or 0x02 leaves mRegion null, which this log call prints as null.
            Log.d("HeadsetConfigs", "FMRegionConfig " + mRegion);
        }
    }

    //--------------------------------------------
    //              Public functions
    //--------------------------------------------

    public void setConfig(List<Double> stationsArray, Region region)
    {
        // The caller's list is kept by reference and is what getPayloadData later walks.
        this.stationsArray = stationsArray;
        this.mRegion = region;
    }

    public void setConfig(Region region)
    {
        this.mRegion = region;
    }

    @Override
    public List<Byte> getPayloadData()
    {
        List<Byte> FMStationPacketPayload = new ArrayList<>();
        // A region must have been set by now, because its index is read here: WORLDWIDE sends 1,
        // JAPAN 2 and NONE 3.
        FMStationPacketPayload.add((byte) mRegion.getIndex());

        FMStationPacketPayload.addAll(Arrays.asList((byte) 0x00, (byte) 0x00, (byte) 0x00));

        if (stationsArray.size() == 0){
            // The replacement is stored in the field, so later calls keep the six zeros. Each 0.0
            // gives the hex string "0", which is under two characters and becomes two zero bytes.
            stationsArray = Arrays.asList(0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
        }
        for (Double i : stationsArray)
        {
            // Each frequency is scaled by 100, truncated, then written high byte first: 87.5 gives
            // 8750, hex "222e", bytes 0x22 then 0x2E.
            int intTmp = (int) (i * 100);
            byte[] bytI = hexStringToByteArray(Integer.toHexString(intTmp));
            FMStationPacketPayload.add(bytI[0]);
            FMStationPacketPayload.add(bytI[1]);
        }

        FMStationPacketPayload.add((byte) 0x00);
        FMStationPacketPayload.add((byte) 0x00);

        return FMStationPacketPayload;
    }

    /**
     * Turns each pair of hex digits into one byte, first pair first; a string shorter than two
     * characters yields two zero bytes.
     */
    private static byte[] hexStringToByteArray(String s)
    {
        byte[] b;
        int length = s.length();

        if (length < 2){
            b = new byte[]{0, 0};
        } else
        {
            b = new byte[length / 2];
            for (int i = 0; i < length; i += 2)
            {
                b[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
            }
        }

        return b;
    }

    //--------------------------------------------
    //              Getters
    //--------------------------------------------
    public FMRegionConfig.Region getRegion()
    {
        return mRegion;
    }

    @Override
    public SettingsType getSettingsType()
    {
        return SettingsType.FMregion;
    }

    //--------------------------------------------
    //              Enum
    //--------------------------------------------
    public enum Region
    {
        /**
         * WORLDWIDE and JAPAN carry 1 and 2, the same byte values the constructor maps from
         * incoming data.
         */
        WORLDWIDE(1),
        JAPAN(2),
        NONE(3);

        private int mIndex;

        Region(int index)
        {
            this.mIndex = index;
        }

        public int getIndex()
        {
            return mIndex;
        }

    }
}
