/*
 * Toggles FM sharing and succeeds once the sharing flag read from the headset handler differs from
 * its value when the packet was built.
 */
package com.weldetro.smartset.operations.fm

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.CAIPProtocol
import com.weldetro.bluetooth.packet.messeges.fm.FMSharingToogle
import com.weldetro.bluetooth.packet.messeges.services.modules.SharingStatus
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.utils.HeadsetAudioUtils

class FMSharingToggleOperation : Operation(null), Observer<SharingStatus?> {
    override fun subscribeToLiveDataUpdates() {
        Device.fmSharingServiceDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.fmSharingServiceDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(t: SharingStatus?) {
        // The update only triggers the check: null updates are skipped, and the compared value
        // comes from Device.caipHeadsetHandler rather than from t.
        if (t != null && isSharingActive != HeadsetAudioUtils.isFMSharingActive(Device.caipHeadsetHandler)) {
            onOperationSuccess()
        }
    }

    override fun getPacketToSend(): CAIPProtocol {
        isSharingActive = HeadsetAudioUtils.isFMSharingActive(Device.caipHeadsetHandler)
        return FMSharingToogle()
    }

    /**
     * Defaults to false, so an update that arrives before getPacketToSend succeeds only if sharing
     * already reads as active.
     */
    private var isSharingActive = false
}
