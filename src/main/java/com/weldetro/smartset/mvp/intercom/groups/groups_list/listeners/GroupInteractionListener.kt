/*
 * Callbacks that show or hide the pairing buttons.
 */
package com.weldetro.smartset.mvp.intercom.groups.groups_list.listeners

interface GroupInteractionListener {
    fun onHidePairingButtons()
    fun onShowPairingButtons()
}
