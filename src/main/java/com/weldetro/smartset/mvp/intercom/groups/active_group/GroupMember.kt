/*
 * Member name plus a mutable private chat state, IDLE by default; changing that state changes
 * equals and hashCode.
 */
package com.weldetro.smartset.mvp.intercom.groups.active_group

data class GroupMember(
    val name: String,
    var privateChatState: PrivateChatState = PrivateChatState.IDLE,
)
