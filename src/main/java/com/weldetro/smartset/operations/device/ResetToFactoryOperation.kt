package com.weldetro.smartset.operations.device

import com.weldetro.bluetooth.packet.CAIPProtocol
import com.weldetro.bluetooth.packet.messeges.settings.ResetToFactory
import com.weldetro.smartset.base.operations.Operation

/**
 * This class represents an operation that resets the device to factory settings. No response to this request.
 */
class ResetToFactoryOperation : Operation(null) {

    /**
     * Nothing is observed because the device sends no response, so success is never signalled from
     * live data here.
     */
    override fun subscribeToLiveDataUpdates() {
    }

    override fun unsubscribeFromLiveDataUpdates() {
    }

    override fun getPacketToSend(): CAIPProtocol {
        return ResetToFactory()
    }

}
