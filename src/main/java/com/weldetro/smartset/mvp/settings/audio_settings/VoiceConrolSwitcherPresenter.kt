/*
 * Shows and sends a single voice-control switch backed by either the speechless ASR config or the
 * VOX activity config. The observer picks which config to display through
 * Device.isAsrConfigSupport. sendVoxAndAsrToDevice writes both configs in one queued operation,
 * while sendVoxActivity writes VOX alone. Writes change the config objects held in the holder's
 * current value and queue a SetHeadsetConfigsParamsOperation on Device. With no current value,
 * nothing is sent.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.operations.settings.SetHeadsetConfigsParamsOperation

class VoiceConrolSwitcherPresenter : BasePresenter<IVoiceControlSwitcherView>() {

    private val headsetConfigParamsObserver = Observer<HeadsetConfigsHelper> { helper ->
        (if (Device.isAsrConfigSupport()) {
            helper?.getCFPSpeechlessASRActiveConfig()?.isEnabled()
        } else {
            helper?.getVOXActivityConfig()?.isEnabled()
        })?.let { value ->
            view?.updateVoiceControlValue(value)
        }
    }

    override fun subscribeToUpdates() {
        Device.headsetConfigParamsDataHolder
            .subscribeToLiveData(headsetConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.headsetConfigParamsDataHolder.unsubscribeFromLiveData(headsetConfigParamsObserver)
    }

    fun sendVoxAndAsrToDevice(isEnable: Boolean) {
        val vox = getConfigs()?.getVOXActivityConfig()
        // Disabling also turns VOX off. Enabling leaves VOX at its current state but still sends
        // it alongside the ASR config.
        if (isEnable.not() && vox != null)
            vox.setConfig(false)

        // ASR is added before VOX, so the operation lists them in that order.
        val list = mutableListOf<HeadsetConfigs>()
        getConfigs()?.getCFPSpeechlessASRActiveConfig()?.apply {
            setConfig(isEnable) // send ASR to device
        }?.let { list.add(it) }
        vox?.also { list.add(it) }
        updateConfigs(list)
    }

    fun sendVoxActivity(isEnable: Boolean) {
        getConfigs()?.getVOXActivityConfig()
            ?.apply { setConfig(isEnable) }
            ?.let { updateConfigs(it) }
    }

    private fun getConfigs(): HeadsetConfigsHelper? =
        Device.headsetConfigParamsDataHolder.currentValue

    private fun updateConfigs(params: HeadsetConfigs) {
        getConfigs()?.let { Device.putOperationInQueue(SetHeadsetConfigsParamsOperation(params)) }
    }

    private fun updateConfigs(params: List<HeadsetConfigs>) {
        getConfigs()?.let { Device.putOperationInQueue(SetHeadsetConfigsParamsOperation(params)) }
    }


    companion object {
        fun createPresenter() = VoiceConrolSwitcherPresenter()
    }
}
