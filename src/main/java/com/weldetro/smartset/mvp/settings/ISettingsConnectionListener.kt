/*
 * Declares two no-argument callbacks, one for a connected state and one for a disconnected state.
 */
package com.weldetro.smartset.mvp.settings

interface ISettingsConnectionListener {
    fun updateSettingsMainActivityWithConnectedState()
    fun updateSettingsMainActivityWithDisconnectedState()
}
