package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Scans the band up or down, playing each station found for a moment.
 */
public class FMScan extends CommandPacket {

    public enum Scan {
        UP, DOWN
    }

    public FMScan(Scan scan) {
        // The ordinal is the byte sent (UP 0, DOWN 1), so keep this order.
        super(CMD_FM_SCAN, (byte) scan.ordinal());
    }
}
