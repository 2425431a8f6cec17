// Stand-in for the mySPIN server SDK (Bosch, on no registry here). The head unit is a device that is
// not rebuilt: this keeps the SDK's calls working and lets a start or a test report a car connected.
package com.bosch.myspin.serversdk.uielements.keyboardinterface;

/** Counts language-button presses; there is no head-unit keyboard to switch here. */
public class KeyboardRegister {

    private static final KeyboardRegister INSTANCE = new KeyboardRegister();
    private int mLanguageClicks;

    public static KeyboardRegister getInstance() {
        return INSTANCE;
    }

    public void onLanguageButtonClick() {
        mLanguageClicks++;
    }
}
