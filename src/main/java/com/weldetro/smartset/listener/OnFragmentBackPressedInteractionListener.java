/*
 * Single no-argument callback forwarding a back press from a fragment.
 */
package com.weldetro.smartset.listener;

public interface OnFragmentBackPressedInteractionListener {
    void onBackPressedInteraction();
}
