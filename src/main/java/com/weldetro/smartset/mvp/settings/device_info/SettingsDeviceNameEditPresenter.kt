/*
 * Connects the name screen to Device. saveFriendlyName queues a SaveFriendlyNameOperation, and
 * deviceName reads the name holder's current value, falling back to an empty string. Two observers
 * are added in subscribeToUpdates and removed in unsubscribeFromUpdates; they forward the name and
 * the device type to the view.
 */
package com.weldetro.smartset.mvp.settings.device_info

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.operations.device.SaveFriendlyNameOperation

class SettingsDeviceNameEditPresenter : BasePresenter<ISettingsDeviceNameEditView>() {

    /**
     * Skips a null name and skips the call when no view is attached.
     */
    private val deviceNameObserver = Observer<String> { name -> name?.run { view?.onDeviceNameChange(this) } }
    /**
     * Forwards the type only when the helper, its hsTypeConfig and its deviceType are all
     * non-null.
     */
    private val headsetConfigParamsObserver = Observer<HeadsetConfigsHelper> { it?.hsTypeConfig?.deviceType?.run { view?.onDeviceTypeChange(this) } }

    fun saveFriendlyName(name: String) {
        // The save is queued rather than applied here, so deviceName can still return the old name
        // right after this call.
        Device.putOperationInQueue(SaveFriendlyNameOperation(name))
    }

    val deviceName: String
        get() = Device.deviceNameDataHolder.currentValue ?: ""

    override fun subscribeToUpdates() {
        Device.deviceNameDataHolder.subscribeToLiveData(deviceNameObserver)
        Device.headsetConfigParamsDataHolder.subscribeToLiveData(headsetConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceNameDataHolder.unsubscribeFromLiveData(deviceNameObserver)
        Device.headsetConfigParamsDataHolder.unsubscribeFromLiveData(headsetConfigParamsObserver)
    }
}
