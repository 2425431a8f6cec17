// Stand-in for the mySPIN server SDK (Bosch, on no registry here). The head unit is a device that is
// not rebuilt: this keeps the SDK's calls working and lets a start or a test report a car connected.
package com.bosch.myspin.serversdk.focuscontrol;

public class MySpinFocusControlEvent {

    private final int mAction;
    private final int mKeyCode;

    public MySpinFocusControlEvent(int action, int keyCode) {
        mAction = action;
        mKeyCode = keyCode;
    }

    public int getAction() {
        return mAction;
    }

    public int getKeyCode() {
        return mKeyCode;
    }
}
