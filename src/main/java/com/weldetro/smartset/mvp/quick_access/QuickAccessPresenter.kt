/*
 * Presenter for the quick-access screen that picks which audio panel variant the view shows and
 * passes battery and intercom-mode updates to it. It registers three observers on the Device data
 * holders (headset config, service state and battery) in subscribeToUpdates, and unregisters the
 * same three in unsubscribeFromUpdates. Config and state observers both lead to
 * onSetupAudioFragment, which is chosen from capability checks on the current config plus the
 * current streaming state. The battery observer forwards each non-null status unchanged.
 */
package com.weldetro.smartset.mvp.quick_access

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.StateType
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.mvp.quick_access.audio.AudioFragmentType
import com.weldetro.smartset.utils.HeadsetAudioUtils

class QuickAccessPresenter : BasePresenter<IQuickAccessView>() {


    /**
     * Read fresh from the holder on every access, so it is null until a config has been received.
     */
    private val configs: HeadsetConfigsHelper?
        get() {
            return Device.headsetConfigParamsDataHolder.currentValue
        }

    private fun getServiceState() = Device.serviceStateDataHolder.currentValue


    override fun subscribeToUpdates() {
        Device.headsetConfigParamsDataHolder.subscribeToLiveData(hardwareConfigObserver)
        Device.serviceStateDataHolder.subscribeToLiveData(stateObserver)
        Device.batteryStatusDataHolder.subscribeToLiveData(batteryObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.headsetConfigParamsDataHolder.unsubscribeFromLiveData(hardwareConfigObserver)
        Device.serviceStateDataHolder.unsubscribeFromLiveData(stateObserver)
        Device.batteryStatusDataHolder.unsubscribeFromLiveData(batteryObserver)
    }

    fun isFmAvailable(): Boolean {
        // Treated as available when no config or ppfConfig exists.
        return this.configs?.ppfConfig?.isHasFM ?: true
    }

    fun isICSupported(): Boolean {
        // Also defaults to true with no config, unlike hasDMCOrIntercom.
        return this.configs?.ppfConfig?.hasBluetoothSupport() ?: true
    }

    /**
     * Each elvis binds before the ||, so this is (IC or false) || (DMC or false), which is false
     * with no config.
     */
    fun hasDMCOrIntercom(): Boolean {
        return this.configs?.ppfConfig?.hasBluetoothSupport() ?: false || this.configs?.ppfConfig?.isHasDMC ?: false
    }

    private val stateObserver = object : Observer<HeadsetStateHelper> {
        override fun onChanged(headsetStateHelper: HeadsetStateHelper?) {
            handleMusicFmScreensState()
        }
    }

    /**
     * A2DP streaming or passenger sharing selects a music variant. Otherwise an FM variant is set
     * only while FM plays, and if nothing plays the view is left unchanged.
     */
    private fun handleMusicFmScreensState() {
        if (getServiceState()?.stateType == StateType.headsetA2DPStreaming ||
            getServiceState()?.stateType == StateType.headsetA2DPSharingPsgnr
        ) {
            handleMusicScreensStates()
        } else {
            if (HeadsetAudioUtils.isFMPlaying(Device.caipHeadsetHandler)) {
                handleFMScreensStates()
            }
        }
    }

    /**
     * Sets a music variant first, then handleMusicFmScreensState may replace it with an FM one, so
     * the last onSetupAudioFragment call wins. The intercom flag is false when the toggle config
     * is missing.
     */
    private val hardwareConfigObserver = object : Observer<HeadsetConfigsHelper> {
        override fun onChanged(hardwareConfigHelper: HeadsetConfigsHelper?) {
            if (hardwareConfigHelper != null) {
                handleMusicScreensStates()
                handleMusicFmScreensState()
                view?.onIntercomModeChange(hardwareConfigHelper.packTalkToogleConfig?.isDMCModeEnabled ?: false)
            }
        }
    }


    /**
     * With no config, hasDMCOrIntercom is false and isFmAvailable is true, so this yields
     * MUSIC_WITHOUT_IC.
     */
    private fun handleMusicScreensStates() {
        if (hasDMCOrIntercom()) {
            view?.onSetupAudioFragment(AudioFragmentType.MUSIC)
        } else {
            if (isFmAvailable()) {
                view?.onSetupAudioFragment(AudioFragmentType.MUSIC_WITHOUT_IC)
            } else {
                view?.onSetupAudioFragment(AudioFragmentType.MUSIC_ONLY)
            }
        }
    }

    private fun handleFMScreensStates() {
        if (!hasDMCOrIntercom()) {
            view?.onSetupAudioFragment(AudioFragmentType.FM_WITHOUT_IC)
        } else {
            view?.onSetupAudioFragment(AudioFragmentType.FM)
        }
    }

    /**
     * Null statuses are dropped, so the view keeps the last battery state it received.
     */
    private val batteryObserver = object : Observer<BatteryStatus.Status> {
        override fun onChanged(batteryStatus: BatteryStatus.Status?) {
            if (batteryStatus != null) {
                view?.onUpdateBatteryState(batteryStatus)
            }
        }
    }


}
