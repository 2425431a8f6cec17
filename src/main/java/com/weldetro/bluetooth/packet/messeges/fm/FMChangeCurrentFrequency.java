package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Tunes to a frequency in MHz, sent in hundredths as a word, high byte first.
 */
public class FMChangeCurrentFrequency extends CommandPacket {

    public FMChangeCurrentFrequency(double frequency) {
        // Rounded to hundredths: 98.7 MHz gives 9870, which is 0x268E, sent as 0x26 then 0x8E.
        super(CMD_FM_FREQUENCY, (byte) (Math.round(frequency * 100) >> 8), (byte) Math.round(frequency * 100));
    }
}
