package com.weldetro.smartset.host;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The phone's media player: asked for the length of a song before it has one, it throws as a phone's does. */
@Implements(MediaPlayer.class)
public class PhoneMediaPlayer extends ShadowMediaPlayer {

    @Implementation
    @Override
    protected int getDuration() {
        // In these states no song is loaded yet.
        if (getState() == State.IDLE || getState() == State.INITIALIZED || getState() == State.ERROR) {
            throw new IllegalStateException();
        }
        return super.getDuration();
    }
}
