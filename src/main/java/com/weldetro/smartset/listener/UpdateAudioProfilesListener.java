/*
 * Single callback carrying the updated audio Profile.
 */
package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.Profile;

public interface UpdateAudioProfilesListener {
    void onAudioProfilesUpdates(Profile profile);
}
