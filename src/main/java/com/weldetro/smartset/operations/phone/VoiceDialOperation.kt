/*
 * Sends a voice-dial packet without watching any live data, so nothing here reports success.
 */
package com.weldetro.smartset.operations.phone

import com.weldetro.bluetooth.packet.messeges.phone.PhoneVoiceDial
import com.weldetro.smartset.base.operations.Operation

class VoiceDialOperation : Operation(null) {
    override fun subscribeToLiveDataUpdates() { }

    override fun unsubscribeFromLiveDataUpdates() { }

    override fun getPacketToSend()= PhoneVoiceDial()
}
