/*
 * Request packet with opcode 1 asking for the language list setting; the payload is that setting's
 * type index followed by a 0 byte, and zero padding is left to the base class.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class GetLanguages extends BluetoothPacket {

    @Override
    public byte getOpcode() {
        return 1;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payloadData = new ArrayList<>();
        payloadData.add((byte)SettingsType.languageList.getSettingsTypeIndex());
        payloadData.add((byte)0);
        return payloadData;
    }
}
