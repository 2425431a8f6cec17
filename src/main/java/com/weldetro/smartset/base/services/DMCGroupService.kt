/*
 * Listens for grouping records from the device and, while a context is attached, stores the
 * current intercom group in the database. Members come from the record's rider list, and the
 * header supplies the group ID plus its counters, ID lists and masks. The lookup and the write run
 * off the main thread through doAsync. A known group ID keeps its stored name, and a new group
 * takes a pending preferred name, consuming it, or else the next generated name.
 */
package com.weldetro.smartset.base.services

import android.content.Context

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.mvp.intercom.database.DatabaseManager
import com.weldetro.smartset.mvp.intercom.database.GroupState
import com.weldetro.smartset.mvp.intercom.database.IntercomGroupMember
import com.weldetro.smartset.mvp.intercom.database.IntercomGroupModel
import com.weldetro.smartset.utils.DMCGroupNameUtils

import java.util.Date

import org.jetbrains.anko.doAsync

class DMCGroupService {

    companion object {
        val instance = DMCGroupService()
    }

    private var context: Context? = null

    fun initView(context: Context) {
        this.context = context
        Device.groupingRecordDataHolder.subscribeToLiveData(headerObserver)
    }

    fun detachView() {
        context = null
        Device.groupingRecordDataHolder.unsubscribeFromLiveData(headerObserver)
    }

    private val headerObserver = Observer<GroupingRecord> {
        if (it != null) {
            // Records that arrive before initView or after detachView find no context and are
            // dropped.
            context?.let { cntx-> resolveNewDMCGroup(it, cntx) }
        }
    }

    private fun resolveNewDMCGroup(groupInfo: GroupingRecord, context: Context) {
        if(!groupInfo.isNoGroupAvailable) {



            // A record without a role is stored with the MEMBER role.
            val us = groupInfo.gropeRole ?: GroupRole.MEMBER

            // Null riders remain null entries, so the list keeps the record's positions.
            val riders = groupInfo.riderListWithMe.map { rider ->
                rider?.let {
                    IntercomGroupMember(rider.riderId, rider.capabilities, rider.riderName, rider.bdAddressHigh, rider.bdAddressMid, rider.bdAddressLow)
                }
            }

            val groupHeader = groupInfo.groupHeader
            // A record without a header stores nothing.
            groupHeader?.let {header ->
                val GID = header.name

                doAsync {
                    // A known group keeps its stored name; otherwise a preferred or generated name is used
                    val existingGroup = DatabaseManager.getGroup(GID)
                    val nameToUse = if (existingGroup != null) {
                        existingGroup.groupName
                    } else {
                        val groupName = DMCGroupNameUtils.getPreferredNewName(context)
                        if (groupName.isNotEmpty()) {
                            // Cleared so that the preferred name is applied to one new group only.
                            DMCGroupNameUtils.clearPreferredNewName(context);
                            groupName
                        } else {
                            // Only the second element of the returned pair is used as the name.
                            DMCGroupNameUtils.getNextNewGroupName(context).second
                        }
                    }

                    val memberID = header.memberID
                    val numberOfUnits = header.numberOfUnits
                    val maxNumber = header.maxNumber
                    val riderIds = header.riderIds
                    val unicastIds = header.unicastIds
                    val maskLSB = header.maskLSB
                    val maskMSB = header.maskMSB
                    // Each stored record resets the state to IDLE and the activity time to now,
                    // even for a group already known.
                    val groupState: GroupState = GroupState.IDLE
                    val lastActivityTime = Date()

                    val currentGroup = IntercomGroupModel(GID, memberID, nameToUse, numberOfUnits, maxNumber, riderIds, unicastIds, maskLSB, maskMSB, us, groupState, lastActivityTime, riders)

                    DatabaseManager.upsertCurrentGroup(currentGroup)
                }
            }
        }
    }
}
