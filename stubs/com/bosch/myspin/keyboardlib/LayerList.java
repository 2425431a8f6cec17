// Stand-in for the missing parts of the mySPIN keyboard library (Bosch, on no registry here): plain
// pieces that let the library files of the first commit compile and run; the head unit is not rebuilt.
package com.bosch.myspin.keyboardlib;

import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/** The layers drawn for the head unit, bottom first; the last one is on top. */
class LayerList {

    private final List<Layer> mLayers = new ArrayList<>();
    private final List<ViewTreeObserver.OnDrawListener> mDrawListeners = new ArrayList<>();

    List<Layer> getLayers() {
        return mLayers;
    }

    Layer getTopLayer() {
        return mLayers.isEmpty() ? null : mLayers.get(mLayers.size() - 1);
    }

    void addOnDrawListener(ViewTreeObserver.OnDrawListener listener) {
        mDrawListeners.add(listener);
    }
}
