/*
 * One row of the intercom_groups table, keyed by groupId, which DatabaseManager uses to choose
 * between insert and update.
 */
package com.weldetro.smartset.mvp.intercom.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.weldetro.smartset.mvp.intercom.database.type_converteres.DateTypeConverter
import com.weldetro.smartset.mvp.intercom.database.type_converteres.GroupMembersListTypeConverter
import com.weldetro.smartset.mvp.intercom.database.type_converteres.GroupRoleTypeConverter
import com.weldetro.smartset.mvp.intercom.database.type_converteres.GroupStateTypeConverter
import com.weldetro.smartset.mvp.intercom.database.type_converteres.IntListTypeConverter
import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import java.util.Date

/**
 * Lists, GroupRole, GroupState and Date have no column type of their own and are stored through
 * the type converters.
 */
@Entity(tableName = "intercom_groups")
@TypeConverters(IntListTypeConverter::class, GroupRoleTypeConverter::class, GroupStateTypeConverter::class,
    DateTypeConverter::class, GroupMembersListTypeConverter::class)
/**
 * groupState defaults to IDLE and lastActive to the moment the object is built. A model built
 * without them and then upserted overwrites the stored values with these defaults.
 */
data class IntercomGroupModel(
    @PrimaryKey var groupId: String,
    val memberId: Int,
    var groupName: String,
    val numberOfUnits: Int,
    val maxNumberOfUnits: Int,
    val ridersIDs: List<Int>,
    val unicastIDs: List<Int>,
    val maskLSB: Int,
    val maskMSB: Int,
    val groupRole: GroupRole?,
    var groupState: GroupState = GroupState.IDLE,
    val lastActive: Date = Date(),
    val membersList: List<IntercomGroupMember?>
)
