/*
 * Declares view callbacks, beyond IBaseView, for pairing start and end, active group, group list
 * display, added members and group deletion.
 */
package com.weldetro.smartset.mvp.intercom.groups

import com.weldetro.smartset.base.view.IBaseView

interface IGroupsView : IBaseView {
    fun onEndPairing()
    fun onStartMasterPairing()
    fun onStartMemberPairing()
    fun onActiveGroup()
    fun onNoGroupsSaved()
    fun onGroupList(withAnim: Boolean)
    fun onNewMemberAdded()
    fun onStartCurrentGroupDelete(groupName: String?)
    fun onStartMultipleGroupDelete()
    fun onEndCurrentGroupDelete()
}
