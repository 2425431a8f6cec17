/*
 * Asks the headset to start or join an intercom group and treats the operation as done once the
 * reported grouping status matches the requested role. getPacketToSend picks the command from
 * pairType. Between the subscribe and unsubscribe calls, serviceStateObserver watches headset
 * state updates and calls onOperationSuccess on a match.
 */
package com.weldetro.smartset.operations.dmc.pairing

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.CAIPProtocol
import com.weldetro.bluetooth.packet.messeges.dmc.DMCJoinGroup
import com.weldetro.bluetooth.packet.messeges.dmc.DMCStartMaster
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCActiveGroupingRecord
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.dalvivik.proconnect.operations.intercom.pairing.DMCPairType

class DMCPairOperation(private val pairType: DMCPairType) : Operation(null) {

    /**
     * Kept in one field so that unsubscribe removes the same instance that subscribe added; null
     * updates are ignored.
     */
    private val serviceStateObserver = Observer<HeadsetStateHelper?> { helper ->
        helper?.let {
            // Pair types other than MEMBER and MASTER fall into the empty branch, so for them this
            // observer never reports success.
            when (pairType) {
                DMCPairType.MEMBER -> {
                    if(it.dmcActiveGroupingRecord.groupingStatus == DMCActiveGroupingRecord.GroupingStatus.MEMBER) {
                        onOperationSuccess()
                    }
                }
                DMCPairType.MASTER -> {
                    if (it.dmcActiveGroupingRecord.groupingStatus == DMCActiveGroupingRecord.GroupingStatus.MASTER) {
                        onOperationSuccess()
                    }
                }
                else -> {}
            }
        }
    }

    override fun getPacketToSend(): CAIPProtocol {
        // Only MASTER starts a group; every other pair type, MEMBER included, sends a join
        // request.
        return when (pairType) {
            DMCPairType.MASTER -> DMCStartMaster()
            else -> DMCJoinGroup()
        }
    }

    override fun subscribeToLiveDataUpdates() {
        Device.serviceStateDataHolder.subscribeToLiveData(serviceStateObserver)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.serviceStateDataHolder.unsubscribeFromLiveData(serviceStateObserver)
    }

}
