/*
 * Sends one DMC group member to the device as a rider record built from the member's name, id,
 * three address parts and capabilities. It then waits on set-rider replies and succeeds when the
 * sub-service byte of a reply marks completion.
 */
package com.weldetro.smartset.operations.dmc

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.CAIPProtocol
import com.weldetro.bluetooth.packet.messeges.dmc.DMCSetRider
import com.weldetro.bluetooth.packet.messeges.services.Rider
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.mvp.intercom.database.IntercomGroupMember

/**
 * Use this operation to send a new DMC member to the device.
 *
 * @param member The group member to be set
 */
class DMCSendMemberToDeviceOperation(val member: IntercomGroupMember):Operation(null), Observer<ByteArray>{
    /**
     * Offset of the sub-service byte within the reply payload. Reading it assumes the payload
     * holds at least six bytes.
     */
    private val SUB_SERVICE_INDEX = 5

    /**
     * Only a byte of 4 at index 5 signals success; null payloads and other replies are ignored.
     */
    override fun onChanged(responsePayload: ByteArray?) {
        // sub service is 4 == done
        if (responsePayload != null && responsePayload[SUB_SERVICE_INDEX] == 4.toByte()) {
            this.onOperationSuccess()
        }
    }

    override fun subscribeToLiveDataUpdates() {
        Device.setRiderDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.setRiderDataHolder.unsubscribeFromLiveData(this)
    }

    override fun getPacketToSend(): CAIPProtocol {
        val rider = Rider(
                member.name, member.memberId, member.mBDAddressHigh,
                member.mBDAddressMid, member.mBDAddressLow,
                member.capabilities
        )

        return DMCSetRider(rider)
    }
}
