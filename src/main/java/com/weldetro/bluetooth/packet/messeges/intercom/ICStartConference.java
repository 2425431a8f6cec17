package com.weldetro.bluetooth.packet.messeges.intercom;

import com.weldetro.bluetooth.packet.CommandPacket;
import com.weldetro.bluetooth.packet.messeges.Channel;

/**
 * Joins the riders of two channels in one conference call.
 */
public class ICStartConference extends CommandPacket {

    public ICStartConference(Channel first, Channel second) {
        // Two slot bytes in the order given, e.g. A and C send 0 then 2.
        super(CMD_IC_CONFERENCE, (byte) first.getChannelIndex(), (byte) second.getChannelIndex());
    }
}
