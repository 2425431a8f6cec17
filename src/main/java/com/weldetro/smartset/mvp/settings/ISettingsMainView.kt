/*
 * Declares the view side of a settings screen on top of IBaseView. It has one callback for each
 * piece of device state: connection changes and the device name, plus language, device type,
 * equalizer profile, FM, audio profile and version support data. Each callback receives an already
 * parsed value typed by the bluetooth packet message classes, so an implementer only has to render
 * it.
 */
package com.weldetro.smartset.mvp.settings

import com.weldetro.bluetooth.packet.messeges.Profile
import com.weldetro.bluetooth.packet.messeges.settings.Language
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig
import com.weldetro.smartset.base.view.IBaseView

interface ISettingsMainView : IBaseView {
    fun onDeviceConnected()
    fun onDeviceDisconnected()
    fun onDeviceNameChange(deviceName: String)
    fun currentSelectedLanguageUpdate(selectedLanguage: Language)
    fun deviceTypeUpdate(deviceType: HSTypeConfig.DeviceType)
    fun hasEqualizerProfiles(isOnlyOneProfile: Boolean, selectedProfile: Profile)
    fun setupFMSupporting(result: Boolean)
    fun onRDSEnableChange(result: Boolean)
    fun fmBandUpdate(result: FMRegionConfig.Region)
    fun deviceIsSupportedForAudioProfiles(result: Boolean)
    fun onDeviceSupported(status : VersionChecker.DeviceStatus)
}
