/*
 * Single no-argument callback for a connected-device view holder interaction.
 */
package com.weldetro.smartset.listener;

public interface OnDeviceConnectedSetViewHolderUnactiveListener {
    void onDeviceConnectedViewHolderInteraction();
}
