/*
 * Cuts the rider bytes out of a get-rider reply and builds a Rider from them with the flag false.
 * getRider returns null when no slice could be taken.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import java.util.Arrays;

public class GetRiderResponse {

    private static final int PAYLOAD_SIZE = 6;
    private static final int SIZE = 1;
    private static final int NAME_SIZE = SIZE + PAYLOAD_SIZE;
    private static final int SUB_SERVICE_ID = 5;
    private static final int GROUP_ID = 3;
    private static final int SERVICE_ID = 3;
    private static final int UNIT_BD_ADDRESS_HIGH = 0;
    private static final int UNIT_BD_ADDRESS_MID = 1;
    private static final int UNIT_BD_ADDRESS_LOW = 2;
    private static final int UNIT_CAPABILITY_HIGH = 4;
    private static final int UNIT_CAPABILITY_MID = 5;
    private static final int UNIT_CAPABILITY_LOW = 6;
    private Rider mRider;

    public GetRiderResponse(byte[] messageData) {
        byte[] payloadData = getPayloadData(messageData);
        if (payloadData != null)
            mRider = new Rider(payloadData, false);

    }

    /**
     * The byte at index 6 is a length; the slice runs from index 7 up to that length plus 6,
     * exclusive. For example, a length byte of 20 gives end 26 and copies indexes 7–25 (19 bytes).
     * The length byte is signed, so values of 0x80 and above give a negative end and null.
     */
    private byte[] getPayloadData(byte[] payloadData) {
        // Arrays shorter than 7 bytes give null, so no Rider is built.
        if (payloadData.length < NAME_SIZE) return null;
        int indexOfEnd = payloadData[PAYLOAD_SIZE] + SERVICE_ID + GROUP_ID;
        if (indexOfEnd >= NAME_SIZE)
            return Arrays.copyOfRange(payloadData, NAME_SIZE, indexOfEnd);
        return null;
    }

    public Rider getRider() {
        return mRider;
    }
}
