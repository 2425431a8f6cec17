/*
 * Deletes the DMC group on the headset and waits on grouping-record updates. Success comes only
 * when a received record reports that no group is available.
 */
package com.weldetro.smartset.operations.dmc

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.CAIPProtocol
import com.weldetro.bluetooth.packet.messeges.dmc.DMCDeleteGroup
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device

/**
 * This operation triggers deletion of the DMC group on the headset.
 */
class DMCDeleteGroupOperation(callback: OperationCallback?): Operation(callback), Observer<GroupingRecord>{

    override fun subscribeToLiveDataUpdates() {
        Device.groupingRecordDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.groupingRecordDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(groupingRecord: GroupingRecord?) {
        // Null records are skipped. A record that still shows a group leaves the operation waiting
        // for a later update.
        if (groupingRecord == null) return
        if (groupingRecord.isNoGroupAvailable) {
            this.onOperationSuccess()
        }
    }

    /**
     * The delete packet carries no fields, so the result is judged from grouping-record updates
     * alone.
     */
    override fun getPacketToSend(): CAIPProtocol {
        return DMCDeleteGroup()
    }
}
