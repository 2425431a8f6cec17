package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Fills the presets with the strongest stations.
 */
public class FMAutotune extends CommandPacket {

    public FMAutotune() {
        // Takes no parameter; the payload is only the zero and command bytes.
        super(CMD_FM_AUTOTUNE);
    }
}
