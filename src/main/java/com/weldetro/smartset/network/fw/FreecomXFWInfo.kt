/*
 * Holds an OTA-enabled flag and a firmware version number, defaulting to false and 1.0.
 */
package com.weldetro.smartset.network.fw

class FreecomXFWInfo {
    var isEnableByOTA: Boolean = false
    var firmwareVersion: Double = 1.0

    override fun toString(): String {
        return "FreecomXFWInfo(isEnableByOTA=$isEnableByOTA, firmwareVersion=$firmwareVersion)"
    }
}
