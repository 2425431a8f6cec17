package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Stops a scan on the current station.
 */
public class FMScanStop extends CommandPacket {

    public FMScanStop() {
        // Takes no parameter; the payload is only the zero and command bytes.
        super(CMD_FM_SCAN_STOP);
    }
}
