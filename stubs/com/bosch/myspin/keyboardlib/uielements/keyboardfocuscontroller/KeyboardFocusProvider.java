// Stand-in for the missing parts of the mySPIN keyboard library (Bosch, on no registry here): plain
// pieces that let the library files of the first commit compile and run; the head unit is not rebuilt.
package com.bosch.myspin.keyboardlib.uielements.keyboardfocuscontroller;

public final class KeyboardFocusProvider {

    /** No head unit here reports a knob, so no focus capability. */
    public static int getCapability() {
        return 0;
    }
}
