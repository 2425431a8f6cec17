/*
 * Single callback receiving the list of selected DMCGroupModel entries after the selection count
 * changes.
 */
package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.services.modules.DMCGroupModel;

import java.util.List;

public interface OnDMCGroupSelectListener {
    void onDMCSelectedGroupsCapacityChange(List<DMCGroupModel> selectedDMCGroupList);
}
