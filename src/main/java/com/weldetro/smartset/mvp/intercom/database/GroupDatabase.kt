package com.weldetro.smartset.mvp.intercom.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * Version 1 with no migrations; a schema change to IntercomGroupModel needs a version bump and a
 * migration.
 */
@Database(entities = [IntercomGroupModel::class], version = 1, exportSchema = false)
@TypeConverters(Converter::class)
abstract class GroupDatabase : RoomDatabase() {
    abstract fun daoAccess(): DaoAccess
}
