/*
 * Single-method callback that receives a MySpinFocusControlEvent, usable as a lambda.
 */
package com.weldetro.smartset.listener.myspin;

import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;

public interface MySpinFocusControlEventListener {
    void onFocusControlEvent(MySpinFocusControlEvent event);
}
