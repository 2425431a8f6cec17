/*
 * Presenter for the no-groups screen. It queues MASTER or MEMBER pair operations on Device and
 * reports whether the connected headset belongs to the ski family. It observes nothing.
 */
package com.weldetro.smartset.mvp.intercom.groups.no_groups

import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.operations.dmc.pairing.DMCPairOperation
import com.dalvivik.proconnect.operations.intercom.pairing.DMCPairType

class IntercomNoGroupsPresenter : BasePresenter<INoIntercomGroupsView>() {

    fun pairMaster() {
        Device.putOperationInQueue(DMCPairOperation(DMCPairType.MASTER))
    }

    fun pairMember() {
        Device.putOperationInQueue(DMCPairOperation(DMCPairType.MEMBER))
    }

    fun isSkiDevice(): Boolean {
        // A null config or a null device type gives false.
        return Device.headsetConfigParamsDataHolder.currentValue?.getHSTypeConfig()?.deviceType.let {
            it != null && VersionChecker.packtalkSkiFamily.contains(it)
        }
    }

    /**
     * Both methods are empty because this screen listens to no device data.
     */
    override fun subscribeToUpdates() {}
    override fun unsubscribeFromUpdates() {}

    companion object {
        fun createPresenter(): IntercomNoGroupsPresenter = IntercomNoGroupsPresenter()
    }
}
