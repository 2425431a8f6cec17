package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Starts or stops sharing the radio with the passenger.
 */
public class FMSharingToogle extends CommandPacket {

    public FMSharingToogle() {
        // Takes no parameter; the payload is only the zero and command bytes.
        super(CMD_FM_SHARING);
    }
}
