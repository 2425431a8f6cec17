package com.weldetro.bluetooth.packet.messeges.phone;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Calls the speed-dial number stored in the headset.
 */
public class PhoneSpeedDial extends CommandPacket {

    public PhoneSpeedDial() {
        // Takes no parameter; the payload is only the zero and command bytes.
        super(CMD_PHONE_SPEED_DIAL);
    }
}
