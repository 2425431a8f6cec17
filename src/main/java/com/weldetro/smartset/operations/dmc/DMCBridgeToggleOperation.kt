/*
 * Toggles the DMC bridge by sending a DMCBridge packet and treats any change in bridge activity as
 * success. Bridge activity is read from the headset when the packet is built, and again on each
 * service-state update. The order matters because onChanged compares each new reading against the
 * snapshot taken at send time.
 */
package com.weldetro.smartset.operations.dmc

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.BluetoothHeadset
import com.weldetro.bluetooth.packet.messeges.dmc.DMCBridge
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.utils.DMCUtils

/**
 * This operation activates/deactivates the DMC bridge on the device.
 */
class DMCBridgeToggleOperation(val bluetoothHeadset: BluetoothHeadset?, val callback: OperationCallback)
    : Operation(callback), Observer<HeadsetStateHelper>
{
    /**
     * Snapshot of bridge activity taken in getPacketToSend. It stays false until then, so an
     * update that arrives earlier is compared against false.
     */
    var isBridgeActive = false

    override fun subscribeToLiveDataUpdates() {
        Device.serviceStateDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.serviceStateDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(serviceState: HeadsetStateHelper?) {
        // The update's payload is not used; activity is re-read from the headset each time. For
        // example, a snapshot of true and a reading of false counts as success.
        val isBridgeActive = DMCUtils.isBridgeActive(bluetoothHeadset)
        if (this.isBridgeActive != isBridgeActive){
            this.onOperationSuccess()
        }
    }

    override fun getPacketToSend(): DMCBridge {
        this.isBridgeActive = DMCUtils.isBridgeActive(bluetoothHeadset)
        return DMCBridge()
    }
}
