/*
 * Gets the device status decided from the version or settings answers.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;

public interface VersionCheckerListener {
    void onDeviceStatusSeted(VersionChecker.DeviceStatus status);
}
