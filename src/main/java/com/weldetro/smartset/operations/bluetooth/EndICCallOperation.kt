/*
 * Sends an ICEndCall packet for one channel and reports success once the headset state shows that
 * channel as IDLE. A single observer instance listens to Device.serviceStateDataHolder. The
 * subscribe override registers it and the unsubscribe override removes it, so removal works only
 * because both use the same object. No callback is given to Operation.
 */
package com.weldetro.smartset.operations.bluetooth

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.CAIPProtocol
import com.weldetro.bluetooth.packet.messeges.Channel
import com.weldetro.bluetooth.packet.messeges.intercom.ICEndCall
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device

class EndICCallOperation(private val channel: Channel)
    : Operation(null) {

    private val connectedChannelObserver = object : Observer<HeadsetStateHelper> {
        override fun onChanged(t: HeadsetStateHelper?) {
            t?.run {
                // Looks up this channel's entry in channelStatusList by channelIndex. A null state
                // update is skipped by the safe call.
                val status = icRecord.channelStatusList[channel.channelIndex]
                if (status == ICRecord.ChannelStatus.IDLE) {
                    // Any update showing IDLE counts as success, even when the channel was already
                    // idle before the packet took effect.
                    onOperationSuccess()
                }
            }
        }
    }

    override fun getPacketToSend(): CAIPProtocol? {
        return ICEndCall(channel)
    }

    override fun subscribeToLiveDataUpdates() {
        Device.serviceStateDataHolder.subscribeToLiveData(connectedChannelObserver)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.serviceStateDataHolder.unsubscribeFromLiveData(connectedChannelObserver)
    }
}
