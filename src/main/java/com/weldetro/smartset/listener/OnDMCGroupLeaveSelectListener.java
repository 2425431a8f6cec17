/*
 * Single no-argument callback for entering DMC group leave-select mode.
 */
package com.weldetro.smartset.listener;

public interface OnDMCGroupLeaveSelectListener {
    void onEnterSelectMode();
}
