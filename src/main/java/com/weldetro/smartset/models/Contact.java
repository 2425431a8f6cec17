package com.weldetro.smartset.models;

/**
 * A phone contact: its display name and one phone number.
 */
public class Contact {

    private final String mName;
    private final String mNumber;

    public Contact(String name, String number) {
        mName = name;
        mNumber = number;
    }

    public String getName() {
        return mName;
    }

    public String getNumber() {
        return mNumber;
    }
}
