package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Starts a new DMC group as its creator.
 */
public class DMCStartMaster extends CommandPacket {

    public DMCStartMaster() {
        // Takes no parameter; the payload is only the zero and command bytes.
        super(CMD_DMC_START_MASTER);
    }
}
