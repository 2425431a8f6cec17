package com.weldetro.bluetooth.packet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A headset command: opcode 0x20 with the payload [0, command, parameters...], the layout of
 * ResetToFactory and SwitchPhonePriority.
 */
public abstract class CommandPacket extends BluetoothPacket {

    private final List<Byte> mPayload = new ArrayList<>();

    protected CommandPacket(byte command, Byte... parameters) {
        // Every command payload starts with this zero byte, then the command; with no parameters
        // the payload is just those two bytes.
        mPayload.add((byte) 0);
        mPayload.add(command);
        mPayload.addAll(Arrays.asList(parameters));
    }

    @Override
    public List<Byte> getPayloadData() {
        return mPayload;
    }

    @Override
    public byte getOpcode() {
        return OPCODE_COMMAND;
    }
}
