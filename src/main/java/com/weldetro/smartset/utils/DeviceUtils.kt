package com.weldetro.smartset.utils

import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig.DeviceType

/**
 * Each nested object answers support as membership outside a DeviceSupportUtils exclusion list, so
 * unknown types count as supported.
 */
class DeviceUtils {
    object VoiceControl {
        /**
         * If this the function returns true it indicate that current headset supports VoiceControl.
         *
         */
        fun supports(it: DeviceType) = it !in DeviceSupportUtils.notSupportedVoiceControl
    }

    object AutomaticVolume {
        /**
         * If this the function returns true it indicate that current headset supports AutomaticVolume.
         *
         */
        fun supports(it: DeviceType) = it !in DeviceSupportUtils.notSupportedAutomaticVolume
    }

    object VoiceCommands {
        /**
         * A null type is never in the list, so null reports support.
         */
        fun supports(it: DeviceType?) = it !in DeviceSupportUtils.notSupportedVoiceCommands
    }
}
