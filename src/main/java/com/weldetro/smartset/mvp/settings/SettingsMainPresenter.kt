/*
 * Binds the headset's settings state to a settings screen view and sends settings changes back to
 * the headset. subscribeToUpdates registers four observers on Device data holders, and
 * unsubscribeFromUpdates removes them; each observer pushes the latest values into the view. The
 * equalizer display needs both the headset config and the service state, so both observers call
 * updateEqualizerProfiles, each pairing its new value with the other source's current value from
 * the getters. toggleRDS flips a flag on the cached config and queues an operation that sends it
 * to the headset.
 */
package com.weldetro.smartset.mvp.settings

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.operations.settings.SetHeadsetConfigsParamsOperation
import com.weldetro.smartset.utils.DeviceConfigsUtils
import com.weldetro.smartset.utils.VendorsTypesUtils

class SettingsMainPresenter: BasePresenter<ISettingsMainView>() {

    companion object {
        fun createPresenter(): SettingsMainPresenter {
            return SettingsMainPresenter()
        }
    }

    /**
     * Read again on every access from the holder's current value, so it is null whenever the
     * holder or its value is absent.
     */
    private val settings: HeadsetConfigsHelper?
        get() = Device.headsetConfigParamsDataHolder?.currentValue

    private val service: HeadsetStateHelper?
        get() = Device.serviceStateDataHolder?.currentValue

    /**
     * Changes the cached config object first, then queues that same rdsConfig, so the cache and
     * the queued operation agree; for example, enabled true becomes false and the operation
     * carries false. Does nothing if no config has arrived yet.
     */
    fun toggleRDS() {
        val settings = settings ?: return
        settings.rdsConfig.setConfig(!settings.rdsConfig.isEnabled)
        Device.putOperationInQueue(
            SetHeadsetConfigsParamsOperation(settings.rdsConfig)
        )
    }

    private val headsetConfigParamsObserver: Observer<HeadsetConfigsHelper?> =
        object : Observer<HeadsetConfigsHelper?> {
            override fun onChanged(t: HeadsetConfigsHelper?) {
                t?.rdsConfig?.isEnabled?.let {
                    view?.onRDSEnableChange(it)
                }
                t?.hsTypeConfig?.deviceType?.let {
                    view?.deviceTypeUpdate(it)
                }
                t?.fmRegionConfig?.region?.let {
                    view?.fmBandUpdate(it)
                }
                t?.languageConfig?.language?.let {
                    view?.currentSelectedLanguageUpdate(it)
                }
                // A missing config or ppfConfig counts as no FM support, so setupFMSupporting is
                // called on every update, unlike the optional calls above.
                val hasFM = t?.ppfConfig?.isHasFM ?: false
                view?.setupFMSupporting(hasFM)
                // Pairs the new config with the latest service state, because the equalizer
                // display depends on both.
                updateEqualizerProfiles(t, service)
            }
        }

    private val deviceNameObserver: Observer<String?> = object : Observer<String?> {
        override fun onChanged(t: String?) {
            t?.let {
                view?.onDeviceNameChange(it)
            }
        }
    }

    private val versionCheckerObserver: Observer<VersionChecker.DeviceStatus?> =
        object : Observer<VersionChecker.DeviceStatus?> {
            override fun onChanged(t: VersionChecker.DeviceStatus?) {
                // Null statuses are ignored; otherwise the current connection state decides
                // whether the view gets the status or a disconnect.
                t ?: return
                if (Device.isDeviceConnected()) {
                    view?.onDeviceSupported(t)
                } else {
                    view?.onDeviceDisconnected()
                }
            }
        }

    private val stateServiceObserver: Observer<HeadsetStateHelper?> =
        object : Observer<HeadsetStateHelper?> {
            override fun onChanged(t: HeadsetStateHelper?) {
                // Counterpart of the config observer: the new service state is paired with the
                // current config.
                updateEqualizerProfiles(settings, t)
            }
        }

    private fun updateEqualizerProfiles(
        settings: HeadsetConfigsHelper?,
        stateService: HeadsetStateHelper?
    ) {
        // Both conditions must hold; a null config or ppfConfig fails the check and falls through
        // to the else branch.
        if (settings?.ppfConfig?.hasEqualizersProfiles() == true && VendorsTypesUtils.isCardoApp()) {
            val hasOnlyOneProfile = settings.ppfConfig?.hasOnlyOneProfile()
            val profile = stateService?.equalizerProfile?.profile
            // With profiles present but no profile in the service state, the view gets no update
            // at all.
            profile?.let {
                view?.hasEqualizerProfiles(hasOnlyOneProfile ?: false, it)
            }
        } else {
            // Otherwise the view only learns whether the headset version supports audio profiles,
            // as decided from the Device object.
            view?.deviceIsSupportedForAudioProfiles(
                DeviceConfigsUtils.isHSVersionSupportedForAudioProfiles(
                    Device
                )
            )
        }
    }

    /**
     * Null holders are skipped without error, so only the holders that exist at this moment get an
     * observer.
     */
    override fun subscribeToUpdates() {
        Device.headsetConfigParamsDataHolder
            ?.subscribeToLiveData(headsetConfigParamsObserver)
        Device.deviceNameDataHolder?.subscribeToLiveData(deviceNameObserver)
        Device.versionCheckerDataHolder?.subscribeToLiveData(versionCheckerObserver)
        Device.serviceStateDataHolder?.subscribeToLiveData(stateServiceObserver)
    }

    /**
     * Removal needs the same observer instances that were added, which is why the observers are
     * kept in fields.
     */
    override fun unsubscribeFromUpdates() {
        Device.headsetConfigParamsDataHolder
            ?.unsubscribeFromLiveData(headsetConfigParamsObserver)
        Device.deviceNameDataHolder?.unsubscribeFromLiveData(deviceNameObserver)
        Device.versionCheckerDataHolder?.unsubscribeFromLiveData(versionCheckerObserver)
        Device.serviceStateDataHolder?.unsubscribeFromLiveData(stateServiceObserver)
    }
}
