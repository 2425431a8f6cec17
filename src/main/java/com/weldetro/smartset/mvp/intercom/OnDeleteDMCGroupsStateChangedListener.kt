/*
 * Callbacks reporting whether any groups are selected for deletion, and how many.
 */
package com.weldetro.smartset.mvp.intercom

interface OnDeleteDMCGroupsStateChangedListener {
    fun onNoGroupsSelected()
    fun onGroupsSelected(num : Int)
}
