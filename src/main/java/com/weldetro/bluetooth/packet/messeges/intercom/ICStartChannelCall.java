package com.weldetro.bluetooth.packet.messeges.intercom;

import com.weldetro.bluetooth.packet.CommandPacket;
import com.weldetro.bluetooth.packet.messeges.Channel;

/**
 * Starts an intercom call with the rider paired on the channel.
 */
public class ICStartChannelCall extends CommandPacket {

    public ICStartChannelCall(Channel channel) {
        // The channel's slot index is the single parameter byte, e.g. A sends 0.
        super(CMD_IC_START_CALL, (byte) channel.getChannelIndex());
    }
}
