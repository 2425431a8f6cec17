// Stand-in for the mySPIN server SDK (Bosch, on no registry here). The head unit is a device that is
// not rebuilt: this keeps the SDK's calls working and lets a start or a test report a car connected.
package com.bosch.myspin.serversdk.utils;

import android.os.Handler;
import android.os.HandlerThread;

/** A thread with its own looper and a handler on it. */
public class LooperThread extends HandlerThread {

    private Handler mHandler;

    public LooperThread(String name) {
        super(name);
    }

    public synchronized Handler getHandler() {
        if (mHandler == null) mHandler = new Handler(getLooper());
        return mHandler;
    }

    public void release() {
        quitSafely();
    }
}
