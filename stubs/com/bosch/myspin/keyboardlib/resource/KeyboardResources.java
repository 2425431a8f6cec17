// Stand-in for the missing parts of the mySPIN keyboard library (Bosch, on no registry here): plain
// pieces that let the library files of the first commit compile and run; the head unit is not rebuilt.
package com.bosch.myspin.keyboardlib.resource;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

/** The keyboard's icons are plain squares here, a shade per icon number. */
public final class KeyboardResources {

    public static Bitmap loadBitmap(Resources resources, int index) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        int shade = 80 + (index * 5) % 150;
        bitmap.eraseColor(Color.rgb(shade, shade, shade));
        return bitmap;
    }
}
