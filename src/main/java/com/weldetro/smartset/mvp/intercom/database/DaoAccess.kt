/*
 * Room data-access interface for the intercom_groups table: a live list of all groups, lookup by
 * groupId, and single-row insert, delete and update.
 */
package com.weldetro.smartset.mvp.intercom.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DaoAccess {
    @Query("SELECT * from intercom_groups")
    fun getAllGroups(): LiveData<List<IntercomGroupModel>>

    /**
     * Returns null when no row has this groupId.
     */
    @Query("SELECT * from intercom_groups where groupId = :groupId")
    fun queryGroupById(groupId: String): IntercomGroupModel?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertGroup(group:IntercomGroupModel)

    /**
     * Delete and update match the stored row by its primary key, groupId.
     */
    @Delete
    fun deleteGroup(group: IntercomGroupModel)

    @Update
    fun updateGroup(group: IntercomGroupModel)
}
