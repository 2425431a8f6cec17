package com.weldetro.bluetooth.utils;

import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Bit helpers for the headset's words and flag bytes.
 */
public class IntegerExtension {

    /** Joins two bytes into an unsigned 16-bit word, high byte first. */
    public static int makeWord(byte high, byte low) {
        // E.g. 0x12 and 0xFE give 0x12FE; the masks stop a negative low byte from setting the high
        // bits.
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /** Member ids of a 16-bit member mask: bit n set means member n, in ascending order. */
    public static List<Integer> getMembers(int word) {
        List<Integer> members = new ArrayList<>();
        // Bits above 15 are ignored; mask 0x8001 gives [0, 15].
        for (int i = 0; i < 16; i++) {
            if (((word >> i) & 1) == 1) members.add(i);
        }
        return members;
    }

    public static SparseBooleanArray getBoolMap(byte value) {
        return ExtansionKt.getBitBoolMap(value);
    }

    /** Bit n of the byte (0 or 1) under key n, for bits 0 to 7. */
    public static SparseIntArray getValues(byte value) {
        SparseIntArray values = new SparseIntArray();
        for (int i = 0; i < 8; i++) {
            values.put(i, (value >> i) & 1);
        }
        return values;
    }
}
