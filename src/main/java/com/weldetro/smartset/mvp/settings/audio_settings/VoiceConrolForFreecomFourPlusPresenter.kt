/*
 * Feeds a VOX setting to its view while subscribed to the shared headset config holder on Device.
 * Each non-null config emission is passed whole to VOXFreecomFourUtils.getVOXFC4PlusConfig, and
 * the result goes to updateVoiceControlValue. Null emissions are ignored. The presenter only reads
 * and never queues writes.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.utils.VOXFreecomFourUtils

class VoiceConrolForFreecomFourPlusPresenter : BasePresenter<IVoiceControlForFreecomFourPlusView>() {

    private val headsetConfigParamsObserver = Observer<HeadsetConfigsHelper> { helper ->
        helper?.let { config ->
            view?.updateVoiceControlValue(VOXFreecomFourUtils.getVOXFC4PlusConfig(config))
        }
    }

    override fun subscribeToUpdates() {
        Device.headsetConfigParamsDataHolder
            .subscribeToLiveData(headsetConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.headsetConfigParamsDataHolder.unsubscribeFromLiveData(headsetConfigParamsObserver)
    }

    companion object {
        fun createPresenter() = VoiceConrolForFreecomFourPlusPresenter()
    }

}
