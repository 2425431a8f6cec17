/*
 * Connects the FM band screen to the device's headset configuration holder. While subscribed, the
 * FM region from each config update is forwarded to the view. Saving changes the FM region object
 * of the current config in place and queues a SetHeadsetConfigsParamsOperation with it.
 */
package com.weldetro.smartset.mvp.settings.fm_band

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.operations.settings.SetHeadsetConfigsParamsOperation

class SettingsFMBandPresenter : BasePresenter<ISettingsFMBandView>() {

    companion object {
        fun createPresenter() = SettingsFMBandPresenter()
    }

    //region base class realization

    override fun subscribeToUpdates() {
        // Uses the same observer instance as unsubscribeFromUpdates, so the removal matches this
        // registration.
        Device.headsetConfigParamsDataHolder.subscribeToLiveData(headsetConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.headsetConfigParamsDataHolder.unsubscribeFromLiveData(headsetConfigParamsObserver)
    }
    //endregion

    //region Logic
    fun setFmBandToDevice(fmBand: FMRegionConfig.Region) {
        // When no headset configs are held yet, nothing is changed or queued.
        getHeadsetConfigs()?.let {
            it.getFMRegionConfig()?.let {
                it.setConfig(fmBand)
            }
            Device.putOperationInQueue(SetHeadsetConfigsParamsOperation(it.getFMRegionConfig()))
        }
    }
    //endregion
    private fun getHeadsetConfigs(): HeadsetConfigsHelper? = Device.headsetConfigParamsDataHolder.currentValue

    //region Listeners

    private val headsetConfigParamsObserver = Observer<HeadsetConfigsHelper> { headsetConfigs ->
        headsetConfigs?.getFMRegionConfig()?.getRegion()?.let {
            // Updates that lack a config, an FM config or a region are dropped. So are updates
            // that arrive while the view is null.
            view?.onSelectedFMBandChange(it)
        }
    }

    //endregion
}
