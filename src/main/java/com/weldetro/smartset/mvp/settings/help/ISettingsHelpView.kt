/*
 * Callbacks a presenter uses to toggle the commands list and the connection state.
 */
package com.weldetro.smartset.mvp.settings.help

import com.weldetro.smartset.base.view.IBaseView

interface ISettingsHelpView : IBaseView {
    fun setupListOfCommands(visible: Boolean)
    fun onDeviceConnected()
    fun onDeviceDisconnected()
}
