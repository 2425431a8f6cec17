package com.weldetro.bluetooth.packet.messeges.intercom;

import com.weldetro.bluetooth.packet.CommandPacket;
import com.weldetro.bluetooth.packet.messeges.Channel;

/**
 * Starts pairing a rider of another brand on the channel.
 */
public class ICPairNonCardoRider extends CommandPacket {

    public ICPairNonCardoRider(Channel channel) {
        // The channel's slot index is the single parameter byte, e.g. B sends 1.
        super(CMD_IC_PAIR_OTHER_BRAND, (byte) channel.getChannelIndex());
    }
}
