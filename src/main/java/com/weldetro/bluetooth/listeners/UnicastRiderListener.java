/*
 * Gets the unicast service parsed from each unicast message.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;

public interface UnicastRiderListener {
    void onUnicastRiderStarted(DMCUnicastService service);
}
