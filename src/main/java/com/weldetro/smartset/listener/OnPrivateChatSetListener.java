/*
 * Callbacks carrying the Rider for a private chat being set, stopped, or set for the first time.
 */
package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.services.Rider;

public interface OnPrivateChatSetListener {
    void onPrivateChatSetlistener(Rider rider);
    void onPrivateChatStopListener(Rider rider);
    void onFirstTimePrivateChatSetListener(Rider rider);
}
