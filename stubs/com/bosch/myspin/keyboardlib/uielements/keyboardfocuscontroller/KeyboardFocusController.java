// Stand-in for the missing parts of the mySPIN keyboard library (Bosch, on no registry here): plain
// pieces that let the library files of the first commit compile and run; the head unit is not rebuilt.
package com.bosch.myspin.keyboardlib.uielements.keyboardfocuscontroller;

import android.view.MotionEvent;

import com.bosch.myspin.keyboardlib.uielements.MySpinKeyboardButton;

/** Moves the knob focus over the keys; there is no knob here, so it only keeps its state. */
public class KeyboardFocusController {

    private int mSavedStates;
    private MySpinKeyboardButton mKeyboardButton;

    public void saveState() {
        mSavedStates++;
    }

    public void reset() {
        mSavedStates = 0;
        mKeyboardButton = null;
    }

    public void switchKeyboard(MySpinKeyboardButton button) {
        mKeyboardButton = button;
    }

    public void onFlyinAdded() {
    }

    public void onFlyinUpdated() {
    }

    public void onPredictionsAdded() {
    }

    public void onPredictionsUpdated() {
    }

    public void onPredictionsDismissed() {
    }

    public void onTouchEvent(MotionEvent event) {
    }
}
