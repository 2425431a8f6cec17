/*
 * Sends the end-group command with no parameters, so the payload is [0, CMD_DMC_END_GROUP].
 */
package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Stops DMC group pairing.
 */
public class DMCEndGroup extends CommandPacket {

    public DMCEndGroup() {
        super(CMD_DMC_END_GROUP);
    }
}
