/*
 * Sends a speed-dial packet and reports success once the observed headset service state shows an
 * active call, with or without SCO audio.
 */
package com.weldetro.smartset.operations.phone

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.phone.PhoneSpeedDial
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.StateType
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device

class CallSpeedDialOperation : Operation(null), Observer<HeadsetStateHelper> {

    override fun subscribeToLiveDataUpdates() {
        Device.serviceStateDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.serviceStateDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(t: HeadsetStateHelper?) {
        // Any other state type, or a null update, is ignored, so the operation keeps waiting for a
        // later update.
        if(t?.stateType == StateType.headsetActiveCallNoSCO || t?.stateType == StateType.headsetActiveCallSCO){
            onOperationSuccess()
        }
    }

    override fun getPacketToSend(): PhoneSpeedDial {
       return PhoneSpeedDial()
    }
}
