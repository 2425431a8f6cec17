/*
 * Presenter that connects the device's grouping state to the groups screen and turns user actions
 * into queued device operations. subscribeToUpdates registers three observers plus the presenter
 * itself, and unsubscribeFromUpdates removes the same ones, so the two calls must be made in
 * pairs. Grouping records, service state and group notifications each drive view callbacks for
 * pairing start and end, the active group, the saved group list or the empty state. Pairing,
 * stop-pairing, send-group and delete-current-group requests are queued on Device, and group
 * deletion also removes rows through DatabaseManager. lastActiveGroupId is shared by
 * headerObserver and updateViewWithGroupState so that an unchanged active group does not repeat
 * its view callbacks.
 */
package com.weldetro.smartset.mvp.intercom.groups

import android.content.Context
import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.Channel
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCActiveGroupingRecord
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.mvp.intercom.IntercomSelectedGroupsService
import com.weldetro.smartset.mvp.intercom.database.DatabaseManager
import com.weldetro.smartset.mvp.intercom.database.IntercomGroupModel
import com.weldetro.smartset.operations.bluetooth.PairChannelOperation
import com.weldetro.smartset.operations.dmc.DMCDeleteGroupOperation
import com.weldetro.smartset.operations.dmc.DMCSendGroupToDeviceOperation
import com.weldetro.smartset.operations.dmc.pairing.DMCPairOperation
import com.weldetro.smartset.utils.DMCGroupNameUtils
import com.dalvivik.proconnect.operations.intercom.pairing.DMCPairType
import com.dalvivik.proconnect.operations.intercom.pairing.DMCStopPairing

class IntercomGroupsPresenter : BasePresenter<IGroupsView>(), Observer<List<IntercomGroupModel?>> {

    private var groupToSet: IntercomGroupModel? = null
    /**
     * Header name from the last record headerObserver accepted; updateViewWithGroupState compares
     * against it so onEndPairing and onActiveGroup fire only when the active group name changes.
     */
    private var lastActiveGroupId: String? = null

    override fun subscribeToUpdates() {
        Device.groupingRecordDataHolder.subscribeToLiveData(headerObserver)
        Device.serviceStateDataHolder.subscribeToLiveData(updateGroupServiceObsever)
        Device.groupStateNotificationHolder.subscribeToLiveData(groupStateObserver)
        Device.subscribeToGroupListUpdates(this)
    }

    override fun unsubscribeFromUpdates() {
        Device.groupingRecordDataHolder.unsubscribeFromLiveData(headerObserver)
        Device.serviceStateDataHolder.unsubscribeFromLiveData(updateGroupServiceObsever)
        Device.groupStateNotificationHolder.unsubscribeFromLiveData(groupStateObserver)
        Device.unsubscribeFromGroupListUpdates(this)
    }

    /**
     * It is the main observer for tracking changes for views
     */
    private val headerObserver: Observer<GroupingRecord?> = object : Observer<GroupingRecord?> {
        override fun onChanged(header: GroupingRecord?) {
            if (header != null && header.groupHeader != null) {
                // The view update runs before lastActiveGroupId is overwritten, so the comparison
                // sees the previous name; swapping these lines would make the names always equal
                // and suppress the callbacks.
                updateViewWithGroupState(header)
                lastActiveGroupId = header.groupHeader.name
            }
        }
    }

    private val updateGroupServiceObsever: Observer<HeadsetStateHelper?> = object : Observer<HeadsetStateHelper?> {
        // A MEMBER status starts member pairing and a MASTER status starts master pairing, each
        // returning early; a null status or any other status falls through to onEndPairing. A null
        // helper is ignored.
        override fun onChanged(dmcActiveGroupingHelper: HeadsetStateHelper?) {
            if (null != dmcActiveGroupingHelper) {
                val record = dmcActiveGroupingHelper.dmcActiveGroupingRecord

                if (null != record.groupingStatus) {
                    when (record.groupingStatus) {
                        DMCActiveGroupingRecord.GroupingStatus.MEMBER -> {
                            if (view != null) {
                                view?.onStartMemberPairing()
                            }
                            return
                        }
                        DMCActiveGroupingRecord.GroupingStatus.MASTER -> {
                            if (view != null) {
                                view?.onStartMasterPairing()
                            }
                            return
                        }
                        else -> {
                        }
                    }
                }
                if (view != null) {
                    view?.onEndPairing()
                }
            }
        }
    }

    /**
     * JOINED informs the view, FULL queues a stop-pairing operation, REJECTED ends pairing in the
     * view, and any other type is ignored.
     */
    private val groupStateObserver = Observer { groupNotifactionType: GroupingRecord.GroupNotificationType? ->
        if (null != groupNotifactionType) {
            when (groupNotifactionType) {
                GroupingRecord.GroupNotificationType.JOINED -> view?.onNewMemberAdded()
                GroupingRecord.GroupNotificationType.FULL -> stopPairing()
                GroupingRecord.GroupNotificationType.REJECTED -> view?.onEndPairing()
                else -> {
                }
            }
        }
    }

    fun stopPairing() {
        Device.putOperationInQueue(DMCStopPairing())
    }

