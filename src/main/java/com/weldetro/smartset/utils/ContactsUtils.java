/*
 * Static helpers for phone contacts: exact-number searches over in-memory Contact lists, queries
 * against the Android contacts provider, and checks of a number against the headset's hot-dial
 * setting and the three favourite slots kept in shared preferences. The methods share no state.
 * Each one reads its inputs, or the BluetoothHelper singleton, fresh on every call. Only
 * getSpecialContactsList changes the list passed to it.
 */
package com.weldetro.smartset.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.smartset.models.Contact;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContactsUtils {

    /**
     * Returns the first contact whose number equals the search string exactly, or null. A null or
     * empty search string skips the loop, so it also gives null. Matching uses String.equals, so
     * "+1 555" and "1555" do not match.
     */
    public static Contact findContactByNumber(ArrayList<Contact> contacts, String searchContactNumber) {
        Contact resultContact = null;
        if (!TextUtils.isEmpty(searchContactNumber)) {

            for (Contact contact : contacts) {

                // Contacts without a number are skipped, so equals is never called on null.
                if(contact.getNumber() == null) {
                    continue;
                }

                if (contact.getNumber().equals(searchContactNumber)) {
                    resultContact = contact;
                    break;
                }
            }
        }
        return resultContact;
    }

    /**
     * Queries the phone-number rows of one contact by CONTACT_ID with a null projection, so every
     * column comes back in the provider's default order. The caller owns the returned cursor,
     * which may be null, and must close it.
     */
    public static Cursor getContactNumbersCursor(ContentResolver cr, String contactId){
        return cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
    }

    /**
     * Uses the same exact-match scan as findContactByNumber but only reports whether a match
     * exists. It has no empty-string guard. A null search string gives false, because equals(null)
     * is false.
     */
    public static boolean searchIsContactNumberDuplicateInContactsList(ArrayList<Contact> mContactList, String searchContactNumber){
        boolean result=false;
            for(Contact contact:mContactList){
                if (contact.getNumber() == null) {
                    continue;
                }

                if(contact.getNumber().equals(searchContactNumber)){
                    result=true;
                    break;
                }
            }
        return result;
    }


    /**
     * True only when a headset with a configs helper is connected and its hot-dial number is
     * non-empty and equal to phoneNumber. Any missing headset or helper gives false.
     */
    public static boolean checkIsContactHotDialContact(String phoneNumber){
        boolean isContactHotDial = false;

            if(BluetoothHelper.getInstance().getBluetoothHeadset() != null)
        {
            if( BluetoothHelper.getInstance().getBluetoothHeadset().getHeadsetConfigsHelper() != null) {

                String hotDialPhone = BluetoothHelper.getInstance().getBluetoothHeadset().getHeadsetConfigsHelper().getHotDialConfig().getPhoneNumber();
                    if (!hotDialPhone.isEmpty() && phoneNumber.equals(hotDialPhone)) {
                        isContactHotDial = true;

                }
            }
        }


        return isContactHotDial;
    }

    /**
     * Compares phoneNumber against the numbers stored in favourite slots 1, 2 and 3. A match in
     * any one slot gives true.
     */
    public static boolean checkIsContactFavoriteContact(Context context, String phoneNumber){
        boolean isContactFavorite = false;

        String favoriteContact1Number = SharedPreferenceUtils.getSharedPreferencesContact(context, 1).getNumber();
        String favoriteContact2Number = SharedPreferenceUtils.getSharedPreferencesContact(context, 2).getNumber();
        String favoriteContact3Number = SharedPreferenceUtils.getSharedPreferencesContact(context, 3).getNumber();

        if(phoneNumber.equals(favoriteContact1Number) || phoneNumber.equals(favoriteContact2Number) || phoneNumber.equals(favoriteContact3Number)){
            isContactFavorite = true;
        }

        return isContactFavorite;
    }

    /**
     * Moves every contact whose name starts with a special symbol out of the given list into a new
     * list, so the caller's list shrinks. Removal goes through the iterator; calling list.remove
     * inside a for-each loop would throw ConcurrentModificationException.
     */
    public static List<Contact> getSpecialContactsList(List<Contact> list) {
        List<Contact> specialContactsList = new ArrayList<>();
        for (Iterator<Contact> iterator = list.iterator(); iterator.hasNext(); ) {
            Contact contact = iterator.next();
            if (StringUtils.isFirstCharacterOfContactNameSpecialSymbol(contact.getName())) {
                iterator.remove();
                specialContactsList.add(contact);
            }
        }

        return specialContactsList;
    }

    /**
     * Looks up a display name through PhoneLookup, which matches numbers the way the contacts
     * provider does rather than by exact string. It returns the first name in ascending order. It
     * returns an empty string when context is null, the cursor is null or nothing matches.
     */
    public static String getContactName(String phoneNumber, Context context) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));
        String[] projection = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME };

        String contactName="";
        if(context!=null)
        {
            Cursor cursor= context.getContentResolver().query(uri, projection, null, null, "display_name ASC");

            if (cursor != null) {
                if(cursor.moveToFirst()) {
                    contactName = cursor.getString(0);
                }
                cursor.close();

            }
        }


        return contactName;
    }
}
