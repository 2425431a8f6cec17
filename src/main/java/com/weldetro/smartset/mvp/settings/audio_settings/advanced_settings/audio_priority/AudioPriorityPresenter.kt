/*
 * Presenter for the audio priority screen. It watches the device's headset configuration holder
 * and shows INTERCOM or AUDIO_SOURCE from the A2DP-over-intercom flag. When the user picks a
 * priority, it writes that flag into the current configs and queues an operation that sends the
 * config to the device.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings.audio_priority

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.operations.settings.SetHeadsetConfigsParamsOperation

class AudioPriorityPresenter : BasePresenter<IAudioPriorityActivityView>() {

    /**
     * Kept in one field so that subscribe and unsubscribe pass the same observer instance.
     */
    private val headsetConfigParamsObserver = object : Observer<HeadsetConfigsHelper> {
        override fun onChanged(configs: HeadsetConfigsHelper?) {
            // Only an explicit true picks INTERCOM; a null helper, a missing config or false all
            // show AUDIO_SOURCE.
            if (configs?.a2DPOverICConfig?.isICoverA2DP == true) {
                view?.updateDeviceAudioPriority(AudioPriority.INTERCOM)
            } else {
                view?.updateDeviceAudioPriority(AudioPriority.AUDIO_SOURCE)
            }
        }
    }

    override fun subscribeToUpdates() {
        Device.headsetConfigParamsDataHolder.subscribeToLiveData(headsetConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.headsetConfigParamsDataHolder.unsubscribeFromLiveData(headsetConfigParamsObserver)
    }

    private fun getConfigs(): HeadsetConfigsHelper? {
        return Device.headsetConfigParamsDataHolder.currentValue
    }

    fun changeDeviceAudioPriority(audioPriority: AudioPriority) {
        val isIntercomAudioPriority = audioPriority == AudioPriority.INTERCOM
        // INTERCOM maps to true and AUDIO_SOURCE to false; with no current value in the holder,
        // nothing is set.
        getConfigs()?.a2DPOverICConfig?.isICoverA2DP = isIntercomAudioPriority

        // The operation takes the config read again from the holder's current value.
        Device.putOperationInQueue(
            SetHeadsetConfigsParamsOperation(
                getConfigs()?.a2DPOverICConfig
            )
        )
    }

    companion object {
        fun createPresenter(): AudioPriorityPresenter {
            return AudioPriorityPresenter()
        }
    }
}
