// Stand-in for the missing parts of the mySPIN keyboard library (Bosch, on no registry here): plain
// pieces that let the library files of the first commit compile and run; the head unit is not rebuilt.
package com.bosch.myspin.keyboardlib.utils;

import android.util.Log;

public final class KbLogger {

    public static void logWarning(String message) {
        Log.w("MySpinKeyboard", message);
    }
}
