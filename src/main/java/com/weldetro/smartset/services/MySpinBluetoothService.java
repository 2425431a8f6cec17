/*
 * Handles a channel tap for intercom calls on the headset. With no active call it starts one,
 * tapping the active call's channel ends that call, and tapping any other channel switches calls.
 * A switch ends the old call, then waits for a headset-connected state event before starting the
 * new channel's call. The two fields below carry that pending switch between onChannelClick and
 * onServiceStateChanged.
 */
package com.weldetro.smartset.services;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.intercom.ICEndCall;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartChannelCall;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.smartset.utils.BluetoothUtils;

public class MySpinBluetoothService extends DeviceService implements ServiceStateListener {

    private boolean switchBluetoothCallAfterEnding = false;
    private Channel newBtCallChannel;

    public MySpinBluetoothService(BluetoothHeadset bluetoothHeadset) {
        super(bluetoothHeadset);
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        // After starting the pending call the listener removes itself and clears the flag, so
        // later connected events do not start the call again.
        if (switchBluetoothCallAfterEnding && headsetStateHelper.getStateType() == StateType.headsetConnected) {
            if (newBtCallChannel != null) {
                startIcCall(newBtCallChannel);
                getBluetoothHeadset().removeServiceStateListener(this);
                switchBluetoothCallAfterEnding = false;
            }
        }
    }

    public void onChannelClick(Channel channel) {
        Channel currentBtCallChannel = BluetoothUtils.getActiveCallChannel();
        if (currentBtCallChannel == null) {
            startIcCall(channel);
        } else {
            if (channel.getChannelIndex() == currentBtCallChannel.getChannelIndex()) {
                endIcCall(channel);
            } else {
                switchCall(currentBtCallChannel, channel);
            }
        }
    }

    private void endIcCall(Channel channel) {
        ICEndCall endCall = new ICEndCall(channel);
        sendOperation(endCall);
    }

    private void startIcCall(Channel channel) {
        ICStartChannelCall startCall = new ICStartChannelCall(channel);
        sendOperation(startCall);
    }

    /**
     * Example: with a call active on channel 1, tapping channel 2 ends channel 1 now, and channel
     * 2's call starts on the next headset-connected event.
     */
    private void switchCall(Channel oldChannel, Channel newChannel) {
        getBluetoothHeadset().addServiceStateListeners(this);
        endIcCall(oldChannel);
        newBtCallChannel = newChannel;
        switchBluetoothCallAfterEnding = true;
    }
}
