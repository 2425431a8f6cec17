/*
 * Sends the end-call command with no parameters, giving the payload [0, CMD_PHONE_END_CALL].
 */
package com.weldetro.bluetooth.packet.messeges.phone;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Ends the phone call.
 */
public class PhoneEndCall extends CommandPacket {

    public PhoneEndCall() {
        super(CMD_PHONE_END_CALL);
    }
}
