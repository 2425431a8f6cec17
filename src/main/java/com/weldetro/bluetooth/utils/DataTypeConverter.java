package com.weldetro.bluetooth.utils;

/**
 * Hex text of raw bytes.
 */
public class DataTypeConverter {

    /** Two upper-case hex digits per byte, e.g. {0x4D, 0x43} gives "4D43". */
    public static String printHexBinary(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            // The mask turns a byte of -1 into 255, which prints as FF.
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
