/*
 * Callbacks for cancelling or confirming leaving the group at a position.
 */
package com.weldetro.smartset.listener;

public interface OnSingleDMCGroupLeavingInteractionListener {
    void onGroupLeaveCancel();
    void onGroupLeaveConfirm(int position);
}
