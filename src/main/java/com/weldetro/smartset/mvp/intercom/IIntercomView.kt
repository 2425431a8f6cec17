/*
 * Declares the callbacks an intercom screen exposes so its presenter can push tab, mode, menu and
 * dialog state into it.
 */
package com.weldetro.smartset.mvp.intercom

import com.weldetro.smartset.base.view.IBaseView

interface IIntercomView : IBaseView {

    fun updateTabsAvailability(isIntercomSupported: Boolean)

    fun updateDMCBluetoothScreen(isDMCMode: Boolean)

    fun isOnlyOneSupportedChannel(isOneSupported: Boolean)

    fun isThreeDotsMenuEnabled(isEnable: Boolean)

    fun showSwitchingModeDialog(isSwitchingToDMCMode: Boolean)

    fun showDialogThatDeviceIsNotInStandBy()
}
