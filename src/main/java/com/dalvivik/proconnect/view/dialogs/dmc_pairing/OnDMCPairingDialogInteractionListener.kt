package com.dalvivik.proconnect.view.dialogs.dmc_pairing

/**
 * Told when the user finishes DMC pairing from the pairing dialog.
 */
interface OnDMCPairingDialogInteractionListener {
    /**
     * Takes no arguments, so the listener learns only that pairing finished.
     */
    fun onFinishDMCPairing()
}
