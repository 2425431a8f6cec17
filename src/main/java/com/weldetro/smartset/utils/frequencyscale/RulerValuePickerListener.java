package com.weldetro.smartset.utils.frequencyscale;

/**
 * Callbacks from RulerValuePicker: one after scrolling settles, one for each scroll movement.
 */
public interface RulerValuePickerListener {

    /**
     * Called when a value is selected from current center position
     *
     * @param selectedValue center inner value
     */
    void onValueChange(double selectedValue);

    /**
     * Called when ruler is scrolled
     *
     * @param currentValue inner value on the center of view while scrolling
     */
    void onIntermediateValueChange(double currentValue);
}
