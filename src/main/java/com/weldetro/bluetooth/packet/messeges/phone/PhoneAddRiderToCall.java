package com.weldetro.bluetooth.packet.messeges.phone;

import com.weldetro.bluetooth.packet.CommandPacket;
import com.weldetro.bluetooth.packet.messeges.Channel;

/**
 * Adds the rider of the channel to the phone call.
 */
public class PhoneAddRiderToCall extends CommandPacket {

    public PhoneAddRiderToCall(Channel channel) {
        // The channel's slot index is the single parameter byte, e.g. B sends 1.
        super(CMD_PHONE_ADD_RIDER, (byte) channel.getChannelIndex());
    }
}
