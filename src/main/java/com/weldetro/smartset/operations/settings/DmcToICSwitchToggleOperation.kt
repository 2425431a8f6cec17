/*
 * Toggles between DMC and intercom modes: getPacketToSend snapshots whether DMC mode is on, and
 * onChanged reports success when the observed headset configs show a different value.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.CAIPProtocol
import com.weldetro.bluetooth.packet.messeges.dmc.DMCtoICSwitch
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device

class DmcToICSwitchToggleOperation : Operation(null), Observer<HeadsetConfigsHelper> {

    private var isDMCEnable = false

    override fun onChanged(t: HeadsetConfigsHelper?) {
        // This compares a Boolean with a nullable Boolean, so an update whose config or flag is
        // null yields null, which differs from the snapshot and also counts as success.
        if(isDMCEnable != t?.packTalkToogleConfig?.isDMCModeEnabled)
            onOperationSuccess()
    }

    override fun getPacketToSend(): CAIPProtocol {
        isDMCEnable = Device.headsetConfigParamsDataHolder.currentValue?.packTalkToogleConfig?.isDMCModeEnabled == true
        return DMCtoICSwitch()
    }

    override fun subscribeToLiveDataUpdates(){
        Device.headsetConfigParamsDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates(){
        Device.headsetConfigParamsDataHolder.unsubscribeFromLiveData(this)
    }
}
