// Stand-in for the mySPIN server SDK (Bosch, on no registry here). The head unit is a device that is
// not rebuilt: this keeps the SDK's calls working and lets a start or a test report a car connected.
package com.bosch.myspin.serversdk.resource;

import android.content.res.Resources;

/** The SDK ships no font of its own here, so callers fall back to their default typeface. */
public class ResourceLoader {

    private static ResourceLoader sInstance;

    public static synchronized ResourceLoader getInstance(Resources resources) {
        if (sInstance == null) sInstance = new ResourceLoader();
        return sInstance;
    }

    public byte[] getTypeFace(int index) {
        return null;
    }
}
