/*
 * Gets the status parsed from each disconnect service message.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.services.DisconnectService;

public interface DisconnectStatusListenner {
    void onDisconnectStatusListenner(DisconnectService.DisconnectStatus status);
}
