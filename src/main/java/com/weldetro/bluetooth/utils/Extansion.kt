/*
 * Bit-level helpers that convert between bytes, ints, bit lists and SparseBooleanArray maps, and
 * format bytes as hex.
 */
package com.weldetro.bluetooth.utils

import android.util.SparseBooleanArray
import kotlin.math.pow
import kotlin.ranges.IntProgression

/**
 * Each element is a bit index that gets set, so [0, 3] gives 0b1001 = 9, and duplicate indices
 * change nothing.
 */
fun List<Byte>.bitfieldsToInt() = fold(0) { acc, bit -> acc or (1 shl bit.toInt()) }

/**
 * Elements are bits with the most significant first, and only the value 1 counts, so [1, 0, 1]
 * gives 5.
 */
fun List<Byte>.bitfieldsToByte(): Byte {
    var f = 0.0
    for (i in this.indices) {
        if(this[i].toInt() == 1)
            f += 2.0.pow((this.size - 1 - i).toDouble())
    }
    return f.toInt().toByte()
}


/**
 * The first index visited by bitRange becomes the most significant bit, so a downTo range keeps
 * bit order.
 */
fun SparseBooleanArray.bitfieldsToByte(bitRange: IntProgression): Byte {
    val list = ArrayList<Byte>()
    for (i in bitRange) {
        list.add(this[i].toInt().toByte())
    }
    return list.bitfieldsToByte()
}

/**
 * Key 0 holds the least significant bit.
 */
fun Byte.getBitBoolMap(): SparseBooleanArray {
    val boolMap = SparseBooleanArray()

    for (i in 0..7) {

        boolMap.put(i, checkBit(this.toInt(), i));
    }


    return boolMap;
}
/**
 * Only bits 0..7 are read, so higher bits of the Int are ignored.
 */
fun Int.getBitBoolMap(): SparseBooleanArray {
    val boolMap = SparseBooleanArray()

    for (i in 0..7) {

        boolMap.put(i, checkBit(this, i));
    }


    return boolMap;
}

fun Int.get16BitBoolMap(): SparseBooleanArray {
    val boolMap = SparseBooleanArray()

    for (i in 0..15) {

        boolMap.put(i, checkBit(this, i));
    }


    return boolMap;
}

fun Byte.toHexString(): String {
    // Masking keeps -1 from printing as negative: it becomes "0xff". There is no zero padding, so
    // 5 becomes "0x5".
    val unsignedInt = this.toInt() and 0xFF
    var hexString = Integer.toString(unsignedInt, 16)
    hexString = "0x$hexString"
    return hexString
}

private fun checkBit(value: Int, offset: Int): Boolean {
    return value and (1 shl offset) != 0
}

fun Boolean.toInt() = if (this) 1 else 0
