/*
 * Turns updates from two device data holders into view calls. Headset config changes decide
 * whether the commands list is shown, and version-checker updates set the connected or
 * disconnected state. The observers are stored as fields so unsubscribe removes the same instances
 * that subscribe added. The activity uses getDeviceType for its guide lookup.
 */
package com.weldetro.smartset.mvp.settings.help

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.utils.DeviceUtils
import com.weldetro.smartset.utils.GeneralDeviceUtils

class SettingsHelpPresenter : BasePresenter<ISettingsHelpView>() {

    companion object {
        fun createPresenter(): SettingsHelpPresenter {
            return SettingsHelpPresenter()
        }
    }

    /**
     * A null status is ignored. Otherwise the status only acts as a trigger, and the connection is
     * read from Device itself.
     */
    private val versionCheckerObserver =
        Observer<VersionChecker.DeviceStatus> { state ->
            state ?: return@Observer

            if (Device.isDeviceConnected())
                view?.onDeviceConnected()
            else
                view?.onDeviceDisconnected()
        }

    fun getDeviceType() = GeneralDeviceUtils.getDeviceType(Device.caipHeadsetHandler).name


    /**
     * A null config or a missing device type leaves the list as it is. For example, a supported
     * type with voice control disabled hides the list.
     */
    private val headsetConfigParamsObserver = Observer<HeadsetConfigsHelper> {
        val deviceType: HSTypeConfig.DeviceType? = it?.hsTypeConfig?.deviceType
        deviceType?.let { type ->
            val visible: Boolean =
                DeviceUtils.VoiceCommands.supports(type) && Device.isVoiceControlEnabled()

            view?.setupListOfCommands(visible)
        }
    }

    override fun subscribeToUpdates() {
        Device.headsetConfigParamsDataHolder.subscribeToLiveData(headsetConfigParamsObserver)
        Device.versionCheckerDataHolder.subscribeToLiveData(versionCheckerObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.headsetConfigParamsDataHolder.unsubscribeFromLiveData(headsetConfigParamsObserver)
        Device.versionCheckerDataHolder.unsubscribeFromLiveData(versionCheckerObserver)
    }
}
