package com.weldetro.smartset.utils

import com.weldetro.smartset.device.Device
import com.weldetro.smartset.mvp.intercom.database.DatabaseManager

/**
 * Reads the live grouping record from Device and the database directly, so results change as those
 * holders update.
 */
object DeviceGroupUtils {
    //region Public Methods
    /**
     * Check if there is no active group
     *
     * @return Boolean
     */
    fun isNoActiveGroupAvailable(): Boolean = Device.groupingRecordDataHolder.currentValue?.isNoGroupAvailable ?: true

    /**
     * Check that received group id is the active group id
     *
     * @param groupId
     * @return Boolean
     */
    fun isGroupActive(groupId: String): Boolean = Device.groupingRecordDataHolder.currentValue?.groupHeader?.name ?: "0" == groupId

    /**
     * Check if group is saved in the database
     *
     * @param groupId
     * @return Boolean
     */
    fun checkIfGroupIsAlreadyInDatabase(groupId: String): Boolean = DatabaseManager.getGroup(groupId) != null
    //endregion
}
