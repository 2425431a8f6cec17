/*
 * Callbacks from a child fragment for entering or leaving DMC group select mode, or pressing
 * leave.
 */
package com.weldetro.smartset.listener;

public interface OnChildFragmentDMCGroupSelectInteraction {
    void onChildFragmentExitSelectMode();
    void onChildFragmentEnterSelectMode();
    void onChildFragmentLeaveButtonClicked();
}
