package com.weldetro.bluetooth.packet.messeges.phone;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Calls the last number again.
 */
public class PhoneRedial extends CommandPacket {

    public PhoneRedial() {
        // Takes no parameter; the payload is only the zero and command bytes.
        super(CMD_PHONE_REDIAL);
    }
}
