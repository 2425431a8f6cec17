/*
 * Decodes a serial-number payload into a printable string and also keeps the raw bytes; an empty
 * or null payload leaves both null. Both values come from the inherited byteArrayToSend. The
 * string has control characters stripped, while the raw array keeps every byte.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;
import com.weldetro.bluetooth.utils.DataTypeConverter;

import java.util.List;

/**
 * HSSerialNumberConfig is represent the configuration of the Serial number of the cardo device
 */
public class HSSerialNumberConfig extends HeadsetConfigs
{
    //--------------------------------------------
    //              Consts
    //--------------------------------------------

    // Ducati
    public static final String DUCATI_SERIAL_NUMBER_PREFIX = "444A";

    // Packtalk Black
    public static final String PACKTALK_BLACK_SERIAL_NUMBER_PREFIX = "504B";

    // McLaren
    public static final String MCLAREN_SERIAL_NUMBER_PREFIX = "4D43";

    // Packtalk Ski
    public static final String PACKTALK_SKI_SERIAL_NUMBER_PREFIX = "5047";

    // Packtalk Louis
    public static final String PACKTALK_LOUIS_SERIAL_NUMBER_PREFIX = "424C";

    //--------------------------------------------
    //              Members
    //--------------------------------------------

    private String mSerialNumber;
    /**
     * Raw serial bytes, which getSerialNumberRow returns as the same array, not a copy.
     */
    private byte[] mSerialNumberRow;
    //--------------------------------------------
    //              C'tor
    //--------------------------------------------
    public HSSerialNumberConfig(List<Byte> payloadData)
    {
        super(payloadData);


        if (mPayloadData != null &&mPayloadData.size() != 0){
            // The bytes are decoded with the platform default charset, and \p{C} strips every
            // character in Unicode's Other category, such as NUL padding, control codes and
            // unassigned code points.
            mSerialNumber = new String(byteArrayToSend(mPayloadData)).replaceAll("\\p{C}","");
            // Kept unfiltered, so its length can differ from the string's.
            mSerialNumberRow = byteArrayToSend(mPayloadData);
            Log.d("HeadsetConfigs", "mSerialNumber " + mSerialNumber);
            Log.d("HeadsetConfigs", "mSerialNumberRow " + DataTypeConverter.printHexBinary(mSerialNumberRow));
        }
    }

    //--------------------------------------------
    //              Getters
    //--------------------------------------------
    public String getSerialNumber()
    {
        return mSerialNumber;
    }

    public byte[] getSerialNumberRow()
    {
        return mSerialNumberRow;
    }

    @Override
    public SettingsType getSettingsType()
    {
        return SettingsType.hsSerial;
    }
}
