/*
 * Serves a fixed list of phone contacts to the app's queries. Plain queries return every entry,
 * while phone-lookup queries return only the entry whose number equals the URI's last segment.
 */
package com.weldetro.smartset.host;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * The phone's contacts, for the screens that read them: a provider at the contacts authority that
 * answers phone-number and phone-lookup queries from its own rows.
 */
public class PhoneContacts extends ReadOnlyProvider {

    /**
     * Each entry is a name then a number, in the order rows are returned.
     */
    static final String[][] CONTACTS = {{"Alice Rider", "+15550101"}, {"Bob Pillion", "+15550102"}, {"Carol Track", "+15550103"}};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Lookup is told apart only by the URI prefix; an unmatched number format yields an empty
        // cursor.
        boolean lookup = uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString());
        // With no projection asked for, name and number are returned.
        String[] columns = projection != null ? projection
                : new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (String[] contact : CONTACTS) {
            if (lookup && !contact[1].equals(uri.getLastPathSegment())) continue;
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Every row gets the same _ID, 1; any column not named here receives the contact's
                // name.
                row[i] = columns[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? contact[1]
                        : columns[i].equals(ContactsContract.PhoneLookup._ID) ? 1 : contact[0];
            }
            cursor.addRow(row);
        }
        return cursor;
    }
}
