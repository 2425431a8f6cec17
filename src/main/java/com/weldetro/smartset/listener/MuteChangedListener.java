/*
 * Single callback reporting the new mute state as a boolean.
 */
package com.weldetro.smartset.listener;

public interface MuteChangedListener {
    void onMuteChangeListener(boolean isMute);
}
