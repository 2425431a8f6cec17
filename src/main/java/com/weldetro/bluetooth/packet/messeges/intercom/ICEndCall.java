package com.weldetro.bluetooth.packet.messeges.intercom;

import com.weldetro.bluetooth.packet.CommandPacket;
import com.weldetro.bluetooth.packet.messeges.Channel;

/**
 * Ends the intercom call on the channel.
 */
public class ICEndCall extends CommandPacket {

    public ICEndCall(Channel channel) {
        // The channel's slot index is the single parameter byte.
        super(CMD_IC_END_CALL, (byte) channel.getChannelIndex());
    }
}
