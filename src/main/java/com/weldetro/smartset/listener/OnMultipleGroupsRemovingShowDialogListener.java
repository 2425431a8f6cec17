/*
 * Single callback with the active group's name and a count when removing groups.
 */
package com.weldetro.smartset.listener;

public interface OnMultipleGroupsRemovingShowDialogListener {
    void onCurrentGroupRemoving(String activeGroupName, int num);
}
