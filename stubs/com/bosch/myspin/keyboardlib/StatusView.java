// Stand-in for the missing parts of the mySPIN keyboard library (Bosch, on no registry here): plain
// pieces that let the library files of the first commit compile and run; the head unit is not rebuilt.
package com.bosch.myspin.keyboardlib;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.View;

import com.bosch.myspin.serversdk.ConnectedScreenConfiguration;

/** The area behind the connected banner, in the configured background colour. */
class StatusView extends View {

    StatusView(Context context) {
        super(context);
    }

    void bindConfiguration(ConnectedScreenConfiguration configuration, Typeface typeface) {
        setBackgroundColor(configuration.getBackgroundColor());
    }

    void updateOrientation(int orientation) {
        setRotation(orientation == Configuration.ORIENTATION_LANDSCAPE ? 90 : 0);
    }
}
