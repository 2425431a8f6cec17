package com.weldetro.smartset.operations.dmc

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.CAIPProtocol
import com.weldetro.bluetooth.packet.messeges.dmc.DMCSetGroupHeader
import com.weldetro.bluetooth.packet.messeges.services.GroupHeader
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.mvp.intercom.database.IntercomGroupModel

/**
 * Use this operation to send a new group header to the device.
 *
 * @param group The group to be set
 */
class DMCSendGroupToDeviceOperation(val group: IntercomGroupModel, callback: OperationCallback)
    : Operation(callback), Observer<ByteArray>
{
    /**
     * Copied so members can be removed as they are queued without touching the group's own list.
     */
    private val ridersList = ArrayList(group.membersList)
    private val SUB_SERVICE_INDEX = 5

    override fun subscribeToLiveDataUpdates() {
        Device.setRiderDataHolder.subscribeToLiveData(this)
    }

    /**
     * Left empty, so this observer stays subscribed after success and keeps queuing members on
     * later done replies.
     */
    override fun unsubscribeFromLiveDataUpdates() {
    }

    override fun getPacketToSend(): CAIPProtocol {
        val groupHeader = GroupHeader(
            group.memberId, group.numberOfUnits, group.maxNumberOfUnits,
            group.maskMSB, group.maskLSB, group.ridersIDs, group.unicastIDs, group.groupId
        )
        return DMCSetGroupHeader(groupHeader)
    }

    /**
     * Success is signalled on a done reply, before checking whether more members remain.
     */
    override fun onChanged(responsePayload: ByteArray?) {
        // sub service is 4 (done)
        if (responsePayload == null || responsePayload[SUB_SERVICE_INDEX] != 4.toByte())
            return

        this.onOperationSuccess()

        // there's more to send
        if (ridersList.isEmpty())
            return

        // A null first entry stops the chain and is never removed, so later members are not sent.
        val intercomGroupMember = ridersList[0] ?: return
        val operation = DMCSendMemberToDeviceOperation(intercomGroupMember)
        Device.putOperationInQueue(operation)
        // Removed only after queuing, one member per done reply, so members go out in list order.
        ridersList.removeAt(0)
    }
}
