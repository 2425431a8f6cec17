/*
 * Callbacks through which the groups screen asks its activity to change the back arrow, edit mode,
 * the select state and group-manager visibility.
 */
package com.weldetro.smartset.mvp.intercom.groups.groups_list.listeners

interface ActivityInterectionListener {
    fun changeBackButtonState(isBackArrow: Boolean)
    fun isActiveGroupEditModeEnabled(isEditModeEnable: Boolean)
    fun onSelectGroupsStateActive()
    fun showHideGroupManagerScreen(isShow: Boolean)
}
