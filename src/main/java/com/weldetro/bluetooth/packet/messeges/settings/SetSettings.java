/*
 * Builds a packet with opcode 0x02 and no zero padding. Its payload is one or several encoded
 * settings records, each produced by HeadsetConfigs.dataToSend.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class SetSettings extends BluetoothPacket {


    private HeadsetConfigs mHeadsetConfigs;
    private List<HeadsetConfigs> headsetConfigsList;

    public SetSettings(HeadsetConfigs configs) {
        mHeadsetConfigs = configs;
    }

    public SetSettings(List<HeadsetConfigs> headsetConfigsList) {
        this.headsetConfigsList = headsetConfigsList;
    }

    @Override
    public List<Byte> getPayloadData() {
        // A list given at construction takes precedence; otherwise the single config passed to the
        // other constructor is encoded.
        if (headsetConfigsList != null) {
            return dataToSend(headsetConfigsList);
        } else {
            return mHeadsetConfigs.dataToSend();
        }
    }

    /**
     * Concatenates the records in list order and skips null entries; an empty list, or a list of
     * only nulls, yields an empty payload.
     */
    private List<Byte> dataToSend(List<HeadsetConfigs> headsetConfigsList) {
        List<Byte> bytes = new ArrayList<>();
        for (HeadsetConfigs configs : headsetConfigsList) {
            if (configs != null) {
                bytes.addAll(configs.dataToSend());
            }
        }

        return bytes;
    }

    @Override
    public byte getOpcode() {
        return (byte) 0x02;
    }

    @Override
    public boolean isRequiresZeroPadding() {
        return false;
    }
}
