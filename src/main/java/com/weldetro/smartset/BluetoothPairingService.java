/*
 * Keeps pairing state in static fields shared by the whole process: whether pairing has started,
 * the channel to pair on and the last pairing type. Callers set and read these through the static
 * accessors. Until set, the flag is false, the channel is A and the type is the first PairingType
 * constant.
 */
package com.weldetro.smartset;

import com.weldetro.bluetooth.packet.messeges.Channel;

/**
 * A service responsible for bluetooth pairing flag
 */

public class BluetoothPairingService {

    private static boolean mBluetoothPairingFlag;
    private static Channel mPairingChannel = Channel.A;
    private static PairingType mPairingType = PairingType.CARDO;


    public static boolean isBluetoothPairingStarted() {
        return mBluetoothPairingFlag;
    }

    public static void setBluetoothPairingStarted(boolean bluetoothPairingFlag) {
        BluetoothPairingService.mBluetoothPairingFlag = bluetoothPairingFlag;
    }

    public static Channel getPairingChannel() {
        return mPairingChannel;
    }

    public static void setPairingChannel(Channel mPairingChannel) {
        BluetoothPairingService.mPairingChannel = mPairingChannel;
    }

    public static PairingType getLastPairingType() {
        return mPairingType;
    }

    public static void setLastPairingType(PairingType pairingType) {
        mPairingType = pairingType;
    }
}
