/*
 * Immutable group details (name, capacity and role), with value equality and copy from the data
 * class.
 */
package com.weldetro.smartset.mvp.intercom.groups.active_group

import com.weldetro.bluetooth.packet.messeges.services.GroupRole

data class GroupInformation(
    val groupName: String,
    val groupCapacity: Int,
    val groupRole: GroupRole,
)
