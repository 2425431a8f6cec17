/*
 * Callbacks for switching to a given DMCGroupModel or entering the current group.
 */
package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.services.modules.DMCGroupModel;

public interface OnGroupEnterListener {
    void onSwitchGroup(DMCGroupModel model);
    void onCurrentGroupEnter();
}
