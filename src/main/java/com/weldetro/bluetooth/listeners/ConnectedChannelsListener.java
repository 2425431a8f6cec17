/*
 * Gets the parsed channel from each channel-connected service message.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;

public interface ConnectedChannelsListener {
    void onChannelConnected(O2OConnectivityService service);
}
