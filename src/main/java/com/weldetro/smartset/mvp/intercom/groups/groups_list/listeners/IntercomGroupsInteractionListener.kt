/*
 * Callbacks for group actions on the list. The delete callback also reports whether the removed
 * group was the last one, and two callbacks signal that select mode started or was interrupted.
 */
package com.weldetro.smartset.mvp.intercom.groups.groups_list.listeners

import com.weldetro.smartset.mvp.intercom.database.IntercomGroupModel

interface IntercomGroupsInteractionListener {
    fun onDeleteIntercomGroup(group: IntercomGroupModel, isLastGroupRemoved: Boolean)
    fun onEnterIntercomGroup(group: IntercomGroupModel)
    fun onIntercomGroupSelectModeActive()
    fun onIntercomGroupSelectModeInterrupt()
}
