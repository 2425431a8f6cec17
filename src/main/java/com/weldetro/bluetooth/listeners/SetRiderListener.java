/*
 * Gets the raw frame of a grouping-done message.
 */
package com.weldetro.bluetooth.listeners;

public interface SetRiderListener {
    void onRiderSetted(byte[] data);
}
