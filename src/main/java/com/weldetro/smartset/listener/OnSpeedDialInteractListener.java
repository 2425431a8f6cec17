/*
 * Callbacks for loaded contacts, for filtering the list by search text, and for restoring the
 * primary contact list.
 */
package com.weldetro.smartset.listener;

import com.weldetro.smartset.models.Contact;

import java.util.ArrayList;

public interface OnSpeedDialInteractListener {
    void onLoadContactsFinished(ArrayList<Contact> contacts);
    void onSetNewContactsListFromSearchQuery(String searchText);
    void onSetPrimaryContactsList();
}
