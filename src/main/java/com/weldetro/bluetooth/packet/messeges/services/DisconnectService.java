/*
 * Reads the disconnect reason from a service message and, as a side effect of construction,
 * empties the headset's connected-channel collections. The byte at index 5 selects one of six
 * DisconnectStatus values, and getStatus returns the result.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;

public class DisconnectService {

    private static final int PACKET_SIZE = 6;
    private static final int STATUS_INDEX = 5;
    private DisconnectStatus mStatus;

    public DisconnectService(byte[] messageData) {
        // Arrays of 6 bytes or fewer return before the status is decoded and before the channels
        // are cleared, so getStatus returns null and the channel collections are left untouched.
        if (messageData.length <= PACKET_SIZE) {
            return;
        }

        // A byte outside 0–5 leaves mStatus null, but the channels are still cleared below.
        switch (messageData[STATUS_INDEX]) {
            case 0:
                mStatus = DisconnectStatus.regular;
                break;
            case 1:
                mStatus = DisconnectStatus.pairing;
                break;
            case 2:
                mStatus = DisconnectStatus.conference;
                break;
            case 3:
                mStatus = DisconnectStatus.voiceMenu;
                break;
            case 4:
                mStatus = DisconnectStatus.shutdown;
                break;
            case 5:
                mStatus = DisconnectStatus.resetPairing;
                break;
        }

        clearBluetoothChannels();
        Log.d("DisconnectStatus", "DisconnectStatus " + mStatus);
    }

    public DisconnectStatus getStatus() {
        return mStatus;
    }

    /**
     * The guard checks the headset, its handler and the channel list; the channel types collection
     * is cleared in the same step.
     */
    private void clearBluetoothChannels() {
        BluetoothHeadset mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        if (mBluetoothHeadset != null && mBluetoothHeadset.getServiceMessagesHandler() != null &&
                mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannels() != null) {
            mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannels().clear();
            mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().clear();
        }
    }

    /**
     * Each constant's number equals the byte value the constructor maps to it.
     */
    public enum DisconnectStatus {
        regular(0),
        pairing(1),
        conference(2),
        voiceMenu(3),
        shutdown(4),
        resetPairing(5);
        private int mValue;

        DisconnectStatus(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
}
