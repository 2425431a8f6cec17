// Stand-in for the missing parts of the mySPIN keyboard library (Bosch, on no registry here): plain
// pieces that let the library files of the first commit compile and run; the head unit is not rebuilt.
package com.bosch.myspin.keyboardlib;

import android.graphics.drawable.Drawable;

interface Layer {
    boolean isOverlay();

    Drawable getDrawable();
}
