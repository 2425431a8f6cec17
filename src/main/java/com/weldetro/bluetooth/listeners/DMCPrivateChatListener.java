/*
 * Gets the private chat service parsed from each unicast message.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.services.DMCPrivateChatService;

public interface DMCPrivateChatListener {
    void onPrivateChatServiceChange(DMCPrivateChatService service);
}
