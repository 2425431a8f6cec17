/*
 * Request packet with opcode 0 that reports protocol version 3 and is sent without zero padding.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import com.weldetro.bluetooth.packet.BluetoothPacket;

public class GetVersion extends BluetoothPacket {

    @Override
    public byte getOpcode() {
        return 0;
    }

    @Override
    public byte getVersion() {
        return 3;
    }

    @Override
    public boolean isRequiresZeroPadding() {
        return false;
    }
}
