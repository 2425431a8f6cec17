package com.weldetro.bluetooth.packet.messeges.intercom;

import com.weldetro.bluetooth.packet.CommandPacket;
import com.weldetro.bluetooth.packet.messeges.Channel;

/**
 * Starts pairing a rider of this brand on the channel.
 */
public class ICPairRider extends CommandPacket {

    public ICPairRider(Channel channel) {
        // The channel's slot index is the single parameter byte, e.g. C sends 2.
        super(CMD_IC_PAIR, (byte) channel.getChannelIndex());
    }
}
