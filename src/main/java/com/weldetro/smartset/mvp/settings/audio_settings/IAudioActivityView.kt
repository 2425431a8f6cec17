/*
 * Callbacks that AudioActivityPresenter invokes from its config observer to show, hide or fill the
 * audio settings sections. Each is called only when its matching config is present, except the
 * voice recognition one.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig
import com.weldetro.smartset.base.view.IBaseView

interface IAudioActivityView : IBaseView{
    fun updateVOXSensetivityIndex(status: Status)
    fun showAdvancedAudioSettingsIfEnabled(isEnabled: Boolean)
    fun showHideAudioMixingSection(isDeviceSupported: Boolean)
    fun updateParallelAudioConfig(isEnabled: Boolean)
    fun updateAGCValue(status: AGCStatus)
    fun showHideVoiceRecognitionSection(isDeviceSupport: Boolean)
    fun updateSliderWithASRSensValue(value: Int)
    fun toggleVoiceControlSection(isDeviceSupported: Boolean, device: HSTypeConfig.DeviceType)
    fun toggleAutomaticVolumeSection(isDeviceSupported: Boolean)
    fun updateUIForFreecomOneFamily(isDeviceFreecomOne: Boolean)
}
