/*
 * Callback receiving a preset slot position and the frequency to save there.
 */
package com.weldetro.smartset.listener;

public interface FMPickerFinisheActionListener {
    void onSaveOnPresetPosition(int position, double frequency);
}
