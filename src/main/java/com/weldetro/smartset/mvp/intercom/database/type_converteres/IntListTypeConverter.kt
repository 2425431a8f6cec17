/*
 * Lets Room keep an Int list in one text column as Gson JSON, e.g. [3,4], and rebuild the list on
 * read.
 */
package com.weldetro.smartset.mvp.intercom.database.type_converteres

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class IntListTypeConverter {
    companion object {
        private val gson = Gson()

        @TypeConverter
        @JvmStatic
        fun fromIntList(list: List<Int>): String {
            return gson.toJson(list)
        }

        @TypeConverter
        @JvmStatic
        fun toIntList(value: String): List<Int> {
            // The TypeToken keeps the Int element type, so Gson parses the numbers as integers.
            val listType = object : TypeToken<List<Int?>?>() {}.type
            return gson.fromJson(value, listType)

        }
    }

}
