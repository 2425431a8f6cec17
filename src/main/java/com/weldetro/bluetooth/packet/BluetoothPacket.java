package com.weldetro.bluetooth.packet;

import java.util.ArrayList;
import java.util.List;

/**
 * A packet built from a version, an opcode and a payload. A payload that needs zero padding is
 * filled with zeros up to PADDED_PAYLOAD_SIZE.
 */
public abstract class BluetoothPacket extends CAIPProtocol {

    public abstract byte getOpcode();

    public byte getVersion() {
        return PROTOCOL_VERSION;
    }

    public List<Byte> getPayloadData() {
        return new ArrayList<>();
    }

    public boolean isRequiresZeroPadding() {
        return true;
    }

    @Override
    public byte[] getByteArrayToSend() {
        // Copied, so the padding never changes the list that getPayloadData returned.
        List<Byte> payload = new ArrayList<>(getPayloadData());
        // A 2-byte payload is padded to 8, giving a 12-byte frame. Payloads of 8 bytes or more are
        // sent as they are.
        while (isRequiresZeroPadding() && payload.size() < PADDED_PAYLOAD_SIZE) {
            payload.add((byte) 0);
        }
        // The extra byte holds END_OF_FRAME, after the payload.
        byte[] frame = new byte[HEADER_SIZE + payload.size() + 1];
        frame[0] = getVersion();
        frame[1] = getOpcode();
        frame[2] = (byte) payload.size();
        for (int i = 0; i < payload.size(); i++) {
            frame[HEADER_SIZE + i] = payload.get(i);
        }
        frame[frame.length - 1] = END_OF_FRAME;
        return frame;
    }
}
