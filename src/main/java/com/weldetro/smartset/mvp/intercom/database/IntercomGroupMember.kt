/*
 * One member of an intercom group, held in IntercomGroupModel.membersList rather than in a table
 * of its own.
 */
package com.weldetro.smartset.mvp.intercom.database

import com.weldetro.bluetooth.packet.messeges.services.Capabilities

data class IntercomGroupMember(
    val memberId: Int,
    val capabilities: Capabilities?,
    val name: String,
    val mBDAddressHigh: Int,
    val mBDAddressMid: Int,
    val mBDAddressLow: Int
)
