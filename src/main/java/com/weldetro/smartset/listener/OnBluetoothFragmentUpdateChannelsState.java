/*
 * Single no-argument callback asking the implementer to refresh channel states.
 */
package com.weldetro.smartset.listener;

public interface OnBluetoothFragmentUpdateChannelsState {
    void onUpdateChannelsState();
}
