/*
 * Connects the advanced audio settings screen to the headset config parameters held on Device.
 * While subscribed, each new HeadsetConfigsHelper value is passed on to the view, with one call
 * for each setting present in it. Toggles from the view go the other way: the matching config
 * inside the cached value is edited in place and then handed to a SetHeadsetConfigsParamsOperation
 * queued on Device. subscribeToUpdates and unsubscribeFromUpdates work as a pair because both use
 * the same observer instance.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.configs.HFPMixConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.NoiseGateActivationConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.ReverseLRSpeakersConfig
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.operations.settings.SetHeadsetConfigsParamsOperation
import com.weldetro.smartset.utils.DeviceConfigsUtils

class SettingsAdvancedAudioPresenter : BasePresenter<ISettingsAdvanceAudioActivityView>() {

    companion object {
        fun createPresenter(): SettingsAdvancedAudioPresenter = SettingsAdvancedAudioPresenter()
    }

    override fun subscribeToUpdates() {
        Device.headsetConfigParamsDataHolder.subscribeToLiveData(headsetConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.headsetConfigParamsDataHolder.unsubscribeFromLiveData(headsetConfigParamsObserver)
    }

    fun changeHFPMixValue(isEnable: Boolean) {
        val state = if (isEnable) HFPMixConfig.HFPMixStatus.ENABLE else HFPMixConfig.HFPMixStatus.DISABLE

        // Changes the config object inside the data holder's current value, so the operation
        // queued next carries the new status; when there is no current value, the null-safe chain
        // skips the assignment.
        getConfigs()?.hfpMixConfig?.status = state

        Device.putOperationInQueue(SetHeadsetConfigsParamsOperation(getConfigs()?.hfpMixConfig))
    }

    fun changeNoiseGateStatusValue(isEnable: Boolean) {
        val state = if (isEnable) NoiseGateActivationConfig.NoiseGateStatus.ENABLE else NoiseGateActivationConfig.NoiseGateStatus.DISABLE

        getConfigs()?.noiseGateActivationConfig?.status = state

        Device.putOperationInQueue(SetHeadsetConfigsParamsOperation(getConfigs()?.noiseGateActivationConfig))
    }

    fun changeReverseSpeakersValue(isEnable: Boolean) {
        val state = if (isEnable) ReverseLRSpeakersConfig.LRSpeakerValue.REVERSED else ReverseLRSpeakersConfig.LRSpeakerValue.NORMAL

        getConfigs()?.reverseLrSpeakersConfig?.value = state

        Device.putOperationInQueue(SetHeadsetConfigsParamsOperation(getConfigs()?.reverseLrSpeakersConfig))
    }

    private val headsetConfigParamsObserver = object : Observer<HeadsetConfigsHelper> {
        override fun onChanged(value: HeadsetConfigsHelper?) {
            // This is null when there is no value or no PPF config; the comparison with true below
            // keeps the audio priority section hidden in those cases.
            val isPPFSupport = value?.ppfConfig?.hasBluetoothSupport()
            view?.showAudioPrioritySectionIfAvailable(isPPFSupport == true)

            value?.reverseLrSpeakersConfig?.value?.let { view?.updateReverseSpeakersState(it) }

            value?.noiseGateActivationConfig?.status?.let { view?.updateNoiseGateStatus(it) }

            // The mix state reaches the view only for devices reported as supporting HFP mix, so
            // on other devices the view keeps whatever it already showed.
            if (DeviceConfigsUtils.isDeviceSupportHFPMix(Device)) {
                value?.hfpMixConfig?.status?.let { view?.updateMobileChannelMixState(it) }
            }

        }
    }

    private fun getConfigs(): HeadsetConfigsHelper? = Device.headsetConfigParamsDataHolder.currentValue
}
