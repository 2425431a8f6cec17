/*
 * Callback that forwards the activity's back-button press to a listener.
 */
package com.weldetro.smartset.mvp.intercom.groups.groups_list.listeners

interface ActivityBackButtonPressedListener {
    fun onBackButtonPressed()
}
