// Stand-in for the missing parts of the mySPIN keyboard library (Bosch, on no registry here): plain
// pieces that let the library files of the first commit compile and run; the head unit is not rebuilt.
package com.bosch.myspin.keyboardlib;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bosch.myspin.serversdk.ConnectedScreenConfiguration;

/** Shows the connected banner in the middle of the phone screen while the car drives it. */
class ContentView extends FrameLayout {

    interface ContentCallback {
        void resetBrightness();

        void scheduleRestore();

        void notifyListener();
    }

    private final ConnectedScreenBanner mBanner;
    private ContentCallback mCallback;

    ContentView(Context context) {
        super(context);
        mBanner = new ConnectedScreenBanner(context);
        addView(mBanner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.resetBrightness();
                mCallback.scheduleRestore();
                mCallback.notifyListener();
            }
        });
    }

    void bindConfiguration(ConnectedScreenConfiguration configuration, String connecting, ContentCallback callback,
                           Typeface typeface) {
        mCallback = callback;
        mBanner.bindConfiguration(configuration, connecting, typeface);
    }

    void updateOrientation(int orientation) {
        mBanner.requestLayout();
    }

    void start() {
        mBanner.startFading();
    }

    void stop() {
        mBanner.stopFading();
    }

    void setSubtitle(String subtitle) {
        mBanner.setSubtitle(subtitle);
    }

    void onDimmed(boolean dimmed) {
        if (dimmed) mBanner.setDarkText();
        else mBanner.setLightText();
    }

    void onBrightnessRestored() {
        mBanner.setLightText();
    }
}
