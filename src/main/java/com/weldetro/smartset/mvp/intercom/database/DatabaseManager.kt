/*
 * Singleton that holds one Room GroupDatabase, wraps its DAO for reading and writing groups, and
 * keeps the last upserted group in currentGroup. createDatabase must run first. Until then
 * database is null, so every call returns null or does nothing through the safe calls. upsertGroup
 * picks insert or update by first reading the row by groupId. deleteGroup posts its work to a
 * background thread with doAsync.
 */
package com.weldetro.smartset.mvp.intercom.database

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.room.Room
import org.jetbrains.anko.doAsync

object DatabaseManager {

    private var DATABASE_NAME = "intercom_groups_database"
    private var DATABASE_LOG = "DatabaseManager"
    private var database: GroupDatabase? = null
    /**
     * upsertCurrentGroup sets this to the row read back after its write, or to null if that read
     * finds nothing.
     */
    var currentGroup: IntercomGroupModel? = null

    fun createDatabase(context: Context){
        // Locking here stops two concurrent first calls from each building a database. Later calls
        // keep the first instance and ignore their context.
        synchronized(GroupDatabase::class){
            if(database == null){
                database = Room.databaseBuilder(context, GroupDatabase::class.java, DATABASE_NAME).build()
            }
        }
    }

    /**
     * The existence check and the write run on the calling thread, which must not be the main
     * thread; both callers are already on a background thread.
     */
    fun upsertGroup(group: IntercomGroupModel){
            if(getGroup(group.groupId) == null) {
                database?.daoAccess()?.insertGroup(group)
                Log.e(DATABASE_LOG, "Inserting new group ${group.groupId}")
            }
            else {
                database?.daoAccess()?.updateGroup(group)
                Log.e(DATABASE_LOG, "Updating group ${group.groupId}")
            }
    }

    /**
     * Reads the row back after the write, on the calling thread.
     */
    fun upsertCurrentGroup(group: IntercomGroupModel){
        upsertGroup(group)
        currentGroup = database?.daoAccess()?.queryGroupById(group.groupId)
    }

    fun deleteGroup(group: IntercomGroupModel){
        doAsync {
            database?.daoAccess()?.deleteGroup(group)
            Log.e(DATABASE_LOG, "Deleting group ${group.groupId}")
        }
    }

    fun getGroups(): LiveData<List<IntercomGroupModel>>? {
        Log.e(DATABASE_LOG, "Querying all groups")
        return database?.daoAccess()?.getAllGroups()
    }

    fun getGroup(groupId: String): IntercomGroupModel? {
        Log.e(DATABASE_LOG, "Querying group with id $groupId")
        return database?.daoAccess()?.queryGroupById(groupId)
    }

    fun getDATABASE_NAME(): String{
        return DATABASE_NAME
    }

    fun getDATABASE_LOG(): String{
        return DATABASE_LOG
    }
}
