/*
 * Callbacks for loaded settings, a quick-access Contact changed at a position, and a hot-dial
 * number being set.
 */
package com.weldetro.smartset.listener;

import com.weldetro.smartset.models.Contact;

public interface OnPhoneFragmentChangeListenner {
    void onSettingsGetted();
    void onChangeQuickAccessNumber(Contact contact, int pos);
    void onSetHotDialNumber();
}