    fun pairMaster() {
        Device.putOperationInQueue(DMCPairOperation(DMCPairType.MASTER))
    }

    fun pairBridge(isCardoUnit: Boolean) {
        Device.putOperationInQueue(PairChannelOperation(Channel.A, isCardoUnit))
    }

    /**
     * Receives group-list updates from Device. A null list shows the empty state, while an empty
     * list is re-checked against the current grouping record, which may still end in
     * onNoGroupsSaved.
     */
    override fun onChanged(intercomGroupModels: List<IntercomGroupModel?>?) {
        if (null == intercomGroupModels) {
            view?.onNoGroupsSaved()
        } else {
            getCurrentGroupState()
        }
    }

    fun getCurrentGroupState() {
        updateViewWithGroupState(Device.groupingRecordDataHolder.currentValue)
    }


    fun removeMultipleDMCGroups(context: Context, list: Set<IntercomGroupModel>) {
        val headerValue = Device.groupingRecordDataHolder.currentValue
        // Defaults to "0" when there is no record, no header or no header name. A stored group
        // with id "0" would therefore still match here.
        var currentGroupId: String? = "0"

        if (null != headerValue && null != headerValue.groupHeader) {
            currentGroupId = headerValue.groupHeader.name ?: "0"
        }

        // Example: the header name is "5" and the set holds groups "5" and "7". Group "5" queues
        // the device delete and calls onStartMultipleGroupDelete, then both rows are deleted. With
        // only group "5" in the set, onStartCurrentGroupDelete receives its name instead.
        for (groupToDelete in list) {
            if (groupToDelete.groupId == currentGroupId) {
                removeCurrentDMCGroup()
                if (list.size == 1) {
                    view?.onStartCurrentGroupDelete(groupToDelete.groupName)
                } else {
                    view?.onStartMultipleGroupDelete()
                }
            }
            DatabaseManager.deleteGroup(groupToDelete)
        }

        // When every group was selected, the stored last intercom group id is reset to 0 and the
        // selection flag is cleared.
        if (IntercomSelectedGroupsService.areAllGroupsSelected) {
            DMCGroupNameUtils.saveLastIntercomGroupId(context, 0)
            IntercomSelectedGroupsService.areAllGroupsSelected = false
        }
    }

    fun removeSingleDMCGroup(context: Context, groupModel: IntercomGroupModel) {
        val headerValue = Device.groupingRecordDataHolder.currentValue
        // Same "0" fallback as in removeMultipleDMCGroups. The database row is removed last, after
        // the selection reset, whereas the multi-group version deletes rows first.
        var currentGroupId: String? = "0"

        if (null != headerValue && null != headerValue.groupHeader) {
            currentGroupId = headerValue.groupHeader.name ?: "0"
        }

        if (groupModel.groupId == currentGroupId) {
            removeCurrentDMCGroup()
            view?.onStartCurrentGroupDelete(groupModel.groupName)

        }

        if (IntercomSelectedGroupsService.areAllGroupsSelected) {
            DMCGroupNameUtils.saveLastIntercomGroupId(context, 0)
            IntercomSelectedGroupsService.areAllGroupsSelected = false
        }

        DatabaseManager.deleteGroup(groupModel)
    }

    fun setDMCGroupToDevice(groupModel: IntercomGroupModel) {
        this.groupToSet = groupModel
        // Both callbacks are empty, so success or failure of sending the group is not reported to
        // the view from here.
        Device.putOperationInQueue(DMCSendGroupToDeviceOperation(groupModel, object : OperationCallback {
            override fun onSuccess() {
            }

            override fun onError() {
            }
        }))
    }

    private fun removeCurrentDMCGroup() {
        // The callback captures the current view when the operation is queued.
        Device.putOperationInQueue(DMCDeleteGroupOperation(RemoveCurrentDMCGroupCallback(view)))
    }

    private fun updateViewWithGroupState(currentDMCGroupInfo: GroupingRecord?) {
        val groupList = Device.getListOfGroups()

        // An available active group takes precedence over the saved list; otherwise a non-empty
        // list shows onGroupList(false) and anything else shows the empty state.
        if (null != currentDMCGroupInfo && !currentDMCGroupInfo.isNoGroupAvailable) {
            // Only react when the active group differs from the last one seen
            if (lastActiveGroupId != currentDMCGroupInfo.groupHeader?.name) {
                view?.onEndPairing()
                view?.onActiveGroup()
            }
        } else if (null != groupList && !groupList.isEmpty()) {
            view?.onGroupList(false)
        } else {
            view?.onNoGroupsSaved()
        }
    }

    /**
     * Both outcomes call onEndCurrentGroupDelete, so the view leaves its deleting state whether
     * the device delete succeeds or fails.
     */
    private class RemoveCurrentDMCGroupCallback(val view: IGroupsView?) : OperationCallback {
        override fun onSuccess() {
            if (null != view) {
                view.onEndCurrentGroupDelete()
            }
        }

        override fun onError() {
            if (null != view) {
                view.onEndCurrentGroupDelete()
            }
        }


    }

    companion object {
        fun createPresenter(): IntercomGroupsPresenter {
            return IntercomGroupsPresenter()
        }
    }
}
