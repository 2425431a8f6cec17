/*
 * Callbacks from a DMC adapter for a private-chat change and for rider-list gray-out or default
 * state.
 */
package com.weldetro.smartset.listener;

public interface OnDMCAdapterInteractionListener {
    void onPrivateChatStateChange();
    void onRidersListGrayOut();
    void onRidersListDefaultState();
}
