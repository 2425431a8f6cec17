package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Switches the headset between the radio and music.
 */
public class FMA2DPSwitchToogle extends CommandPacket {

    public FMA2DPSwitchToogle() {
        // Takes no parameter; the payload is only the zero and command bytes.
        super(CMD_FM_A2DP_SWITCH);
    }
}
