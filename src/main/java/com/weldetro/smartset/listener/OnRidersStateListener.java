/*
 * Callbacks that relay rider updates: ids of riders in range, headset state, the unicast service
 * model, and grouping records. Each method takes one update object or list.
 */
package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;

import java.util.List;

public interface OnRidersStateListener {
    void onRangeRidersIdListener(List<Integer> riderId);
    void onStateChangeListener(HeadsetStateHelper state);
    void onUnicastRiderListener(DMCUnicastService model);
    void groupingRecordListener(GroupingRecord evt);
}
