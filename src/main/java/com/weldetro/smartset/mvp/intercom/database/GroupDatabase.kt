/*
 * Room database at schema version 1 with IntercomGroupModel as its only entity. It registers the
 * five type converters for the whole database and exposes the DAO through daoAccess, which Room
 * implements. With exportSchema false, no schema file is written.
 */
package com.weldetro.smartset.mvp.intercom.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.weldetro.smartset.mvp.intercom.database.type_converteres.DateTypeConverter
import com.weldetro.smartset.mvp.intercom.database.type_converteres.GroupMembersListTypeConverter
import com.weldetro.smartset.mvp.intercom.database.type_converteres.GroupRoleTypeConverter
import com.weldetro.smartset.mvp.intercom.database.type_converteres.GroupStateTypeConverter
import com.weldetro.smartset.mvp.intercom.database.type_converteres.IntListTypeConverter

@Database(entities = [IntercomGroupModel::class], version = 1, exportSchema = false)
@TypeConverters(IntListTypeConverter::class, GroupRoleTypeConverter::class, GroupStateTypeConverter::class,
    DateTypeConverter::class, GroupMembersListTypeConverter::class)
abstract class GroupDatabase : RoomDatabase() {
    abstract fun daoAccess(): DaoAccess
}
