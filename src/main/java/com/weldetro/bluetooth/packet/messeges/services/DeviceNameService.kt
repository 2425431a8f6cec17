/*
 * Extracts a device name from a raw Bluetooth payload. Bytes before index START are skipped, and
 * the rest is decoded as UTF-8. Only letters, digits, whitespace and '+' are kept.
 */
package com.weldetro.bluetooth.packet.messeges.services

import android.util.Log

class DeviceNameService(data: ByteArray) {

    var deviceName = ""
    var isDefault = false

    init {
        // At least one byte must follow offset START (6), so a 6-byte payload leaves deviceName
        // empty.
        if(data.isNotEmpty() && data.size >= START + 1) {
            val valuePacket = (data.toMutableList().subList(START, data.toMutableList().size).toByteArray().toString(Charsets.UTF_8))
            val filtered = StringBuilder()
            for(char in valuePacket) {
                if (Character.isLetterOrDigit(char) || char.isWhitespace() || char == '+')
                    filtered.append(char)
            }


             deviceName = filtered.toString()


            Log.d("DeviceNameService", "DeviceName $deviceName")

            Log.d("DeviceNameService", "isDefault $isDefault")
        }
    }

    companion object {
        private const val DEFAULT_NAME = 5

        private var START = DEFAULT_NAME + 1

    }

}
