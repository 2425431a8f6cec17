package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Mutes or unmutes the DMC group.
 */
public class DMCMuteGroup extends CommandPacket {

    public DMCMuteGroup() {
        // Takes no parameter; the payload is only the zero and command bytes.
        super(CMD_DMC_MUTE_GROUP);
    }
}
