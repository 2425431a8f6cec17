/*
 * Sends a DMC end-group packet, then listens to headset state updates and reports success once the
 * active grouping record shows an IDLE grouping status; the subscribe and unsubscribe hooks attach
 * and detach this observer on the shared service state holder.
 */
package com.dalvivik.proconnect.operations.intercom.pairing

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.CAIPProtocol
import com.weldetro.bluetooth.packet.messeges.dmc.DMCEndGroup
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCActiveGroupingRecord
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device

class DMCStopPairing : Operation(null), Observer<HeadsetStateHelper> {
    override fun getPacketToSend(): CAIPProtocol = DMCEndGroup()

    /**
     * A null helper, a null grouping record or any status other than IDLE is ignored, so the
     * operation stays pending until an update with IDLE arrives.
     */
    override fun onChanged(headsetStateHelper: HeadsetStateHelper?) {
        headsetStateHelper?.let {
            it.dmcActiveGroupingRecord?.let { record ->
                if (record.groupingStatus == DMCActiveGroupingRecord.GroupingStatus.IDLE) {
                    onOperationSuccess()
                }
            }
        }
    }

    override fun subscribeToLiveDataUpdates() {
        Device.serviceStateDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.serviceStateDataHolder.unsubscribeFromLiveData(this)
    }

}
