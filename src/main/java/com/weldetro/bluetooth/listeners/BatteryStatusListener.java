/*
 * Gets the battery status from each battery service message.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus;

public interface BatteryStatusListener {
    void onBatteryStatusChange(BatteryStatus.Status status);
}
