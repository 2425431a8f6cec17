package com.weldetro.bluetooth.packet.messeges.music;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Starts or stops sharing music with the passenger.
 */
public class MusicShareStartStop extends CommandPacket {

    public MusicShareStartStop() {
        // Takes no parameter; the payload is only the zero and command bytes.
        super(CMD_MUSIC_SHARING);
    }
}
