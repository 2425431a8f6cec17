// Stand-in for the missing parts of the mySPIN keyboard library (Bosch, on no registry here): plain
// pieces that let the library files of the first commit compile and run; the head unit is not rebuilt.
package com.bosch.myspin.keyboardlib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

/** The library's pictures are plain grey squares here. */
final class ImageResources {

    static Bitmap getBitmap(Resources resources, int index) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return bitmap;
    }
}
