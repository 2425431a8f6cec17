/*
 * Sends a settings packet built from either one config or a list, and reports success on any
 * headset config update it observes, whatever its contents.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.CAIPProtocol
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device

class SetHeadsetConfigsParamsOperation: Operation, Observer<HeadsetConfigsHelper>{

    private var configs: HeadsetConfigs? = null
    /**
     * Each constructor fills one of configs and configsList, and getPacketToSend relies on that to
     * choose which SetSettings overload to build.
     */
    private var configsList: List<HeadsetConfigs>? = null

    constructor(configs: HeadsetConfigs?) : super(null) {
        this.configs = configs
    }

    constructor(configsList: List<HeadsetConfigs>) : super(null) {
        this.configsList = configsList
    }

    override fun onChanged(t: HeadsetConfigsHelper?) {
        onOperationSuccess()
    }

    override fun getPacketToSend(): CAIPProtocol {
        // A non-null single config takes precedence; otherwise the list given to the second
        // constructor is sent.
        return if(configs != null) SetSettings(configs!!) else SetSettings(configsList!!)
    }

    override fun subscribeToLiveDataUpdates(){
        Device.headsetConfigParamsDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates(){
        Device.headsetConfigParamsDataHolder.unsubscribeFromLiveData(this)
    }
}
