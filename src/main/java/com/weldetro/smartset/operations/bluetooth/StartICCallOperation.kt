/*
 * Sends ICStartChannelCall for one channel and succeeds once the headset state shows that channel
 * as ACTIVE. It mirrors the end-call operation but passes the caller's OperationCallback to
 * Operation. The same observer instance is registered on and removed from
 * Device.serviceStateDataHolder.
 */
package com.weldetro.smartset.operations.bluetooth

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.CAIPProtocol
import com.weldetro.bluetooth.packet.messeges.Channel
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartChannelCall
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device

class StartICCallOperation(
    private val channel: Channel,
    callback: OperationCallback
) : Operation(callback) {

    private val connectedChannelObserver = object : Observer<HeadsetStateHelper> {
        override fun onChanged(t: HeadsetStateHelper?) {
            t?.run {
                // Reads the status at this channel's channelIndex. Null updates are skipped by the
                // safe call.
                val status = icRecord.channelStatusList[channel.channelIndex]
                // Only ACTIVE triggers success, so a channel that was already active before the
                // packet also completes on the next update.
                if (status == ICRecord.ChannelStatus.ACTIVE) {
                    onOperationSuccess()
                }
            }
        }
    }

    override fun getPacketToSend(): CAIPProtocol? {
        return ICStartChannelCall(channel)
    }

    override fun subscribeToLiveDataUpdates() {
        Device.serviceStateDataHolder.subscribeToLiveData(connectedChannelObserver)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.serviceStateDataHolder.unsubscribeFromLiveData(connectedChannelObserver)
    }
}
