/*
 * Single callback with a group's name, date string and rider count for leaving.
 */
package com.weldetro.smartset.listener;

public interface OnSingleDMCGroupLeavingListener {
    void onSingleDMCGroupLeaving(String groupName, String date, int groupRiders);
}
