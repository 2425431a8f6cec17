/*
 * Base for one settings record laid out as a type byte, a length byte, then that many payload
 * bytes. The list constructor extracts the payload and the record size, and dataToSend rebuilds
 * that layout from getSettingsType and getPayloadData.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import java.util.ArrayList;
import java.util.List;

public class HeadsetConfigs {
    public static final String TAG = "HeadsetConfigs";

    protected static final int SIZE = 1;

    protected List<Byte> mPayloadData;
    protected int mRecordDataSize;

    public HeadsetConfigs() {

    }

    public HeadsetConfigs(List<Byte> responseData) {
        mPayloadData = getSettingsPayload(responseData);
    }

    protected int getRecordDataSize() {
        return mRecordDataSize;
    }

    public List<Byte> getPayloadData() {
        return mPayloadData;
    }

    protected SettingsType getSettingsType() {
        return null;
    }

    /**
     * For [72, 1, 0]: length 1, end index 2, payload [0], record size 3. A length of 0 or less, or
     * more than the bytes present, gives null; the result is a view backed by responseData.
     */
    protected List<Byte> getSettingsPayload(List<Byte> responseData) {
        // 0      1 2
        //[72]    1 0
        mRecordDataSize = 1 + SIZE + responseData.get(1);
        List<Byte> payload = null;
        int payloadEndIndex = 1 + responseData.get(1);
        if (payloadEndIndex >= 2 && payloadEndIndex < responseData.size()) {
            payload = responseData.subList(2, payloadEndIndex + 1);
        }
        return payload;
    }

    public List<Byte> dataToSend() {
        List<Byte> data = getPayloadData();
        List<Byte> sendData = new ArrayList<>();
        // Needs a subclass returning a non-null settings type and a non-null payload.
        sendData.add((byte) getSettingsType().getSettingsTypeIndex());
        sendData.add((byte) data.size());
        sendData.addAll(data);
        return sendData;
    }

    protected byte[] byteArrayToSend(List<Byte> data) {
        byte[] dataBytes = new byte[data.size()];
        for (int i = 0; i < data.size(); i++) {
            dataBytes[i] = data.get(i);
        }
        return dataBytes;
    }
}
