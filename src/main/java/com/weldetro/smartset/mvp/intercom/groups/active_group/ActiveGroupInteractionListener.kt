/*
 * Callbacks for back and save button presses and for dismissing bottom dialogs.
 */
package com.weldetro.smartset.mvp.intercom.groups.active_group

interface ActiveGroupInteractionListener {

    fun onBackButtonPress()
    fun onSaveButtonPress()
    fun onDissmisAllBottomDialogs()
}
