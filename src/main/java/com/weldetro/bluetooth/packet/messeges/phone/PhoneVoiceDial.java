/*
 * Sends the voice-dial command with no parameters; its payload is [0, CMD_PHONE_VOICE_DIAL].
 */
package com.weldetro.bluetooth.packet.messeges.phone;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Opens the phone's voice dialling.
 */
public class PhoneVoiceDial extends CommandPacket {

    public PhoneVoiceDial() {
        super(CMD_PHONE_VOICE_DIAL);
    }
}
