/*
 * Sends DMC group commands to the headset: toggling the group mute, and stopping a private chat
 * with one rider. The class implements ServiceStateListener but ignores every state change.
 */
package com.weldetro.smartset.services;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCMuteGroup;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.Rider;

public class MySpinDMCService extends DeviceService implements ServiceStateListener {

    public MySpinDMCService(BluetoothHeadset bluetoothHeadset) {
        super(bluetoothHeadset);
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper stateHelper) {

    }

    /**
     * Builds a new parameterless packet on each call; this code does not choose between mute and
     * unmute.
     */
    public void toggleMuteDMCGroup() {
        DMCMuteGroup dmcMuteGroup = new DMCMuteGroup();
        PacketHandler.sendPacketToHeadset(getBluetoothHeadset(), dmcMuteGroup);
    }

    public void stopPrivateChat(Rider rider) {
        DMCUnicast dmcUnicast = new DMCUnicast(rider, DMCUnicast.Request.STOP);
        PacketHandler.sendPacketToHeadset(getBluetoothHeadset(), dmcUnicast);
    }
}
