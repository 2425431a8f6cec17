/*
 * Sends a phone redial packet and counts the redial as successful once a headset state update
 * shows an active call, with or without an SCO audio link.
 */
package com.dalvivik.proconnect.operations.phone

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.phone.PhoneRedial
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.StateType
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device

class RedialOperation : Operation(null), Observer<HeadsetStateHelper> {

    override fun subscribeToLiveDataUpdates() {
        Device.serviceStateDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.serviceStateDataHolder.unsubscribeFromLiveData(this)
    }

    /**
     * A null update gives a null stateType, which matches neither call state, so it is ignored
     * like every other state and the operation keeps waiting.
     */
    override fun onChanged(t: HeadsetStateHelper?) {
        if (t?.stateType == StateType.headsetActiveCallNoSCO || t?.stateType == StateType.headsetActiveCallSCO) {
            onOperationSuccess()
        }
    }

    override fun getPacketToSend(): PhoneRedial = PhoneRedial()
}
