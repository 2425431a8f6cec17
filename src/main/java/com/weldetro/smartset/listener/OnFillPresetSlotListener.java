/*
 * Single callback receiving the position of the preset slot to fill.
 */
package com.weldetro.smartset.listener;

public interface OnFillPresetSlotListener {
    void onFillSlotOnPosition(int position);
}
