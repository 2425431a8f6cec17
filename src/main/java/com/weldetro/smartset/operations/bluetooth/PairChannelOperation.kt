/*
 * Asks the headset to pair a rider on a channel and reports success when
 * connectedChannelsDataHolder emits that same channel. The packet type depends on isCardoUnit. The
 * observer is added and removed through the subscribe and unsubscribe overrides, and Operation
 * gets a null callback.
 */
package com.weldetro.smartset.operations.bluetooth

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.CAIPProtocol
import com.weldetro.bluetooth.packet.messeges.Channel
import com.weldetro.bluetooth.packet.messeges.intercom.ICPairNonCardoRider
import com.weldetro.bluetooth.packet.messeges.intercom.ICPairRider
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device

class PairChannelOperation(private val channel: Channel, private val isCardoUnit: Boolean)
    : Operation(null) {

    private val connectedChannelObserver = object : Observer<Channel> {
        override fun onChanged(t: Channel?) {
            // Matching uses Channel equality, so null emissions and other channels leave the
            // operation waiting.
            if (t != null && channel == t) {
                onOperationSuccess()
            }
        }
    }

    override fun getPacketToSend(): CAIPProtocol? {
        // When isCardoUnit is true this sends ICPairRider; otherwise it sends ICPairNonCardoRider
        // for the same channel.
        return if (isCardoUnit) {
            ICPairRider(channel)
        } else {
            ICPairNonCardoRider(channel)
        }
    }

    override fun subscribeToLiveDataUpdates() {
        Device.connectedChannelsDataHolder.subscribeToLiveData(connectedChannelObserver)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.connectedChannelsDataHolder.unsubscribeFromLiveData(connectedChannelObserver)
    }
}
