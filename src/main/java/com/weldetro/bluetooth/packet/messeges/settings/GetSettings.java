/*
 * Request packet with opcode 1 asking for one or more settings, each encoded as its type index
 * followed by a 0 byte, sent without zero padding.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetSettings extends BluetoothPacket {

    private List<SettingsType> mSettingsTypes;
   
    public GetSettings() {
        mSettingsTypes = new ArrayList<>();
    }

    public GetSettings(List<SettingsType> settingsType) {
        // Keeps the caller's list itself, so later changes to it alter the next payload.
        this.mSettingsTypes = settingsType;
    }

    public GetSettings(SettingsType settingsType) {
        this.mSettingsTypes = Arrays.asList(settingsType);
    }

    @Override
    public List<Byte> getPayloadData() {
        // An empty type list falls back to the base class payload.
        if (!mSettingsTypes.isEmpty()) {
            List<Byte> payloadData = new ArrayList<>();

            // Two types x and y yield four bytes: [x index, 0, y index, 0].
            for (SettingsType settingsType : mSettingsTypes) {
                payloadData.add((byte) settingsType.getSettingsTypeIndex());
                payloadData.add((byte) 0);
            }

            return payloadData;
        }
        return super.getPayloadData();
    }

    @Override
    public byte getOpcode() {
        return 1;
    }

    @Override
    public boolean isRequiresZeroPadding() {
        return false;
    }

}
