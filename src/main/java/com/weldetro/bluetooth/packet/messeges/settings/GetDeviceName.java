/*
 * Request packet with opcode 3 whose payload is the single byte 38, sent without zero padding.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceName extends BluetoothPacket {
    private String mDeviceName;

    @Override
    public byte getOpcode() {
        return 3;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payloadData = new ArrayList<>();
        payloadData.add((byte)38);
        return payloadData;
    }

    @Override
    public boolean isRequiresZeroPadding() {
        return false;
    }
}
