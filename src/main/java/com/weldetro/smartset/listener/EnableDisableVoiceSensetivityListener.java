/*
 * Single callback carrying a boolean to enable or disable voice sensitivity.
 */
package com.weldetro.smartset.listener;

public interface EnableDisableVoiceSensetivityListener {
    void onEnableDisableSensetivity(boolean enable);
}
