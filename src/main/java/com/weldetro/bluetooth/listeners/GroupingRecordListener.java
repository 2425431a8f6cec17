/*
 * Gets the grouping record after each grouping message updates it.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;

public interface GroupingRecordListener {
    void onGroupingRecordListenerConnected(GroupingRecord record);
}
