/*
 * Works out the FreecomFourPlusVOX mode from three headset configs: the speechless ASR flag, the
 * VOX activity flag and the PPF speechless setting. One overload reads the configs from a
 * BluetoothHeadset and the other takes a HeadsetConfigsHelper directly. When all three configs are
 * present, both give NATURAL_VOICE_OPERATION if all three are on, VOX if VOX activity is on
 * otherwise, and OFF if it is off. They differ only when the PPF config is missing.
 */
package com.weldetro.smartset.utils

import com.weldetro.bluetooth.BluetoothHeadset
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.configs.FreecomFourPlusVOX

object VOXFreecomFourUtils {
    fun getVOXFC4PlusConfig(bluetoothHeadset: BluetoothHeadset): FreecomFourPlusVOX {
        val config = bluetoothHeadset.headsetConfigsHelper

        var result = FreecomFourPlusVOX.OFF

        if (config != null) {
            // Without the PPF, speechless ASR and VOX activity configs the result stays OFF.
            if (config.ppfConfig != null && config.cfpSpeechlessASRActiveConfig != null && config.voxActivityConfig != null) {
                val cfpSpeechlessASRActiveConfig = config.cfpSpeechlessASRActiveConfig
                val voxActivityConfig = config.voxActivityConfig
                // ppfConfig was checked for null in the condition above, so the non-null assertion
                // holds here.
                val isSpeechlessActive = config.ppfConfig!!.isSpeechlesActive

                // Example: ASR on, VOX on and PPF speechless off gives VOX, while VOX off gives
                // OFF whatever the other two flags are.
                result = if (cfpSpeechlessASRActiveConfig.isEnabled) {
                    if (voxActivityConfig.isEnabled) {
                        if (isSpeechlessActive) FreecomFourPlusVOX.NATURAL_VOICE_OPERATION else FreecomFourPlusVOX.VOX
                    } else FreecomFourPlusVOX.OFF
                } else {
                    if (voxActivityConfig.isEnabled) {
                        FreecomFourPlusVOX.VOX
                    } else FreecomFourPlusVOX.OFF
                }
            }
        }

        return result
    }

    fun getVOXFC4PlusConfig(configs: HeadsetConfigsHelper): FreecomFourPlusVOX {
        val cfpSpeechlessASRActiveConfig = configs.cfpSpeechlessASRActiveConfig
        val voxActivityConfig = configs.voxActivityConfig
        // A missing PPF config leaves this null, and the first branch treats null as not
        // speechless. So ASR and VOX both on still give VOX here, where the headset overload would
        // return OFF.
        val isSpeechlessActive = configs.ppfConfig?.isSpeechlesActive

        return when {
            cfpSpeechlessASRActiveConfig != null &&
                    cfpSpeechlessASRActiveConfig.isEnabled &&
                    voxActivityConfig != null &&
                    voxActivityConfig.isEnabled
            -> {
                if (isSpeechlessActive == true)
                    FreecomFourPlusVOX.NATURAL_VOICE_OPERATION
                else
                    FreecomFourPlusVOX.VOX
            }

            cfpSpeechlessASRActiveConfig != null &&
                    !cfpSpeechlessASRActiveConfig.isEnabled &&
                    voxActivityConfig != null &&
                    voxActivityConfig.isEnabled
            -> FreecomFourPlusVOX.VOX

            // This branch and else both give OFF. A null ASR or VOX config falls to else even when
            // VOX activity is enabled.
            cfpSpeechlessASRActiveConfig != null &&
                    !cfpSpeechlessASRActiveConfig.isEnabled &&
                    voxActivityConfig != null &&
                    !voxActivityConfig.isEnabled
            -> FreecomFourPlusVOX.OFF

            else -> FreecomFourPlusVOX.OFF
        }
    }
}
