/*
 * Sends the FM/A2DP switch toggle and succeeds on the first state update whose stateType differs
 * from the one recorded just before sending.
 */
package com.weldetro.smartset.operations.fm

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.CAIPProtocol
import com.weldetro.bluetooth.packet.messeges.fm.FMA2DPSwitchToogle
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.StateType
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device

class FMA2DPSwitchToogleOperation : Operation(null), Observer<HeadsetStateHelper?> {
    override fun getPacketToSend(): CAIPProtocol {
        // The snapshot is taken when the packet is built, and onChanged compares each update
        // against it.
        lastState = Device.serviceStateDataHolder.currentValue?.stateType
        return FMA2DPSwitchToogle()
    }

    override fun subscribeToLiveDataUpdates() {
       Device.serviceStateDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.serviceStateDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(t: HeadsetStateHelper?) {
        // A null update has a null stateType, so it counts as a change whenever lastState is
        // non-null; before the snapshot, lastState is null and any non-null stateType counts.
        if (lastState != t?.stateType) {
            onOperationSuccess()
        }
    }

    var lastState: StateType? = null
}
