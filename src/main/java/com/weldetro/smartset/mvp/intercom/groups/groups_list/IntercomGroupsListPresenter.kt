/*
 * Shows the intercom group list and the headset's current grouping state on an IGroupListView, and
 * queues pairing and group-deletion operations on Device. subscribeToUpdates registers two
 * observers, the presenter itself for group-list changes and currentGroupObserver for
 * GroupingRecord changes, and unsubscribeFromUpdates removes both, so the two calls belong
 * together. Each list update goes to the view, and then the active-group state is applied again
 * from the current grouping record. Operations are only queued here, and their results come back
 * later through these observers.
 */
package com.weldetro.smartset.mvp.intercom.groups.groups_list

import android.content.Context

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.mvp.intercom.database.DatabaseManager
import com.weldetro.smartset.mvp.intercom.database.IntercomGroupModel
import com.weldetro.smartset.operations.dmc.DMCDeleteGroupOperation
import com.weldetro.smartset.operations.dmc.pairing.DMCPairOperation
import com.weldetro.smartset.utils.DMCGroupNameUtils
import com.dalvivik.proconnect.operations.intercom.pairing.DMCPairType

class IntercomGroupsListPresenter : BasePresenter<IGroupListView>(),
    Observer<List<IntercomGroupModel>> {

    /**
     * This is a separate observer because the class itself already implements Observer for the
     * group list, not for GroupingRecord.
     */
    private val currentGroupObserver: Observer<GroupingRecord> =
        Observer { updateCurrentGroupState(it) }

    override fun onChanged(t: List<IntercomGroupModel>?) {
        t ?: return
        view?.setIntercomGroupsList(t)
        // The grouping state is applied again after the list so that a freshly set list still
        // shows which group is active.
        updateCurrentGroupState(Device.groupingRecordDataHolder.currentValue)
    }

    override fun subscribeToUpdates() {
        Device.groupingRecordDataHolder.subscribeToLiveData(currentGroupObserver)
        Device.subscribeToGroupListUpdates(this)
    }

    override fun unsubscribeFromUpdates() {
        Device.groupingRecordDataHolder.unsubscribeFromLiveData(currentGroupObserver)
        Device.unsubscribeFromGroupListUpdates(this)
    }

    fun leaveAndPairMaster(preferredName: String, context: Context) {
        DMCGroupNameUtils.savePreferredNewName(context, preferredName)

        // The delete operation is queued only when a group is active, and it goes ahead of the
        // MASTER pair operation. Pairing is queued either way.
        if (isThereActiveGroup()) {
            leaveCurrentGroup()
            view?.showIntercomLeavePopup()
        }

        Device.putOperationInQueue(DMCPairOperation(DMCPairType.MASTER))
    }

    fun pairMember() {
        Device.putOperationInQueue(DMCPairOperation(DMCPairType.MEMBER))
    }

    fun leaveCurrentGroup() {
        Device.putOperationInQueue(
            DMCDeleteGroupOperation(
                object : OperationCallback {
                    override fun onSuccess() {}
                    // Only failure needs handling here, because it closes the leave popup that
                    // leaveAndPairMaster opened.
                    override fun onError() {
                        view?.dismissIntercomLeavePopup()
                    }
                }
            )
        )
    }

    fun requestGroupListUpdate() {
        // If Device returns null, the view keeps its current list.
        Device.getListOfGroups()?.let { view?.setIntercomGroupsList(it) }
    }

    fun requestCurrentGroupUpdate() {
        updateCurrentGroupState(Device.groupingRecordDataHolder.currentValue)
    }

    fun getCurrentGroupName(): String? {
        return DatabaseManager.currentGroup?.groupName
    }

    fun isSkiDevice(): Boolean {
        // `let` is used rather than `?.let`, so a missing config or device type reaches the block
        // as null and gives false.
        return Device.headsetConfigParamsDataHolder.currentValue?.getHSTypeConfig()?.deviceType.let {
            it != null && VersionChecker.packtalkSkiFamily.contains(it)
        }
    }

    // region private methods

    private fun updateCurrentGroupState(it: GroupingRecord?) {
        it ?: return

        val groupHeader = it.groupHeader
        if (groupHeader != null) {
            view?.setActiveGroup(groupHeader.name)
        } else {
            // With no group header, the string "0" is passed as the active group name.
            view?.setActiveGroup(0.toString())
        }
        view?.showHideLeaveGroupButton(isThereActiveGroup(), it.gropeRole)
    }

    private fun isThereActiveGroup(): Boolean {
        val groupingRecord = Device.groupingRecordDataHolder.currentValue
        // A null record counts as having no active group.
        return groupingRecord != null && !groupingRecord.isNoGroupAvailable
    }

    //endregion

    companion object {
        fun createPresenter(): IntercomGroupsListPresenter = IntercomGroupsListPresenter()
    }
}
