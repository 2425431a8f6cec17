/*
 * Holds one process-wide contacts list behind a lazily created singleton. getInstance is
 * synchronized, so concurrent first calls still create a single instance. The getter and setter
 * hand the list reference over as is.
 */
package com.weldetro.smartset.utils;

import com.weldetro.smartset.models.Contact;

import java.util.ArrayList;

public class ContactsHelper {
    private static ContactsHelper instance;

    private ArrayList<Contact> mContactsList = new ArrayList<>();

    public static synchronized ContactsHelper getInstance() {
        if (instance == null) {
            instance = new ContactsHelper();
        }
        return instance;
    }

    public ArrayList<Contact> getContactsList() {
        return mContactsList;
    }

    public void setContactsList(ArrayList<Contact> contactsList) {
        mContactsList = contactsList;
    }
}
