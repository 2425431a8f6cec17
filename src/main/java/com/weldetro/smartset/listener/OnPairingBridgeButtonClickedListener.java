/*
 * Callbacks for pairing either device kind or dismissing the pairing dialog.
 */
package com.weldetro.smartset.listener;

public interface OnPairingBridgeButtonClickedListener {
    void onPairCardoDevice();
    void onPairNonCardoDevice();
    void onDialogDismiss();
}
