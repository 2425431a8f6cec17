/*
 * Keeps one app-wide set of intercom groups chosen for deletion, plus an all-selected flag. Adding
 * and removing groups notifies a single registered listener with the new selection count.
 */
package com.weldetro.smartset.mvp.intercom

import android.util.Log

import com.weldetro.smartset.mvp.intercom.database.IntercomGroupModel

object IntercomSelectedGroupsService {
    /**
     * Membership checks and removal match on groupId, while the set itself deduplicates by
     * equality.
     */
    val selectedGroups = mutableSetOf<IntercomGroupModel>()
    var areAllGroupsSelected = false
    private var selectedGroupNumbersListener: OnDeleteDMCGroupsStateChangedListener? = null

    fun addGroupToSelection(
        group: IntercomGroupModel,
        areAllGroupsSelected: Boolean
    ) {
        if (!selectedGroups.contains(group))
            selectedGroups.add(group)
        this.areAllGroupsSelected = areAllGroupsSelected
        Log.d("IntercomGroupsService","All groups selected " + this.areAllGroupsSelected)
        updateGroupsNumberListener()
    }

    fun removeGroupFromSelected(group: IntercomGroupModel) {
        selectedGroups.removeAll { it.groupId == group.groupId }
        // Removing any group always clears the all-selected flag.
        areAllGroupsSelected = false
        updateGroupsNumberListener()
    }

    fun clearSelectedGroups() {
        // Clears the set without notifying the listener and leaves areAllGroupsSelected unchanged.
        selectedGroups.clear()
    }

    /**
     * Only one listener is held, and each call replaces the previous one.
     */
    fun setGroupCapacityListener(selectedGroupNumbersListener: OnDeleteDMCGroupsStateChangedListener) {
        this.selectedGroupNumbersListener = selectedGroupNumbersListener
    }

    fun isGroupSelected(group: IntercomGroupModel) = selectedGroups.any { group.groupId == it.groupId }

    private fun updateGroupsNumberListener() {
        if (selectedGroups.isEmpty()) {
            selectedGroupNumbersListener?.onNoGroupsSelected()
        } else {
            selectedGroupNumbersListener?.onGroupsSelected(selectedGroups.size)
        }
    }

}
