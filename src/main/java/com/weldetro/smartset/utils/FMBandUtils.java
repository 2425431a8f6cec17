/*
 * Resolves the connected headset's FM region from its region config and maps a region to the
 * string resource used as the FM band label. The region from getCurrentFMRegion can be passed
 * straight to fmBandTextId.
 */
package com.weldetro.smartset.utils;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig;
import com.weldetro.smartset.R;

public class FMBandUtils {

    /**
     * Returns the config's region as stored, NONE included, and falls back to WORLDWIDE only when
     * the configs helper or its region config is null.
     */
    public static FMRegionConfig.Region getCurrentFMRegion(BluetoothHeadset bluetoothHeadset) {
        if (bluetoothHeadset.getHeadsetConfigsHelper() != null &&
                bluetoothHeadset.getHeadsetConfigsHelper().getFMRegionConfig() != null) {
            if (bluetoothHeadset.getHeadsetConfigsHelper().getFMRegionConfig().getRegion() == FMRegionConfig.Region.NONE)
                if (bluetoothHeadset.getHeadsetConfigsHelper().getFMRegionConfig() != null)
                    return bluetoothHeadset.getHeadsetConfigsHelper().getFMRegionConfig().getRegion();
                else
                    return FMRegionConfig.Region.WORLDWIDE;

            else return bluetoothHeadset.getHeadsetConfigsHelper().getFMRegionConfig().getRegion();
        } else return FMRegionConfig.Region.WORLDWIDE;
    }

    public static int fmBandTextId(FMRegionConfig.Region currentRegion) {
        // JAPAN is the only region with its own label; WORLDWIDE, NONE and any other value get the
        // worldwide text, and a null region throws NullPointerException in the switch.
        switch (currentRegion) {
            case JAPAN:
                return R.string.fmBandCommonJapanese;
            default:
                return R.string.fmBandCommonWorldwide;
        }
    }
}
