/*
 * Callbacks for the auto-tune, edit and reset-all preset buttons of an FM bottom sheet.
 */
package com.weldetro.smartset.listener;

public interface OnFMBottomSheetDialogButtonPressed {
    void onAutoTunePresetsClick();
    void onEditPresetsClick();
    void onResetAllPresetsClick();
}
