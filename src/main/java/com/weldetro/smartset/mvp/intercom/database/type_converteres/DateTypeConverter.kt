/*
 * Lets Room store a Date as its epoch milliseconds in a Long column and rebuild it on read, so 0
 * maps back to the epoch start.
 */
package com.weldetro.smartset.mvp.intercom.database.type_converteres

import androidx.room.TypeConverter
import java.util.Date

class DateTypeConverter {
    companion object {
        /**
         * Convert Timestamp to Date.
         */
        @TypeConverter
        @JvmStatic
        fun toDate(value: Long): Date {
            return Date(value)
        }

        /**
         * Convert Date to Timestamp.
         */
        @TypeConverter
        @JvmStatic
        fun fromDate(date: Date): Long {
            return date.time
        }
    }
}
