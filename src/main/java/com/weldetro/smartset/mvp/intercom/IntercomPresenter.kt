/*
 * Presents the intercom screen by watching three shared Device data holders and turning their
 * values into calls on IIntercomView. subscribeToUpdates and unsubscribeFromUpdates register and
 * remove the same three observer instances, so they must be called as a pair. The configuration
 * observer drives tab availability, the single-channel flag and the DMC/Bluetooth screen. The
 * channel and service-state observers both recompute the three-dots menu state. The remaining
 * methods read the holders' current values on demand or queue operations on Device for mode
 * switching and channel reset.
 */
package com.weldetro.smartset.mvp.intercom

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.Channel
import com.weldetro.bluetooth.packet.messeges.intercom.ICResetPairedDevice
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.StateType
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.bluetooth.packet.messeges.settings.configs.PPFConfig
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.operations.bluetooth.ResetPairedDevices
import com.weldetro.smartset.operations.settings.DmcToICSwitchToggleOperation
import com.weldetro.smartset.utils.BluetoothUtils
import com.weldetro.smartset.utils.DMCUtils

class IntercomPresenter : BasePresenter<IIntercomView>() {
    override fun subscribeToUpdates() {
        Device.headsetConfigParamsDataHolder.subscribeToLiveData(headsetConfigsObserver)
        Device.connectedChannelsDataHolder.subscribeToLiveData(connectedChannelsObserver)
        Device.serviceStateDataHolder.subscribeToLiveData(stateServiceObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.headsetConfigParamsDataHolder.unsubscribeFromLiveData(headsetConfigsObserver)
        Device.connectedChannelsDataHolder.unsubscribeFromLiveData(connectedChannelsObserver)
        Device.serviceStateDataHolder.unsubscribeFromLiveData(stateServiceObserver)
    }
  
    /**
     * Nothing happens when the requested mode already matches the current one. Otherwise the
     * switch is queued only in standby, and the dialog is told the target mode, which is the
     * opposite of the current one.
     */
    fun switchDMCtoIC(isDMCMode : Boolean) {
        val isCurrentlyDMCMode = this.isDMCMode()
        if (isDMCMode != isCurrentlyDMCMode) {
            if (!isInStandByMode()) {
                view?.showDialogThatDeviceIsNotInStandBy()
            } else {
                // The queued operation is built without a target mode, so the switch direction
                // comes only from the mode check above.
                Device.putOperationInQueue(DmcToICSwitchToggleOperation())
                view?.showSwitchingModeDialog(!isCurrentlyDMCMode)
            }
        }
    }

    /**
     * The menu state is pushed only in Bluetooth mode when the channel list is not known to be
     * empty; otherwise the view keeps its last state.
     */
    private fun updateThreeDotsState(isDMCMode : Boolean) {
        val channelsTypes = Device.getConnectedChannelsTypes()
        // A missing channel list is treated like a non-empty one
        if (!isDMCMode && (channelsTypes?.isEmpty() != true)) {
            // The menu is enabled only while there are zero active Bluetooth calls.
            val isEnabled = BluetoothUtils.getActiveBluetoothCallsCount(stateService) == 0
            view?.isThreeDotsMenuEnabled(isEnabled)
        }
    }
  
    fun isSkiDevice(): Boolean {
        val headsetType = Device.headsetConfigParamsDataHolder.currentValue?.hsTypeConfig?.deviceType
        return headsetType != null && VersionChecker.packtalkSkiFamily.contains(headsetType)
    }

    private fun isInStandByMode() : Boolean {
        // Standby means the headset state is headsetConnected and DMCUtils reports no active
        // private chat; a missing state counts as not in standby.
        val stateServiceType = stateService?.stateType == StateType.headsetConnected
        val privateChatActive = !DMCUtils.isPrivateChatActive()
        return stateServiceType && privateChatActive
    }

    private val stateService: HeadsetStateHelper?
        get() = Device.serviceStateDataHolder.currentValue

    fun resetICChannels() {
        Device.putOperationInQueue(ResetPairedDevices(ICResetPairedDevice.ResetType.IC))
    }
  
    fun isDMCMode(): Boolean {
        val headsetConfigs = Device.headsetConfigParamsDataHolder.currentValue
        val packTalkToogleConfig = headsetConfigs?.packTalkToogleConfig
        // A missing configuration or toggle config counts as not DMC mode.
        return ((packTalkToogleConfig != null) && (packTalkToogleConfig.isDMCModeEnabled()))
    }

    fun isDmcGroupEnabled() :Boolean {
        val dmcGroup: GroupingRecord? = Device.groupingRecordDataHolder.currentValue
        // A missing grouping record counts as no group enabled.
        return dmcGroup != null && !dmcGroup.isNoGroupAvailable
    }

    fun isDMCModeSupported(): Boolean {
        val headsetConfigs = Device.headsetConfigParamsDataHolder.currentValue
        val ppfConfig: PPFConfig? = headsetConfigs?.ppfConfig
        val isDMCSupported =  ((ppfConfig != null) && (ppfConfig.isHasDMC))
        return isDMCSupported
    }

    private val headsetConfigsObserver: Observer<HeadsetConfigsHelper> =
        Observer {
            // True only when exactly one channel is listed; a missing config or list gives false.
            view?.isOnlyOneSupportedChannel(it?.ppfConfig?.supportedChanels?.size == 1)
            view?.updateDMCBluetoothScreen(it?.packTalkToogleConfig?.isDMCModeEnabled() == true)

            // Tabs are available only when the headset reports both DMC and Bluetooth support.
            val isDMCAvailable = it?.ppfConfig?.isHasDMC == true
                    && it.ppfConfig?.hasBluetoothSupport() == true
            view?.updateTabsAvailability(isDMCAvailable)

        }

    private val connectedChannelsObserver: Observer<Channel> =
        Observer {
            // The emitted channel is ignored; the DMC mode is reread from the current headset
            // configuration.
            val isDMCMode = Device.headsetConfigParamsDataHolder.currentValue?.packTalkToogleConfig?.isDMCModeEnabled() == true
            updateThreeDotsState(isDMCMode)
        }

    private val stateServiceObserver: Observer<HeadsetStateHelper> =
        Observer {
            // The emitted state is ignored here as well; updateThreeDotsState reads the current
            // state through stateService.
            val isDMCMode = Device.headsetConfigParamsDataHolder.currentValue?.packTalkToogleConfig?.isDMCModeEnabled() == true
            updateThreeDotsState(isDMCMode)
        }

    companion object {
        fun createPresenter() = IntercomPresenter()
    }
}
