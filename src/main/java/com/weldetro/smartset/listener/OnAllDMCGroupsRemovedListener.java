/*
 * Single no-argument callback for when all DMC groups are removed.
 */
package com.weldetro.smartset.listener;

public interface OnAllDMCGroupsRemovedListener {
    void onAllDmcGroupsRemoved();
}
