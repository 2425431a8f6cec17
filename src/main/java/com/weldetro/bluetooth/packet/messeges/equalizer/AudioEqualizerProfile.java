/*
 * Sends the equalizer command with the profile's index as its one parameter; e.g. PROFILE_TWO
 * gives [0, CMD_EQUALIZER_PROFILE, 2].
 */
package com.weldetro.bluetooth.packet.messeges.equalizer;

import com.weldetro.bluetooth.packet.CommandPacket;
import com.weldetro.bluetooth.packet.messeges.Profile;

/**
 * Selects the equalizer profile.
 */
public class AudioEqualizerProfile extends CommandPacket {

    public AudioEqualizerProfile(Profile profile) {
        super(CMD_EQUALIZER_PROFILE, (byte) profile.getChannelIndex());
    }
}
