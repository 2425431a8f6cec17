/*
 * Joins the hex form of each byte as list text, for example [0x1, 0xff].
 */
package com.weldetro.bluetooth.utils

class StringToHexConverter {

    companion object {
        fun stringToHexConverter(array: ByteArray): String {
            val hexArray = array.map {
                it.toHexString()
            }

            return hexArray.toString()
        }
    }
}
