/*
 * No-argument callback that an implementer receives when a back press is reported.
 */
package com.weldetro.smartset.listener.myspin;

public interface MySpinIntercomButtonClickInterface {
    void onMySpinBackButtonPressed();
}
