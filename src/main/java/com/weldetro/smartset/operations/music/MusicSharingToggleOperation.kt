/*
 * Toggles music sharing: it sends a start/stop packet and reports success once an observed headset
 * state carries a sharing status other than the one captured when the packet was built.
 */
package com.weldetro.smartset.operations.music

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.CAIPProtocol
import com.weldetro.bluetooth.packet.messeges.music.MusicShareStartStop
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.modules.MusicSharingRecord
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device

class MusicSharingToggleOperation: Operation(null), Observer<HeadsetStateHelper> {

    var lastState: MusicSharingRecord.SharingStatus? = null

    override fun subscribeToLiveDataUpdates() {
        Device.serviceStateDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.serviceStateDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(t: HeadsetStateHelper?) {
        // The comparison is null-safe: a missing record counts as a null status, so if the
        // snapshot was also null, success waits for a real status.
        if(t != null && t.musicSharingRecord?.sharingStatus != lastState) {
            onOperationSuccess()
        }
    }

    override fun getPacketToSend(): CAIPProtocol {
        lastState = Device.serviceStateDataHolder.currentValue?.musicSharingRecord?.sharingStatus
        return MusicShareStartStop()
    }
}
