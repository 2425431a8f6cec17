/*
 * Outgoing packet with opcode 0x10 whose payload is the caller's list of service bytes, sent
 * without zero padding.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.List;

public class RegisterServices extends BluetoothPacket {

    private List<Byte> mServices;

    public RegisterServices(List<Byte> services) {
        // The list is kept by reference, so the caller's later changes appear in the payload.
        mServices = services;
    }

    @Override
    public List<Byte> getPayloadData() {
        return mServices;
    }

    @Override
    public byte getOpcode() {
        return 0x10;
    }

    @Override
    public boolean isRequiresZeroPadding() {
        return false;
    }

}
