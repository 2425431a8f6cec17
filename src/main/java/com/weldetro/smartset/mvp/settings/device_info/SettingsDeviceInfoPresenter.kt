/*
 * Presenter for the device info screen that forwards device name and headset config updates from
 * the shared Device holders to the attached view and queues factory resets. subscribeToUpdates and
 * unsubscribeFromUpdates register and remove the same two observer fields.
 */
package com.weldetro.smartset.mvp.settings.device_info

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.operations.device.ResetToFactoryOperation

class SettingsDeviceInfoPresenter : BasePresenter<ISettingsDeviceInfoView>() {


    companion object {

        fun createPresenter() = SettingsDeviceInfoPresenter()
    }

    //--------------------------------------------------
    // Public methods block
    //--------------------------------------------------

    fun resetToFactoryDevice() {
        // Only queues the operation; nothing here observes its result.
        Device.putOperationInQueue(ResetToFactoryOperation() as Operation)
    }

    //--------------------------------------------------
    // Subscribes and listeners block
    //--------------------------------------------------

    private val deviceNameObserver = Observer<String> { deviceName ->
        deviceName?.let {
            // Null names are skipped, and the update is dropped when no view is attached.
            view?.onDeviceNameChange(it)
        }
    }

    private val headsetConfigParamsObserver: Observer<HeadsetConfigsHelper> =
        Observer<HeadsetConfigsHelper> {
            // Firmware version and serial number are forwarded independently, so a config with
            // only one of them set updates only that row.
            it?.publicHSVersionConfig?.let { deviceConfig ->
                view?.onDeviceFWChange(deviceConfig)
            }

            it?.hsSerialNumberConfig?.let { deviceConfig ->
                view?.onDeviceSerialChange(deviceConfig)
            }
        }

    override fun subscribeToUpdates() {
        Device.deviceNameDataHolder.subscribeToLiveData(deviceNameObserver)
        Device.headsetConfigParamsDataHolder.subscribeToLiveData(headsetConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        // Removal passes the same observer instances that were subscribed, which is possible
        // because they are kept as fields rather than created per call.
        Device.deviceNameDataHolder.unsubscribeFromLiveData(deviceNameObserver)
        Device.headsetConfigParamsDataHolder.unsubscribeFromLiveData(headsetConfigParamsObserver)
    }
}
