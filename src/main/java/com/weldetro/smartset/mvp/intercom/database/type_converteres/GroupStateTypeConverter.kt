/*
 * Maps GroupState to an Int column for Room and back: IDLE is stored as 0 and every other state as
 * 1.
 */
package com.weldetro.smartset.mvp.intercom.database.type_converteres

import androidx.room.TypeConverter
import com.weldetro.smartset.mvp.intercom.database.GroupState

class GroupStateTypeConverter {
    companion object {
        /**
         * Convert stored Int to GroupState.
         */
        @TypeConverter
        @JvmStatic
        fun toGroupState(value: Int): GroupState {
            return when (value) {
                // Any stored value other than 0, such as 1 or 7, reads back as ACTIVE.
                0 -> GroupState.IDLE
                else -> GroupState.ACTIVE
            }
        }

        /**
         * Convert GroupState to stored Int.
         */
        @TypeConverter
        @JvmStatic
        fun fromGroupState(groupRole: GroupState): Int {
            return when (groupRole) {
                // All non-IDLE states store 1.
                GroupState.IDLE -> 0
                else -> 1
            }
        }
    }
}
