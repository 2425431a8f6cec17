/*
 * Holds a hot dial phone number for the headset settings protocol, in both directions. The
 * constructor decodes a received payload into text, keeping only letters, digits, '-', '+' and
 * spaces. setConfig stores a number, which getPayloadData then encodes as one byte per character,
 * padded to an even length.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.text.TextUtils;
import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class HotDialConfig extends HeadsetConfigs {

    private String mPhoneNumber;
    private Charset characterSet = Charset.forName("US-ASCII");

    public HotDialConfig(List<Byte> messageList) {
        super(messageList);

        if (mPayloadData != null) {
            if (mPayloadData.size() != 0) {
                // byteArrayToSend turns the payload into a byte array, which is decoded with the
                // platform default charset; a zero pad byte is then dropped by the character
                // filter.
                mPhoneNumber = convertDecimalArrayToString(byteArrayToSend(mPayloadData));
                Log.d("HeadsetConfigs", "HotDialConfig " + mPhoneNumber);
            }
        }
    }

    /**
     * Set {@link HotDialConfig} configs for sending
     * @param phoneNumber to set
     */
    public void setConfig(String phoneNumber){
        mPhoneNumber = phoneNumber;
    }

    @Override
    public List<Byte> getPayloadData() {
        return convertStringToDecimalArray(mPhoneNumber);
    }


    /**
     * Get current hot dial phone number
     * @return phone number
     */
    public String getPhoneNumber() {
        return mPhoneNumber;
    }


    @Override
    public SettingsType getSettingsType() {
        return SettingsType.hotDial;
    }

    /**
     * Returns an empty list for null or empty input. Each char is cast to byte, which keeps its
     * low eight bits, so "12345" gives its five character codes plus a 0, six bytes in all.
     */
    public static List<Byte> convertStringToDecimalArray(String value){
        if(TextUtils.isEmpty(value))
            return new ArrayList<>();

        // odd lengths get padded with a trailing zero byte
        int length = !((value.length() & 1)== 0)? value.length() +1:value.length();

        List<Byte> result = new ArrayList<>();

        for (int i = 0; i < value.length(); i++)
            result.add((byte) value.charAt(i));


        if (length != value.length()) {
            result.add(value.length(), (byte) 0);
        }

        return result;
    }

    public static String convertDecimalArrayToString(byte[] hexArray) {
        String s = new String(hexArray);
        s = s.replaceAll("[^a-zA-Z0-9\\-+ ]", "");
        Log.d("HeadsetConfigs","converting String " + s);
        return  s;
    }
}
