/*
 * Static string helpers for phone numbers and contact names, plus lookups that turn stored
 * settings into Bluetooth channel data. The last clicked channel string from SharedPreferenceUtils
 * becomes a Channel value, and the address of the device connected on a channel becomes its saved
 * rider name.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;

public class StringUtils {

    public static String removeAllWhiteSpaces(String string) {
        if (string != null) {
            return string.replaceAll("\\s+", "");
        } else {
            return "";
        }
    }

    public static boolean checkIfPhoneNumberLengthIsValidForBluetoothDevice(String phoneNumber) {
        // Accepts lengths from 3 through 18 inclusive, and a null number gives false.
        return phoneNumber != null && phoneNumber.length() <= 18 && phoneNumber.length() >= 3;
    }

    public static String validatePhoneNumber(String phoneNumber) {
        // Keeps only digits and '+', so "+1 (555) 123-4567" becomes "+15551234567"; a null input
        // becomes an empty string through removeAllWhiteSpaces.
        return removeAllWhiteSpaces(phoneNumber).replaceAll("[^\\d+]+", "");
    }

    public static String[] getAllStringDividedByWhiteSpaceInStringsArray(String sharedText) {
        // Leading whitespace yields an empty first element, and a null input throws
        // NullPointerException.
        return sharedText.split("\\s+");
    }

    public static boolean isFirstCharacterOfContactNameSpecialSymbol(String contactName) {
        // A null or empty name gives false, while "+44 Office" gives true because '+' is not a
        // letter.
        return (!TextUtils.isEmpty(contactName) && !Character.isLetter(contactName.charAt(0)));
    }

    public static boolean checkIfContactNameEqualsToPhoneNumber(String contactName, String phoneNumber) {
        return contactName.equals(phoneNumber);
    }

    public static String getContactName(String phoneNumber, Context context) {
        // Uri.encode escapes the number so it can serve as a path segment of the PhoneLookup
        // filter URI.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};
        String contactName = "";
        if (context != null) {
            // Only the display name of the first matching row is taken. The result stays empty
            // when the context is null, when the query returns no cursor, or when nothing matches.
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    contactName = cursor.getString(0);
                }
                cursor.close();
            }
        }
        return contactName;
    }

    public static Channel getChannelTypeFromLastClickedChannelString(Context context) {
        String lastClickedChannel = SharedPreferenceUtils.getLastClickedChannel(context);
        Channel currentChosen;
        switch (lastClickedChannel) {
            case "A":
                currentChosen = Channel.A;
                break;
            case "B":
                currentChosen = Channel.B;
                break;
            case "C":
                currentChosen = Channel.C;
                break;
            default:
                currentChosen = Channel.A;
        }
        return currentChosen;
    }

    public static String getBluetoothChannelAName(Context context, Channel channel, BluetoothHeadset headset) {
        // Returns the saved name for the first connected service on the given channel. That name
        // is an empty string if the address has none saved, and the method returns null if no
        // connected service uses the channel.
        for (O2OConnectivityService device : headset.getServiceMessagesHandler().getConnectedChannels()) {
            if (device.getChannel() == channel) {
                return SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, device.getBDAddress());
            }
        }
        return null;
    }

}
