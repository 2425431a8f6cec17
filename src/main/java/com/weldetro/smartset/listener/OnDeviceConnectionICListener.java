/*
 * Single no-argument callback for when a Bluetooth device is connected.
 */
package com.weldetro.smartset.listener;

public interface OnDeviceConnectionICListener {
    void onBluetoothDeviceConnected();
}
