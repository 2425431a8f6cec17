/*
 * Callbacks the device info screen receives when the connected device's name, public firmware
 * version or serial number arrive, each delivered on its own.
 */
package com.weldetro.smartset.mvp.settings.device_info

import com.weldetro.bluetooth.packet.messeges.settings.configs.HSSerialNumberConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.PublicHSVersionConfig
import com.weldetro.smartset.base.view.IBaseView

interface ISettingsDeviceInfoView : IBaseView {

    fun onDeviceNameChange(name: String)

    fun onDeviceFWChange(deviceFWVersion: PublicHSVersionConfig)

    fun onDeviceSerialChange(deviceSerial: HSSerialNumberConfig)
}
