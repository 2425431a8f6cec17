/*
 * Callback pair for entering and exiting the active DMC group.
 */
package com.weldetro.smartset.listener;

public interface OnCurrentDMCGroupEnterListener {
    void onEnterActiveDMCGroup();
    void onExitActiveDMCGroup();
}
