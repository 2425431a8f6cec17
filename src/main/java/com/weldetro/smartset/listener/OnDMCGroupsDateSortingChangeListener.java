/*
 * Single callback handing over the DMCGroupModel list once it has been sorted by date.
 */
package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.services.modules.DMCGroupModel;

import java.util.List;

public interface OnDMCGroupsDateSortingChangeListener {
    void onDateSortingChanged(List<DMCGroupModel> sortedDMCGroupList);
}
