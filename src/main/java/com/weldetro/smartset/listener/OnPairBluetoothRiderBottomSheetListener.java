/*
 * Single callback carrying an int code for the bottom sheet interaction.
 */
package com.weldetro.smartset.listener;

public interface OnPairBluetoothRiderBottomSheetListener {
    void onBottomSheetInteraction(int interaction);
}
