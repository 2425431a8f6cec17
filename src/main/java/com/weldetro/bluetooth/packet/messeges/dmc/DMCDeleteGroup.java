package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Leaves the DMC group and deletes it from the headset.
 */
public class DMCDeleteGroup extends CommandPacket {

    public DMCDeleteGroup() {
        // Takes no parameter; the payload is only the zero and command bytes.
        super(CMD_DMC_DELETE_GROUP);
    }
}
