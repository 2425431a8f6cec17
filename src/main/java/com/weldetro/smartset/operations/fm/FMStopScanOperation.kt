/*
 * Sends an FM scan stop and succeeds on the first non-null headset state update once the headset
 * handler no longer reports a scan.
 */
package com.weldetro.smartset.operations.fm

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.fm.FMScanStop
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.utils.HeadsetAudioUtils

class FMStopScanOperation : Operation(null), Observer<HeadsetStateHelper?> {
    override fun subscribeToLiveDataUpdates() {
        Device.serviceStateDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.serviceStateDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(t: HeadsetStateHelper?) {
        // The scan state is read from Device.caipHeadsetHandler, and t only needs to be non-null;
        // if no scan is running, the first non-null update ends the operation.
        if (t != null && !HeadsetAudioUtils.isFMScanActive(Device.caipHeadsetHandler)) {
            onOperationSuccess()
        }
    }

    override fun getPacketToSend(): FMScanStop {
        return FMScanStop()
    }
}
