/*
 * Lets Room keep a group member list in one text column as Gson JSON and rebuild it on read, with
 * one Gson instance shared by both converters.
 */
package com.weldetro.smartset.mvp.intercom.database.type_converteres

import androidx.room.TypeConverter
import com.weldetro.smartset.mvp.intercom.database.IntercomGroupMember
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class GroupMembersListTypeConverter {
    companion object {
        private val gson = Gson()

        @TypeConverter
        @JvmStatic
        fun fromMembersList(list: List<IntercomGroupMember>): String {
            return gson.toJson(list)
        }

        @TypeConverter
        @JvmStatic
        fun toMembersList(value: String): List<IntercomGroupMember> {
            // The TypeToken keeps the member element type through erasure, so Gson builds
            // IntercomGroupMember objects.
            val listType = object : TypeToken<List<IntercomGroupMember>>() {}.type
            return gson.fromJson(value, listType)
        }


    }

}
