// Stand-in for the missing parts of the mySPIN keyboard library (Bosch, on no registry here): plain
// pieces that let the library files of the first commit compile and run; the head unit is not rebuilt.
package com.bosch.myspin.keyboardlib;

/** The link to the head unit's service; it only records what was asked of it. */
class ServiceClient {

    enum ScreenMode {
        Default, Presentation
    }

    static String sessionId;

    private ScreenMode mScreenMode = ScreenMode.Default;
    private boolean mDisplayRequested;

    void setScreenMode(ScreenMode screenMode) {
        mScreenMode = screenMode;
    }

    void onDisplayRequested() {
        mDisplayRequested = true;
    }
}
