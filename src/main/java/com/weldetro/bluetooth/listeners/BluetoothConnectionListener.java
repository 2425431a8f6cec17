/*
 * Told of connection attempts, failed or lost links and name updates.
 */
package com.weldetro.bluetooth.listeners;

public interface BluetoothConnectionListener {
    void onDeviceConnecting();
    void onDeviceDisconnected();
    void onNameUpdateListener(String name);
}
