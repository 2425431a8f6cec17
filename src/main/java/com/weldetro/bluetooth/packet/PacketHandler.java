package com.weldetro.bluetooth.packet;

import com.weldetro.bluetooth.BluetoothHeadset;

/**
 * Sends a packet's frame to the headset; nothing is sent without a headset.
 */
public class PacketHandler {

    public static void sendPacketToHeadset(BluetoothHeadset bluetoothHeadset, CAIPProtocol packet) {
        // A null headset skips the send, so the packet's frame is never built.
        if (bluetoothHeadset != null) {
            bluetoothHeadset.send(packet.getByteArrayToSend());
        }
    }
}
