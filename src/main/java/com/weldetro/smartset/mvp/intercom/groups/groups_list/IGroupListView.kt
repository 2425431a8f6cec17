/*
 * Declares the calls a presenter makes on the group list screen: it supplies the group list and
 * the active group, sets the leave button state, and shows or dismisses the leave progress popup.
 */
package com.weldetro.smartset.mvp.intercom.groups.groups_list

import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.mvp.intercom.database.IntercomGroupModel

interface IGroupListView : IBaseView {

    fun setIntercomGroupsList(groups: List<IntercomGroupModel>)

    fun setActiveGroup(groupId: String)

    fun showHideLeaveGroupButton(shouldBeShown: Boolean, groupRole: GroupRole)

    fun showIntercomLeavePopup()

    fun dismissIntercomLeavePopup()
}
