package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Clears all presets: sets the headset's current FM region again with no stations, which
 * FMRegionConfig sends as six empty slots. Its callers only create it, so it sends itself.
 */
public class FMResetStations extends BluetoothPacket {

    private final FMRegionConfig mRegionConfig;

    public FMResetStations(BluetoothHeadset bluetoothHeadset) {
        mRegionConfig = bluetoothHeadset.getHeadsetConfigsHelper().getFMRegionConfig();
        // This changes the config object the helper returned: its region is kept and its station
        // list emptied.
        mRegionConfig.setConfig(new ArrayList<Double>(), mRegionConfig.getRegion());
        // Sending comes last because the frame reads mRegionConfig; creating this object is enough
        // to send it.
        PacketHandler.sendPacketToHeadset(bluetoothHeadset, this);
    }

    @Override
    public List<Byte> getPayloadData() {
        return mRegionConfig.dataToSend();
    }

    @Override
    public byte getOpcode() {
        return OPCODE_SET_SETTINGS;
    }

    @Override
    public boolean isRequiresZeroPadding() {
        return false;
    }
}
