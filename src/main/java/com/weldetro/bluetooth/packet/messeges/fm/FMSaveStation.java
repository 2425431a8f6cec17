package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Stores a frequency in MHz in preset slot 1 to 6, sent in hundredths, high byte first.
 */
public class FMSaveStation extends CommandPacket {

    public FMSaveStation(int slot, double frequency) {
        // Slot first, then the frequency word: 87.5 MHz gives 8750, sent as 0x22 then 0x2E.
        super(CMD_FM_SAVE_STATION, (byte) slot, (byte) (Math.round(frequency * 100) >> 8), (byte) Math.round(frequency * 100));
    }
}
