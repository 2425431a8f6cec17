/*
 * Drives the audio settings screen from the shared headset config holder on Device. Subscribing
 * attaches one observer that, on each config emission, pushes VOX sensitivity, audio mixing, AGC,
 * voice recognition and device-type sections to the view. Setter methods change the config objects
 * held in the holder's current value in place, then queue a SetHeadsetConfigsParamsOperation on
 * Device. Sensitivity indexes pass through a 0/1 swap before display, and the ASR slider is
 * translated to and from end-detect thresholds through a pair of fixed tables.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

import android.content.Context

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.bluetooth.packet.messeges.settings.configs.AGCConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.NoiseGateActivationConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.ReverseLRSpeakersConfig
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.operations.settings.SetHeadsetConfigsParamsOperation
import com.weldetro.smartset.utils.ASRThresholdPreferencesUtils
import com.weldetro.smartset.utils.DeviceConfigsUtils
import com.weldetro.smartset.utils.DeviceUtils

class AudioActivityPresenter : BasePresenter<IAudioActivityView>() {

    /**
     * Runs on each emission. Each branch is skipped on its own when its config or field is
     * missing, so a partial config still updates the sections it covers.
     */
    private val headsetConfigParamsObserver = Observer<HeadsetConfigsHelper> { helper ->
        helper?.getVOXSensitivityConfig()?.sensitivity?.sensitivityIndex?.let {
            // Device index 0 shows as Status.MEDIUM, 1 as LOW, 2 as HIGH and 4 as OFF. An index of
            // 3, or any other unmatched value, leaves the view untouched.
            Status.from(it.setupValueToShow())?.let { sensitivityIndex ->
                view?.updateVOXSensetivityIndex(sensitivityIndex)
            }
        }

        helper?.getPPFConfig()?.hasBluetoothSupport()?.let { isDeviceSupported ->
            view?.showHideAudioMixingSection(isDeviceSupported)
        }

        helper?.getParallelAudioConfig()?.isEnabled()?.let { value ->
            view?.updateParallelAudioConfig(value)
        }

        helper?.getAGCConfig()?.status?.let { value ->
            AGCStatus.from(value.value.setupValueToShow())?.let { status ->
                view?.updateAGCValue(status)
            }
            // The advanced section is re-evaluated only when an AGC status exists. A null
            // reverse-speaker or noise-gate config counts as true here, because null differs from
            // NONE.
            with(
                DeviceConfigsUtils.isDeviceSupportHFPMix(Device)
                        || helper.ppfConfig?.hasBluetoothSupport() == true
                        || helper.reverseLrSpeakersConfig?.value != ReverseLRSpeakersConfig.LRSpeakerValue.NONE
                        || helper.noiseGateActivationConfig?.status != NoiseGateActivationConfig.NoiseGateStatus.NONE
            ) {
                view?.showAdvancedAudioSettingsIfEnabled(this)
            }
        }

        // Called on every emission, even with a null helper, since it reads from Device directly.
        view?.showHideVoiceRecognitionSection(DeviceConfigsUtils.getASRSensitivityEnabled(Device))
        helper?.getAsrConfidenceThreshold()?.let {
            // A threshold of 200 shows as slider 1. A threshold of 100, which the reverse table
            // produces for slider 3, shows as 3 again.
            view?.updateSliderWithASRSensValue(convertAsrSensValue(it.endDetectValue))
        }

        helper?.getHSTypeConfig()?.deviceType?.let { deviceType ->
            view?.toggleVoiceControlSection(
                DeviceUtils.VoiceControl.supports(deviceType),
                deviceType
            )
            view?.toggleAutomaticVolumeSection(DeviceUtils.AutomaticVolume.supports(deviceType))
            // True when the device type is in the family set kept by VersionChecker.
            view?.updateUIForFreecomOneFamily(VersionChecker.freecomOneFamily.contains(deviceType))
        }
    }

    /**
     * Returns null before the first config arrives.
     */
    fun getDeviceType(): HSTypeConfig.DeviceType? {
        return getConfigs()?.getHSTypeConfig()?.deviceType
    }

    fun setAudioMixingValueToDevice(isEnabled: Boolean) {
        getConfigs()?.getParallelAudioConfig()?.apply {
            setConfig(isEnabled)
            updateConfigs(this)
        }
    }

    /**
     * Switching on always writes MEDIUM, so any other earlier AGC level is replaced.
     */
    fun setAGCConfigValueToDevice(isEnabled: Boolean) {
        getConfigs()?.getAGCConfig()?.apply {
            if (isEnabled) setConfig(AGCConfig.AGCStatus.MEDIUM)
            else setConfig(AGCConfig.AGCStatus.OFF)
            updateConfigs(this)
        }
    }

    /**
     * The value is stored as given, without the 0/1 swap used for display, so callers pass the
     * device-side index.
     */
    fun setVoxSensitivityValueToDevice(value: Int) {
        getConfigs()?.getVOXSensitivityConfig()?.apply {
            setConfig(value)
            updateConfigs(this)
        }
    }

    /**
     * Writes the raw AGC value, also without the display swap.
     */
    fun setAGCConfigValueToDevicee(value: Int) {
        getConfigs()?.getAGCConfig()?.apply {
            setConfig(value)
            updateConfigs(this)
        }
    }

    /**
     * The threshold object is changed in place before the language save and the queueing, so the
     * saved and sent values match. For example, slider 2 becomes 150, and any unmapped slider
     * value becomes 100.
     */
    fun setASRSensitivityConfigValueToDevice(value:Int,context: Context) {
        val asrConfidenceThreshold = getConfigs()?.getAsrConfidenceThreshold()
        val asrSensValue = convertToAsrSensValue(value)
        asrConfidenceThreshold?.endDetectValue = asrSensValue

        // The chosen value is remembered per language even when the device has no threshold config
        getConfigs()?.getLanguageConfig()?.language?.let { language ->
            ASRThresholdPreferencesUtils.savetASRValue(context, language, asrSensValue)
        }

        asrConfidenceThreshold?.let { updateConfigs(it) }
    }

    /**
     * Every setter reads through here, so all of them do nothing until the holder has a value.
     */
    private fun getConfigs(): HeadsetConfigsHelper? =
        Device.headsetConfigParamsDataHolder.currentValue

    /**
     * The same observer instance must reach unsubscribeFromUpdates to detach it.
     */
    override fun subscribeToUpdates() {
        Device.headsetConfigParamsDataHolder
            .subscribeToLiveData(headsetConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.headsetConfigParamsDataHolder
            .unsubscribeFromLiveData(headsetConfigParamsObserver)
    }

    /**
     * The queued operation carries the changed config object itself.
     */
    private fun updateConfigs(params: HeadsetConfigs) {
        getConfigs()?.let {
            Device.putOperationInQueue(SetHeadsetConfigsParamsOperation(params))
        }
    }

    companion object {
        fun createPresenter() = AudioActivityPresenter()
    }

    /**
     * Swaps 0 and 1 and keeps every other value, so 0 becomes 1, 1 becomes 0 and 4 stays 4.
     */
    private fun Int.setupValueToShow() = when (this) {
        0 -> 1
        1 -> 0
        2 -> 2
        else -> this
    }

    // Maps the device's end-detect threshold to the slider position; unknown thresholds show as 3
    private fun convertAsrSensValue(value: Int): Int {
        return when (value) {
            250 -> Status.LOW.value
            50 -> Status.OFF.value
            150 -> Status.HIGH.value
            200 -> Status.MEDIUM.value
            else -> 3
        }
    }

    // Maps the slider position back to the device's end-detect threshold
    private fun convertToAsrSensValue(value :Int) : Int {
        return when (value) {
            Status.LOW.value -> 250
            Status.OFF.value -> 50
            Status.HIGH.value -> 150
            Status.MEDIUM.value -> 200
            else -> 100
        }
    }
}
