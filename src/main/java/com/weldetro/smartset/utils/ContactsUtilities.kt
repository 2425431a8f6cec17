/*
 * Matches phone numbers against an in-memory Contact list, queries the Android contacts provider
 * for numbers and display names, and starts call intents. Provider lookups fall back to the raw
 * number when no row is found. callContact and getPhoneNumberByNumberString consult
 * PermissionsUtils before dialling or reading contacts.
 */
package com.weldetro.smartset.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.PhoneLookup
import com.weldetro.smartset.models.Contact
import com.weldetro.smartset.mvp.quick_access.phone.PhoneNumber
import com.weldetro.smartset.mvp.quick_access.phone.PhoneNumberType

object ContactsUtilities {

    var SPECIAL_CONTACT_NAME_HEADER = "#"
        private set
    var MAXIMUM_NUMBER_LENGTH: Int = 18
        private set

    /**
     * Used with whole-string matching, e.g. "+4412" and "4412" pass, "44-12" fails.
     */
    private val PLUS_NUMBER_REGEX = "[+][0-9]+".toRegex()
    private val NUMBER_REGEX = "[0-9]+".toRegex()

    /**
     * Returns the first exact string match; an empty number returns null even if some contact has
     * an empty number.
     */
    fun findContactByNumber(contactsList: List<Contact>, number: String): Contact? {
        if (number.isEmpty()) return null

        contactsList.forEach { contact ->
            if (contact.number == number) {
                return contact
            }
        }
        return null
    }

    /**
     * Returns every column of the phone rows for one contact id; the caller must close the cursor.
     */
    fun getContactNumbersCursor(contentResolver: ContentResolver, id: String): Cursor? {
        return contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
            arrayOf(id),
            null
        )
    }

    /**
     * Unlike findContactByNumber there is no empty check, so an empty number matches a contact
     * whose number is empty.
     */
    fun searchIsContactNumberDuplicateInContactsList(
        contactsList: List<Contact>,
        number: String
    ): Boolean {
        contactsList.forEach { contact ->
            if (contact.number == number) {
                return true
            }
        }
        return false
    }

    fun getSearchQueryContacts(
        parentList: List<Contact>,
        query: Array<String>
    ): List<Contact> {
        val filteredList = mutableListOf<Contact>()

        // Words are rejoined with single spaces, e.g. ["ann","lee"] becomes "ann lee " and the
        // trailing space is trimmed below.
        val allStringInOneLine = StringBuilder()
        query.forEach {
            allStringInOneLine.append(it).append(" ")
        }

        // Matches when the lowercased name contains the lowercased query, or the lowercased name
        // or number contains the uppercased query, e.g. ["Ann"] matches "Joanne" and ["555"]
        // matches number "0555123".
        parentList.forEach { contact ->

            if (contact.name.toLowerCase().contains(allStringInOneLine.toString().toLowerCase()
                    .trim())
                || contact.name.toLowerCase().contains(allStringInOneLine.toString().toUpperCase()
                    .trim())
                || contact.number.toLowerCase().contains(allStringInOneLine.toString()
                    .toUpperCase().trim())
            ) {
                // Deduplication relies on Contact equality.
                if (!filteredList.contains(contact)) {
                    filteredList.add(contact)
                }
            }
        }

        return filteredList
    }

    fun getAllStringDividedByWhiteSpaceInStringsArray(stringWithWhiteSpaces: String): Array<String> {
        // Leading whitespace still yields an empty first element: " a b " gives ["", "a", "b"].
        return stringWithWhiteSpaces.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
    }

    /**
     * Returns the input when it is empty, the query returns null or no rows, otherwise the first
     * row's DISPLAY_NAME; use closes the cursor.
     */
    fun getContactDisplayNameByNumber(context: Context, number: String): String {

        var string = number
        val uri = Uri.withAppendedPath(
            PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)
        )

        if (number.isNotEmpty()) {
            context.contentResolver.query(
                uri, arrayOf(PhoneLookup._ID, PhoneLookup.DISPLAY_NAME), null, null, null
            )?.use { cursor ->
                if (cursor.count > 0) {
                    cursor.moveToNext()
                    string = cursor.getString(
                        cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME)
                    )
                }
            }
        }
        return string
    }

    fun callContact(activity: Activity, number: String?) {
        // The non-short-circuit "and" runs the permission check even for a null or empty number.
        if (!number.isNullOrEmpty()
            and PermissionsUtils.checkPermission(
                activity,
                PermissionType.CALL_NUMBER
            )
        ) {
            val callIntent = Intent(Intent.ACTION_CALL)
            callIntent.data = Uri.parse(
                "tel:$number"
            )
            activity.startActivity(callIntent)
        }
    }

    fun checkIfStringIsPlainNumber(str: String): Boolean {
        return str.matches(NUMBER_REGEX) or str.matches(PLUS_NUMBER_REGEX)
    }

    /**
     * Same fallback to the number; column 0 is DISPLAY_NAME, the only projected column.
     */
    private fun getContactName(phoneNumber: String, context: Context): String {
        var contactName = phoneNumber
        val uri = Uri.withAppendedPath(
            PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(phoneNumber)
        )
        val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)
        val cursor = context.contentResolver.query(uri, projection, null, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(0)
            }
            cursor.close()
        }
        return contactName
    }

    /**
     * A missing context or number yields type NONE with null number and name.
     */
    fun getPhoneNumberByNumberString(context: Context?, number: String?, type: PhoneNumberType): PhoneNumber {
        if (context == null || number == null || number.isEmpty()) {
            return PhoneNumber(PhoneNumberType.NONE, null, null)
        }

        val result: PhoneNumber
        if (PermissionsUtils.checkPermission(
                context,
                PermissionType.READ_CONTACTS
            )
        ) {
            val name: String = this.getContactName(number,context)
            result = PhoneNumber(type, number, name)
        } else {
            // Without READ_CONTACTS the number is used as the name.
            result = PhoneNumber(type, number, number)
        }
        return result
    }
}
