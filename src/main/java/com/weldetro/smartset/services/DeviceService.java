/*
 * Base for headset services. It holds one Bluetooth headset and sends packets to it through
 * PacketHandler. Subclasses build the packets and reach the headset through the getter.
 */
package com.weldetro.smartset.services;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.PacketHandler;

public class DeviceService {

    private BluetoothHeadset mBluetoothHeadset;

    public DeviceService(BluetoothHeadset bluetoothHeadset) {
        this.mBluetoothHeadset = bluetoothHeadset;
    }

    protected void sendOperation(BluetoothPacket message) {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, message);
    }

    protected BluetoothHeadset getBluetoothHeadset() {
        return this.mBluetoothHeadset;
    }
}
