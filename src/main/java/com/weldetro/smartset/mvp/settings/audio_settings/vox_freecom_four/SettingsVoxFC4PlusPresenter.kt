/*
 * Presenter for the VOX screen. It observes headset configuration updates, builds the list of
 * offered VOX modes and reports which mode the current configuration maps to. When the user taps a
 * mode, it sets the ASR and VOX activity flags in the current configs and queues one operation
 * that carries both.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.vox_freecom_four

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.configs.FreecomFourPlusVOX
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.operations.settings.SetHeadsetConfigsParamsOperation
import com.weldetro.smartset.utils.VOXFreecomFourUtils

class SettingsVoxFC4PlusPresenter : BasePresenter<IVoxFC4PlusView>() {

    private val headsetConfigParamsObserver = object : Observer<HeadsetConfigsHelper> {
        override fun onChanged(helper: HeadsetConfigsHelper?) {
            // OFF and VOX are always offered. NATURAL_VOICE_OPERATION is added only when the ppf
            // config reports speechless active; for example, a null helper yields [OFF, VOX].
            val voxList = arrayListOf(FreecomFourPlusVOX.OFF, FreecomFourPlusVOX.VOX)

            if (helper?.ppfConfig?.isSpeechlesActive == true) {
                voxList.add(FreecomFourPlusVOX.NATURAL_VOICE_OPERATION)
            }

            // The list goes out before the selection so the activity already has an adapter to
            // mark. With a null helper, only the list is updated.
            view?.updateFC4PlusVoxList(voxList)
            helper?.let { headsetConfigsHelper ->
                view?.updateCurrentFC4PlusVoxValue(
                    VOXFreecomFourUtils.getVOXFC4PlusConfig(
                        headsetConfigsHelper
                    )
                )
            }
        }
    }

    override fun subscribeToUpdates() {
        Device.headsetConfigParamsDataHolder.subscribeToLiveData(headsetConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.headsetConfigParamsDataHolder.unsubscribeFromLiveData(headsetConfigParamsObserver)
    }

    /**
     * Both configs come from the holder's current value. A missing config is neither set nor sent,
     * and if both are missing an empty list is still passed on.
     */
    fun sendVoxValueToDevice(asrValue: Boolean, voxActivityValue: Boolean) {
        val asr = getConfigs()?.cfpSpeechlessASRActiveConfig
        val vox = getConfigs()?.voxActivityConfig
        asr?.setConfig(asrValue)
        vox?.setConfig(voxActivityValue)

        val configs = ArrayList<HeadsetConfigs>()

        asr?.let { configs.add(it) }
        vox?.let { configs.add(it) }

        updateConfigs(configs)
    }

    private fun getConfigs(): HeadsetConfigsHelper? {
        return Device.headsetConfigParamsDataHolder.currentValue
    }

    /**
     * Single-config overload. Like the list version, it queues nothing when the holder has no
     * current value.
     */
    private fun updateConfigs(params: HeadsetConfigs) {
        getConfigs()?.let {
            Device.putOperationInQueue(
                SetHeadsetConfigsParamsOperation(
                    params
                )
            )
        }
    }

    /**
     * Sends all the given configs together in one queued operation, and only when the holder has a
     * current value.
     */
    private fun updateConfigs(params: List<HeadsetConfigs>) {
        getConfigs()?.let {
            Device.putOperationInQueue(
                SetHeadsetConfigsParamsOperation(
                    params
                )
            )
        }
    }

    companion object {
        fun createPresenter(): SettingsVoxFC4PlusPresenter {
            return SettingsVoxFC4PlusPresenter()
        }
    }
}
