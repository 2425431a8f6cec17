/*
 * Sends ICResetPairedDevice with the chosen reset type and succeeds when
 * Device.disconnectServiceDataHolder reports the resetPairing status. The observer is registered
 * in subscribeToLiveDataUpdates and removed in unsubscribeFromLiveDataUpdates, and no callback is
 * passed to Operation.
 */
package com.weldetro.smartset.operations.bluetooth

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.CAIPProtocol
import com.weldetro.bluetooth.packet.messeges.intercom.ICResetPairedDevice
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device

class ResetPairedDevices(private val type: ICResetPairedDevice.ResetType)
    : Operation(null) {

    private val disconnectServiceObserver = object : Observer<DisconnectService.DisconnectStatus> {
        override fun onChanged(t: DisconnectService.DisconnectStatus?) {
            // Only resetPairing completes the operation. Any other disconnect status, or null,
            // leaves it pending.
            if (t == DisconnectService.DisconnectStatus.resetPairing) {
                onOperationSuccess()
            }
        }
    }

    override fun getPacketToSend(): CAIPProtocol? {
        return ICResetPairedDevice(type)
    }

    override fun subscribeToLiveDataUpdates() {
        Device.disconnectServiceDataHolder.subscribeToLiveData(disconnectServiceObserver)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.disconnectServiceDataHolder.unsubscribeFromLiveData(disconnectServiceObserver)
    }
}
