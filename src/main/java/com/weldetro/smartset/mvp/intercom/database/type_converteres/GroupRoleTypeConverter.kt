/*
 * Maps GroupRole to an Int column for Room and back: CREATOR is stored as 0 and every other role
 * as 1.
 */
package com.weldetro.smartset.mvp.intercom.database.type_converteres

import androidx.room.TypeConverter
import com.weldetro.bluetooth.packet.messeges.services.GroupRole

class GroupRoleTypeConverter {
    companion object {
        /**
         * Convert stored Int to GroupRole.
         */
        @TypeConverter
        @JvmStatic
        fun toGroupRole(value: Int): GroupRole {
            return when (value) {
                // Any stored value other than 0, such as 1 or 5, reads back as MEMBER.
                0 -> GroupRole.CREATOR
                else -> GroupRole.MEMBER
            }
        }

        /**
         * Convert GroupRole to stored Int.
         */
        @TypeConverter
        @JvmStatic
        fun fromGroupRole(groupRole: GroupRole): Int {
            return when (groupRole) {
                // All non-CREATOR roles store 1.
                GroupRole.CREATOR -> 0
                else -> 1
            }
        }
    }
}
