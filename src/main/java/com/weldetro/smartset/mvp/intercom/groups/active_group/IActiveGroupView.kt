/*
 * Callbacks the active-group screen exposes so the code driving it can push in the group's
 * capacity, the member list with the private-chat support flag, and the group name. They also
 * deliver the unicast rider, bridge failures, the mute button state and the private-chat and
 * bridge button states.
 */
package com.weldetro.smartset.mvp.intercom.groups.active_group

import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.bluetooth.packet.messeges.services.Rider
import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.mvp.quick_access.intercom.MuteState
import com.weldetro.smartset.mvp.quick_access.intercom.UnicastButtonState

interface IActiveGroupView: IBaseView {
    fun onGroupCapacityChanged(capacity: Int)
    fun addGroupMembersListToRecyclerView(currentDMCGroupInfo: GroupingRecord?, isDeviceSupportPrivateChat: Boolean)
    fun onFullGroupChanged(isFullGroup: Boolean)
    fun onUnsuccessufulBridge()
    fun updateUiWithGroupName(groupName: String?)
    fun onUnicastSetted(riderToPrivateChat: Rider?)
    fun updateUiWhenBluetoothModeNotSupported(isVisible: Boolean)
    fun updateMuteButtonState(muteState: MuteState)
    fun updatePrivateChatButtonState(buttonState: UnicastButtonState)
    fun updateBridgeChatButtonState(buttonState: UnicastButtonState)
}
