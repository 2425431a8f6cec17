/*
 * Callbacks for resetting a DMC group and for a back-arrow press.
 */
package com.weldetro.smartset.listener;

public interface OnCurrentGroupBackInteraction {
    void onDMCGroupReset();
    void onBackArrowPressed();
}
