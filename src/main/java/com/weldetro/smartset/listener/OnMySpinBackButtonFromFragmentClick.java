/*
 * Single no-argument callback for a back button pressed in a fragment.
 */
package com.weldetro.smartset.listener;

public interface OnMySpinBackButtonFromFragmentClick {
    void onMySpinFragmentBackButtonPressed();
}
