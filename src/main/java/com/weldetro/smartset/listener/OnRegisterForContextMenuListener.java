/*
 * Single callback passing the View to register for a context menu.
 */
package com.weldetro.smartset.listener;

import android.view.View;

public interface OnRegisterForContextMenuListener {
    void onRegisterForContextMenu(View view);
}
