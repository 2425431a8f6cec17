/*
 * Converts between six FM station frequencies and their payload form. In that form bytes 0 to 2
 * are a header, and each station takes two bytes from offset 3, high byte first, holding the
 * frequency times 100. The constructor decodes the stations with makeFmStationArrayFromByteArray,
 * which FMTemporaryStationConfig also uses. getPayloadData writes the same layout back, with the
 * selected station index in byte 2; that index is not read from incoming data and stays 0 until
 * setConfig.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FMStationConfig extends HeadsetConfigs
{
    //--------------------------------------------
    //              Const
    //--------------------------------------------
    private static final String TAG = "FMStationConfig";

    //--------------------------------------------
    //              Members
    //--------------------------------------------
    private double[] stationsArray;
    private int selectedStationIndex = 0;

    //--------------------------------------------
    //              C'tor
    //--------------------------------------------
    public FMStationConfig(List<Byte> payloadData)
    {
        super(payloadData);

        // An empty or null payload leaves stationsArray null, so setConfig must run before
        // getPayloadData in that case.
        if (mPayloadData != null && mPayloadData.size() != 0){
            stationsArray = makeFmStationArrayFromByteArray(mPayloadData);
            Log.d(TAG, Arrays.toString(stationsArray));
        }
    }

    //--------------------------------------------
    //              Public functions
    //--------------------------------------------
    public double[] getStationsArray()
    {
        return stationsArray;
    }

    @Override
    public SettingsType getSettingsType()
    {
        return SettingsType.FMStation;
    }

    public static double[] makeFmStationArrayFromByteArray(List<Byte> mPayloadData)
    {
        double[] stationsArray = new double[6];

        // Reads the pairs (3,4), (5,6) up to (13,14), so a non-empty payload needs at least 15
        // bytes or get throws IndexOutOfBoundsException.
        int l = 3;
        for (int i = 0; i < 6; ++i){
            byte byt1 = mPayloadData.get(l + 1);
            byte byt2 = mPayloadData.get(l);
            // The byte at l is passed as the high byte and the one at l+1 as the low byte: 0x22
            // then 0x2E gives 0x222E, which is 8750, returned as 87.5.
            stationsArray[i] = twoDecToHexAndThenToDouble(byt1, byt2);
            l += 2;
        }
        return stationsArray;
    }

    @Override
    public List<Byte> getPayloadData()
    {
        List<Byte> FMStationPacketPayload = new ArrayList<>();
        FMStationPacketPayload.add((byte) 0x00);
        FMStationPacketPayload.add((byte) 0x00);
        // The cast keeps only the low eight bits of the index.
        FMStationPacketPayload.add((byte) selectedStationIndex);

        for (double i : stationsArray)
        {
            int intTmp = (int) (i * 100);
            byte[] bytI = hexStringToByteArray(Integer.toHexString(intTmp));
            FMStationPacketPayload.add(bytI[0]);
            FMStationPacketPayload.add(bytI[1]);
        }

        return FMStationPacketPayload;
    }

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

    private static double twoDecToHexAndThenToDouble(short decNumTwo, short decNumOne)
    {
        // Each byte widens to short with sign extension, and & 0xff brings it back to 0 to 255
        // before the high byte is shifted left by 8.
        String hexNumberStr = Integer.toHexString(decNumTwo & 0xff | (decNumOne & 0xff) << 8);

        // The hex string is parsed straight back, so decNumber equals the 16-bit value built
        // above; the fallback 10750.0 would be returned as 107.5.
        int decNumber = FMStationConfig.hexToInt(hexNumberStr, hexNumberStr.length());
        double doubleNumber;
        try{
            String stationAsString = String.valueOf(decNumber);
            doubleNumber = Double.parseDouble(stationAsString);
        } catch (NumberFormatException e)
        {
            Log.d(TAG, "-----> NumberFormatException !!!!");
            doubleNumber = 10750.0;
        }
        return doubleNumber / 100;
    }

    /**
     * Adds up base-16 digits over the first decLen characters, accepting either letter case and
     * skipping any other character: "222e" gives 8750.
     */
    public static int hexToInt(String hexString, int decLen)
    {
        int sum = 0;
        for (int i = 0; i < decLen; i++)
        {
            if (hexString.charAt(i) <= '9' && hexString.charAt(i) >= '0')
            {
                sum = sum * 16 + hexString.charAt(i) - '0';
            } else if (hexString.charAt(i) >= 'A' && hexString.charAt(i) <= 'F')
            {
                sum = sum * 16 + hexString.charAt(i) - 'A' + 10;
            } else if (hexString.charAt(i) >= 'a' && hexString.charAt(i) <= 'f')
            {
                sum = sum * 16 + hexString.charAt(i) - 'a' + 10;
            }
        }
        return sum;
    }

    //--------------------------------------------
    //              Setters
    //--------------------------------------------
    public void setConfig(double[] stationsArray, int index)
    {
        // Stores the caller's array by reference; getPayloadData writes one two-byte pair per
        // element, however many there are.
        this.stationsArray = stationsArray;
        this.selectedStationIndex = index;
    }
}
