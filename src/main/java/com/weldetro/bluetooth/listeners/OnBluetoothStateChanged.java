/*
 * Gets whether the phone's Bluetooth adapter is on or off.
 */
package com.weldetro.bluetooth.listeners;

public interface OnBluetoothStateChanged {
    void onBluetoothStateChanged(boolean isOn);
}
