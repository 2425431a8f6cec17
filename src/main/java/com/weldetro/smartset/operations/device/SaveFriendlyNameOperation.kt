/*
 * Renames the device by sending the requested name, then waits on device-name updates until the
 * reported name matches it, which is the only success signal.
 */
package com.weldetro.smartset.operations.device

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.CAIPProtocol
import com.weldetro.bluetooth.packet.messeges.settings.SetDeviceName
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device

class SaveFriendlyNameOperation(private val name:String):Operation(null), Observer<String>{
    override fun subscribeToLiveDataUpdates() {
        Device.deviceNameDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.deviceNameDataHolder.unsubscribeFromLiveData(this)
    }

    /**
     * Kotlin == compares string contents, so only an exact, case-sensitive match succeeds; a null
     * or different name leaves the operation waiting.
     */
    override fun onChanged(deviceName: String?) {
        if(name==deviceName) onOperationSuccess()
    }

    override fun getPacketToSend(): CAIPProtocol {
        return SetDeviceName(name)
    }
}
