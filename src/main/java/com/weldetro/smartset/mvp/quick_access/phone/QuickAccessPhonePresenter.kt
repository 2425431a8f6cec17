/*
 * Links the phone quick-access screen to the headset. It reads the speed-dial number from the
 * current value of Device.headsetConfigParamsDataHolder and queues device operations for speed
 * dial, redial, voice dial and saving a new number. As a LiveData Observer, registered by
 * subscribeToUpdates and removed by unsubscribeFromUpdates, it passes each config change to the
 * view. The view can be null, and then every callback is skipped.
 */
package com.weldetro.smartset.mvp.quick_access.phone

import android.content.Context

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.operations.phone.CallSpeedDialOperation
import com.weldetro.smartset.operations.phone.VoiceDialOperation
import com.weldetro.smartset.operations.settings.SetHeadsetConfigsParamsOperation
import com.dalvivik.proconnect.operations.phone.RedialOperation

class QuickAccessPhonePresenter: BasePresenter<IQuickAccessPhoneView>(), IQuickAccessPhonePresenter, Observer<HeadsetConfigsHelper> {

    companion object {
        fun createPresenter(): QuickAccessPhonePresenter? {
            return QuickAccessPhonePresenter()
        }
    }

    /**
     * The context is not used; a null or empty number is reported as an error.
     */
    override fun requestSpeedDial(context: Context) {
        val speedDial = speedDial
        if (speedDial != null && speedDial.isNotEmpty()) {
            view?.onSpeedDialSet(speedDial)
        } else {
            view?.onSpeedDialSetError()
        }
    }

    override fun setSpeedDial(context: Context?, number: String) {
        val hotDialConfig = Device.headsetConfigParamsDataHolder.currentValue?.hotDialConfig

        // The analytics event carries the previous number, because it is read before setConfig
        // overwrites it.
        hotDialConfig?.phoneNumber?.let {
            Device.analyticsService?.sendDeviceSetSpeedDialEvent(it)
        }
        hotDialConfig?.setConfig(number)

        // The same hot dial config object, now holding the new number, is queued as the config
        // sent to the headset.
        Device.putOperationInQueue(SetHeadsetConfigsParamsOperation(hotDialConfig as HeadsetConfigs?))
    }

    override fun isSpeedDialAvailable(): Boolean {
        val speedDial = speedDial
        return speedDial != null && !speedDial.isEmpty()
    }

    override fun speedDial() {
        // The analytics event is sent before the call operation is queued.
        Device.analyticsService?.sendDeviceSpeedDialCallEvent()
        Device.putOperationInQueue(CallSpeedDialOperation())
    }

    override fun redial() {
        Device.putOperationInQueue(RedialOperation())
    }

    override fun voiceDial() {
        Device.putOperationInQueue(VoiceDialOperation())
    }

    override fun onChanged(t: HeadsetConfigsHelper?) {
        // A null config, hot dial config or number reports nothing; an empty number reports an
        // error.
        t?.hotDialConfig?.phoneNumber?.run {
            if (isNotEmpty()) view?.onSpeedDialSet(this) else view?.onSpeedDialSetError()
        }
    }

    override fun subscribeToUpdates() {
        Device.headsetConfigParamsDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromUpdates() {
        Device.headsetConfigParamsDataHolder.unsubscribeFromLiveData(this)
    }

    /**
     * This is read fresh on each access and is null when any link in the config chain is missing.
     */
    val speedDial: String?
        get() {
            return Device.headsetConfigParamsDataHolder.currentValue?.hotDialConfig?.phoneNumber
        }
}
