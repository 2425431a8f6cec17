/*
 * Switches FM power to the opposite of its current state and succeeds once the headset handler
 * reports the reversed FM state on a non-null update.
 */
package com.weldetro.smartset.operations.fm

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.CAIPProtocol
import com.weldetro.bluetooth.packet.messeges.fm.FMPower
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.utils.HeadsetAudioUtils

class FMToggleOperation : Operation(null), Observer<HeadsetStateHelper?> {
    override fun subscribeToLiveDataUpdates() {
        Device.serviceStateDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.serviceStateDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(t: HeadsetStateHelper?) {
        // The state comes from Device.caipHeadsetHandler; t only has to be non-null.
        if (t != null && isFmActive != HeadsetAudioUtils.isFMActiveEveryMode(Device.caipHeadsetHandler)) {
            onOperationSuccess()
        }
    }

    override fun getPacketToSend(): CAIPProtocol {
        // One read sets both the snapshot and the command: if FM is active in any mode,
        // FMPower(false) is sent and success waits for FM to read inactive, and the reverse.
        isFmActive = HeadsetAudioUtils.isFMActiveEveryMode(Device.caipHeadsetHandler)
        return FMPower(!isFmActive)
    }

    private var isFmActive = false
}
