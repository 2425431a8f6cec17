/*
 * Callbacks for preset clicks, entering edit mode, and choosing a frequency for a position.
 */
package com.weldetro.smartset.listener;

public interface OnRadioPresetClickListener {
    void onRadioPresetClick(int position);
    void onForEditPresetClick();
    void onEditPresetClickForChooseFrequency(int position, double frequency);
}
