package com.weldetro.smartset.utils

import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord

/**
 * False when the rider list is null; a null group or unicast rider yields a null id, which a
 * non-null list contains only if it holds null.
 */
object DeviceTopologyUtils {
    //region Public Methods
    /**
     * Checks if in group that is uploaded to application the member is on user range (Valid for Unicast Group)
     *
     * @param onRangeRiders - List of on range riders
     * @param currentGroup - GroupingRecord - mesh group instance
     */
    fun checkIfUnicastMemberIsOnRange(onRangeRiders: List<Int>?, currentGroup: GroupingRecord?): Boolean = onRangeRiders?.contains(currentGroup?.unicastRider?.riderId) ?: false
    //endregion
}
