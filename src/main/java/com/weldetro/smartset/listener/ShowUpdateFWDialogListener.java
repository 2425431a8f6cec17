/*
 * Single callback carrying the message text for a firmware update dialog.
 */
package com.weldetro.smartset.listener;

public interface ShowUpdateFWDialogListener {
    void showFWUpdateListener(String mMessageDialog);
}
