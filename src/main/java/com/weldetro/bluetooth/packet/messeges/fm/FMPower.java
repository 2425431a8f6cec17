package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Turns the radio on or off.
 */
public class FMPower extends CommandPacket {

    public FMPower(boolean on) {
        // One byte: 1 turns the radio on, 0 turns it off.
        super(CMD_FM_POWER, (byte) (on ? 1 : 0));
    }
}
