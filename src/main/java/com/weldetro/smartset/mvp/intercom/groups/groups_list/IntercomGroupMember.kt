/*
 * Holds one group member's one-byte id, optional capabilities, display name and Bluetooth address
 * bytes.
 */
package com.weldetro.smartset.mvp.intercom.groups.groups_list

import com.weldetro.bluetooth.packet.messeges.services.Capabilities

data class IntercomGroupMember(
    val memberId: Byte,
    val capabilities: Capabilities?,
    val name: String,
    val bluetoothAddress: List<Byte>,
)
