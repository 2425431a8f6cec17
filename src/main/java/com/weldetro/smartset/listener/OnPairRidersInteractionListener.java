/*
 * Callbacks for pairing more riders or pairing a new passenger.
 */
package com.weldetro.smartset.listener;

public interface OnPairRidersInteractionListener {
    void onPairMoreRidersClick();
    void onPairNewPassangerClick();
}
