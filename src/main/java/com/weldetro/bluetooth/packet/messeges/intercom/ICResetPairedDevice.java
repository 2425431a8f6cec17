package com.weldetro.bluetooth.packet.messeges.intercom;

import com.weldetro.bluetooth.packet.CommandPacket;

/**
 * Forgets the paired devices of one kind; the headset then reports a reset-pairing disconnect.
 */
public class ICResetPairedDevice extends CommandPacket {

    public enum ResetType {
        IC
    }

    public ICResetPairedDevice(ResetType type) {
        // The ordinal is the type byte; IC, the only type, sends 0.
        super(CMD_IC_RESET_PAIRING, (byte) type.ordinal());
    }
}
