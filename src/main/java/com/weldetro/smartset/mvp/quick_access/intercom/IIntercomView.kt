/*
 * The intercom quick-access view updates its private chat button, member and mute button, and is
 * told when no current group exists.
 */
package com.weldetro.smartset.mvp.quick_access.intercom

import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.mvp.intercom.groups.active_group.GroupMember

interface IIntercomView: IBaseView {
    fun updatePrivateChatButtonState(buttonState: UnicastButtonState)
    fun updatePrivateChatButtonWithMember(groupMember: GroupMember)
    fun updateMuteButtonState(state: MuteState)
    fun noAvailableCurrentGroup()
}
