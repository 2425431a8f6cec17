/*
 * Outgoing packet with opcode 0x25 that asks the headset for one rider by id. Its payload is the
 * byte 0x04, then the parameter count (always 1), then the id.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class GetRider extends BluetoothPacket {

    private Integer mRiderId;

    public GetRider(Integer riderId) {
        this.mRiderId = riderId;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> raw;
        raw = new ArrayList<>();
        raw.add((byte) 0x04);
        raw.add((byte) getParameters().length);
        // byteValue keeps only the low 8 bits, so id 300 (0x12C) is sent as 44 (0x2C); a null id
        // fails here.
        raw.add(getParameters()[0].byteValue());
        return raw;
    }

    private Integer[] getParameters() {
        return new Integer[]{mRiderId};
    }

    @Override
    public byte getOpcode() {
        return 0x25;
    }
}
