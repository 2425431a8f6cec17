package com.weldetro.bluetooth.packet.messeges.dmc;

import com.weldetro.bluetooth.packet.CommandPacket;
import com.weldetro.bluetooth.packet.messeges.services.Rider;

/**
 * Sets, starts or stops the private chat with a group rider (-1 for no rider).
 */
public class DMCUnicast extends CommandPacket {

    public enum Request {
        SET, START, STOP
    }

    public DMCUnicast(Rider rider, Request request) {
        // The request's ordinal is the wire byte (SET 0, START 1, STOP 2), so reordering the enum
        // changes what is sent.
        super(CMD_DMC_UNICAST, (byte) request.ordinal(), (byte) (rider == null ? -1 : rider.getRiderId()));
    }
}
