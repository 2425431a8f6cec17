/*
 * Single no-argument callback for the reset-all-channels click.
 */
package com.weldetro.smartset.listener;

public interface OnResetAllChannelsClickListener {
    void onResetAllChannelsClick();
}
