/*
 * Sets which rider the private chat targets by sending a SET unicast request, then watches
 * private-chat updates until one names that rider.
 */
package com.weldetro.smartset.operations.dmc

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast
import com.weldetro.bluetooth.packet.messeges.services.DMCPrivateChatService
import com.weldetro.bluetooth.packet.messeges.services.Rider
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device

class SetUnicastMemberOperation(private val groupMember: Rider?, callback: OperationCallback)
    :Operation(callback), Observer<DMCPrivateChatService>{
    override fun subscribeToLiveDataUpdates() {
        Device.dmcPrivateChatDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.dmcPrivateChatDataHolder.unsubscribeFromLiveData(this)
    }

    /**
     * The parameter named groupMember is the incoming chat service and shadows the property;
     * this.groupMember is the rider passed to the constructor.
     */
    override fun onChanged(groupMember: DMCPrivateChatService?){
        if(groupMember==null) return
        // Either the current member id or the configured member id may match, so success does not
        // wait for the chat itself to become active.
        if(groupMember.memberID == this.groupMember?.riderId || groupMember.configuredMemberId == this.groupMember?.riderId){
            onOperationSuccess()
        }
    }

    override fun getPacketToSend(): DMCUnicast {
        return DMCUnicast(groupMember, DMCUnicast.Request.SET)
    }
}
