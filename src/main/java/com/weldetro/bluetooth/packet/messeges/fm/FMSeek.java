package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Tunes to the next station up or down.
 */
public class FMSeek extends CommandPacket {

    public enum SeekType {
        UP, DOWN
    }

    public FMSeek(SeekType type) {
        // The ordinal is the byte sent (UP 0, DOWN 1), so keep this order.
        super(CMD_FM_SEEK, (byte) type.ordinal());
    }
}
