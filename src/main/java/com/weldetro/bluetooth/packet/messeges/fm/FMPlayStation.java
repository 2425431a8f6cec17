/*
 * Sends the play-station command with the station number cast to one byte; e.g. 3 gives [0,
 * CMD_FM_PLAY_STATION, 3].
 */
package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Plays preset 1 to 6.
 */
public class FMPlayStation extends CommandPacket {

    public FMPlayStation(int station) {
        super(CMD_FM_PLAY_STATION, (byte) station);
    }
}
