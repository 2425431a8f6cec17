package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Joins the DMC group that another rider opens.
 */
public class DMCJoinGroup extends CommandPacket {

    public DMCJoinGroup() {
        // Takes no parameter; the payload is only the zero and command bytes.
        super(CMD_DMC_JOIN_GROUP);
    }
}
