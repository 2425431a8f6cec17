/*
 * Lets Room keep a byte list in one text column as Gson JSON, e.g. [1,-2], and rebuild the list on
 * read.
 */
package com.weldetro.smartset.mvp.intercom.database.type_converteres

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ByteListTypeConverter {
    companion object {
        private val gson = Gson()
        @TypeConverter
        @JvmStatic
        fun fromByteList(list: List<Byte>): String {
            return gson.toJson(list)
        }

        @TypeConverter
        @JvmStatic
        fun toByteList(value: String): List<Byte> {
            // The TypeToken keeps the Byte element type, which erasure would drop.
            val listType = object : TypeToken<List<Byte>>() {}.type
            return gson.fromJson(value, listType)
        }
    }

}
