/*
 * Holds one firmware version number for each headset model, each starting from a constant in
 * DeviceConfigsUtils, plus an optional FreecomXFWInfo block. Fields are mutable so a caller can
 * overwrite the defaults with fetched values, and toString prints every field for logging.
 */
package com.weldetro.smartset.network.fw

import com.weldetro.smartset.utils.DeviceConfigsUtils

class LatestFWInfo {
    var freecom1: Double = DeviceConfigsUtils.FREECOM_VERSION_UP_TO_DATE
    var freecom2: Double = DeviceConfigsUtils.FREECOM_VERSION_UP_TO_DATE
    var freecom4: Double = DeviceConfigsUtils.FREECOM_VERSION_UP_TO_DATE
    /**
     * All three Plus models share the FREECOM_FOUR_PLUS constant as their default, not their own
     * per-model constant.
     */
    var freecom1Plus: Double = DeviceConfigsUtils.FREECOM_FOUR_PLUS_VERSION_UP_TO_DATE
    var freecom2Plus: Double = DeviceConfigsUtils.FREECOM_FOUR_PLUS_VERSION_UP_TO_DATE
    var freecom4Plus: Double = DeviceConfigsUtils.FREECOM_FOUR_PLUS_VERSION_UP_TO_DATE
    var packtalk: Double = DeviceConfigsUtils.PACKTALK_VERSION_UP_TO_DATE
    var packtalkSki: Double = DeviceConfigsUtils.PACKTALK_SKI_VERSION_UP_TO_DATE
    /**
     * Stays null until a caller assigns it, and toString then prints "freecomX=null".
     */
    var freecomX: FreecomXFWInfo? = null

    override fun toString(): String {
        return "LatestFWInfo(freecom1=$freecom1, freecom2=$freecom2, freecom4=$freecom4, freecom1Plus=$freecom1Plus, freecom2Plus=$freecom2Plus, freecom4Plus=$freecom4Plus, packtalk=$packtalk, packtalkSki=$packtalkSki, freecomX=$freecomX)"
    }
}
