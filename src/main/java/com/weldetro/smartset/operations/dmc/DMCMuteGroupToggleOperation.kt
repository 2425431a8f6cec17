/*
 * Toggles the mute-group status, starting from the DMC state the caller last saw. Any
 * service-state update whose DMC record state differs from that state counts as success.
 */
package com.weldetro.smartset.operations.dmc

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.CAIPProtocol
import com.weldetro.bluetooth.packet.messeges.dmc.DMCMuteGroup
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCRecord
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device

/**
 * This operation toggles the mute group status.
 */
class DMCMuteGroupToggleOperation(private val state: DMCRecord.State?): Operation(null), Observer<HeadsetStateHelper>{

    override fun subscribeToLiveDataUpdates() {
        Device.serviceStateDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.serviceStateDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(serviceState: HeadsetStateHelper?) {
        // A null update or a missing DMC record yields null. That counts as a difference whenever
        // the constructor state is non-null; with a null constructor state, only a non-null state
        // succeeds.
        val dmcState = serviceState?.dmcRecord?.state
        if(dmcState!=state)
            this.onOperationSuccess()
    }

    override fun getPacketToSend(): CAIPProtocol {
        return DMCMuteGroup()
    }
}
