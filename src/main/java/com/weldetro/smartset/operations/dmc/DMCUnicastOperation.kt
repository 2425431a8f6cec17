/*
 * Starts or stops a private chat with the group's unicast rider. The direction is chosen when the
 * packet is built, and each private-chat update is then checked against that choice. The chosen
 * member and request are kept in fields for onChanged, so getPacketToSend must run before updates
 * can be judged correctly.
 */
package com.weldetro.smartset.operations.dmc

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast
import com.weldetro.bluetooth.packet.messeges.services.DMCPrivateChatService
import com.weldetro.bluetooth.packet.messeges.services.Rider
import com.weldetro.bluetooth.packet.messeges.services.Status
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device

class DMCUnicastOperation(callback: OperationCallback): Operation(callback), Observer<DMCPrivateChatService>{

    var unicastMember:Rider? = null
    var unicastParameter = DMCUnicast.Request.START

    override fun subscribeToLiveDataUpdates() {
        Device.dmcPrivateChatDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.dmcPrivateChatDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(privateChatService: DMCPrivateChatService?){
        // Request values other than START and STOP, such as SET, never lead to success here.
        when(unicastParameter){
            DMCUnicast.Request.START -> {
                if(privateChatService!=null && privateChatService.status== Status.ACTIVE){
                    val memberID = privateChatService.memberID
                    // Start succeeds only when the chat is ACTIVE with the same rider id, so a
                    // null unicast member never succeeds.
                    if(unicastMember!=null && memberID==unicastMember!!.riderId)
                        onOperationSuccess()
                }
            }
            DMCUnicast.Request.STOP -> {
                if(privateChatService?.status==Status.IDLE)
                    onOperationSuccess()
            }
            else -> {}
        }
    }

    override fun getPacketToSend(): DMCUnicast {
        unicastMember = Device.groupingRecordDataHolder.currentValue?.unicastRider
        // A null member or a null flag both give START; only a member whose private chat is
        // already active gives STOP.
        unicastParameter = if (unicastMember?.isPrivateChatActive != true) DMCUnicast.Request.START else DMCUnicast.Request.STOP
        return DMCUnicast(unicastMember, unicastParameter)
    }
}
