/*
 * Callbacks from a child screen to its parent: group entry, back press, edit mode.
 */
package com.weldetro.smartset.mvp.intercom.groups.active_group

interface IParentInteractionListener {
    fun onEnterCurrentGroup()
    fun onGroupListBackButtonClick()
    fun isEditModeEnabled(isEnabled: Boolean)
}
