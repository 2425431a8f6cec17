/*
 * Callbacks for the name editing screen, delivering the device's current name and its device type.
 */
package com.weldetro.smartset.mvp.settings.device_info

import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig
import com.weldetro.smartset.base.view.IBaseView

interface ISettingsDeviceNameEditView : IBaseView {

    fun onDeviceNameChange(name: String)

    fun onDeviceTypeChange(type: HSTypeConfig.DeviceType)
}
