/*
 * Callbacks for an activity entering or exiting select mode and for confirming leave.
 */
package com.weldetro.smartset.listener;

public interface OnDMCGroupsSelectModeActivityFragmentInteraction {
    void onActivityEnterSelectMode();
    void onActivityExitSelectMode();
    void onLeaveButtonPositiveClick();
}
