/*
 * Static accessors that read and write app settings in the default shared preferences: hint
 * visibility flags, three quick-contact slots, the last channel and pairing choice, rider names
 * keyed by Bluetooth address, active call details, display modes, and first-run and privacy flags.
 * Every write uses apply(), so the value lands in memory at once and on disk later, and a get
 * right after a put already sees it. Each getter supplies its own default, which is what callers
 * see before anything is stored.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.weldetro.smartset.R;
import com.weldetro.smartset.models.Contact;

public class SharedPreferenceUtils {

    /**
     * Holds only the last rider's Bluetooth address; the rider names themselves are stored under
     * the raw address as the key, not under this one.
     */
    private static final String BT_ADDRESS_PAIRING_CHANNEL_PREFS = "last_bt_adress_pairing_channel";

    /**
     * Each of these four hint flags defaults to true in its getter, so a hint shows until its
     * setter stores false.
     */
    private static final String ONE_IDLE_RIDER_HINT_PREF = "one_idle_rider_hint";
    private static final String TWO_IDLE_RIDERS_HINT_PREF = "two_idle_riders_hint";
    private static final String PAIR_RIDERS_HINT_PREF = "pair_riders_hint";
    private static final String ONE_PAIRED_RIDER_ONE_FREE_PREF = "one_paired_rider_one_free";

    /**
     * Each quick-contact slot, numbered 1 to 3, keeps a name key and a number key, and the slot
     * number picks the pair in the switch statements below.
     */
    private static final String FIRST_CONTACT_PREFS_NAME = "first_prefs_contact";
    private static final String FIRST_CONTACT_PREFS_NUMBER = "first_prefs_contact_number";

    private static final String SECOND_CONTACT_PREFS_NAME = "second_prefs_contact";
    private static final String SECOND_CONTACT_PREFS_NUMBER = "second_prefs_contact_number";

    private static final String THIRD_CONTACTS_PREFS_NAME = "third_prefs_contact";
    private static final String THIRD_CONTACTS_PREFS_NUMBER = "third_prefs_contact_number";

    private static final String CONTACT_SET_TYPE = "contact_set_type";

    /**
     * isActiveCallExist only checks whether this key is present, so clearActiveCallInfo has to
     * remove the key rather than write false.
     */
    private static final String ACTIVE_CALL_TYPE = "active_call_type";

    private static final String ACTIVE_CALL_NUMBER = "active_call_number";

    private static final String LAST_ACTIVE_AUTO_MODE = "last_active_auto_mode";
    private static final String LAST_ACTIVE_DAY_NIGHT_MODE = "last_active_day_night_mode";

    private static final String PRIVACY_POLICY_ACCEPTING_PREF = "privacy_policy_accepting_pref";

    private static final String FIRST_TIME_OPEN_SCREEN = "first_time_open_screen";

    private static final String LAST_CLICKED_CHANNEL = "last_clicked_channel";
    private static final String LAST_PAIRING_TYPE = "last_pairing_type";

    public static void setOneIdleRiderHintAppearence(Context context, boolean isShouldAppear) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(ONE_IDLE_RIDER_HINT_PREF, isShouldAppear).apply();
    }

    public static void setTwoIdleRidersHintAppearence(Context context, boolean isShouldAppear) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(TWO_IDLE_RIDERS_HINT_PREF, isShouldAppear).apply();
    }

    public static void setPairHintAppearance(Context context, boolean isShouldAppear) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PAIR_RIDERS_HINT_PREF, isShouldAppear).apply();
    }

    public static void setOnePairedRiderAndOneFreeChannelHintAppearance(Context context, boolean isShouldAppear) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(ONE_PAIRED_RIDER_ONE_FREE_PREF, isShouldAppear).apply();
    }

    public static boolean getOneIdleRiderHintAppearence(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ONE_IDLE_RIDER_HINT_PREF, true);
    }

    public static boolean getTwoIdleRidersHintAppearence(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(TWO_IDLE_RIDERS_HINT_PREF, true);
    }

    public static boolean getOnePairedRiderAndOneFreeChannelHintAppearance(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ONE_PAIRED_RIDER_ONE_FREE_PREF, true);
    }

    /**
     * Builds a Contact for slot 1, 2 or 3 from its stored name and number, filling either missing
     * value from string resources. Any other slot number returns a Contact made only of those two
     * resource defaults, so a Contact object comes back for every input.
     */
    public static Contact getSharedPreferencesContact(Context context, int contactNumber) {

        String contactName;
        String contactPhoneNumber;

        switch (contactNumber) {
            case 3:
                contactName = PreferenceManager.getDefaultSharedPreferences(context)
                        .getString(THIRD_CONTACTS_PREFS_NAME, context.getString(R.string.phonePhoneNumberFree));
                contactPhoneNumber = PreferenceManager.getDefaultSharedPreferences(context)
                        .getString(THIRD_CONTACTS_PREFS_NUMBER, context.getString(R.string.phonePhoneNumberQuickNumberDescription));
                return new Contact(contactName, contactPhoneNumber);
            case 2:
                contactName = PreferenceManager.getDefaultSharedPreferences(context)
                        .getString(SECOND_CONTACT_PREFS_NAME, context.getString(R.string.phonePhoneNumberFree));
                contactPhoneNumber = PreferenceManager.getDefaultSharedPreferences(context)
                        .getString(SECOND_CONTACT_PREFS_NUMBER, context.getString(R.string.phonePhoneNumberQuickNumberDescription));
                return new Contact(contactName, contactPhoneNumber);
            case 1:
                contactName = PreferenceManager.getDefaultSharedPreferences(context)
                        .getString(FIRST_CONTACT_PREFS_NAME, context.getString(R.string.phonePhoneNumberFree));
                contactPhoneNumber = PreferenceManager.getDefaultSharedPreferences(context)
                        .getString(FIRST_CONTACT_PREFS_NUMBER, context.getString(R.string.phonePhoneNumberQuickNumberDescription));
                return new Contact(contactName, contactPhoneNumber);
            default:
                return new Contact(context.getString(R.string.phonePhoneNumberFree),context.getString(R.string.phonePhoneNumberQuickNumberDescription));
        }
    }

    /**
     * Saves the name and number for slot 1, 2 or 3; any other slot number writes nothing. Each put
     * is its own apply() edit, so the name and number are not committed together.
     */
    public static void putContactsInPrefs(Context context, String contactName, String contactPhoneNumber, int contactNumber) {

        switch (contactNumber) {
            case 3:
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(THIRD_CONTACTS_PREFS_NAME, contactName).apply();
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(THIRD_CONTACTS_PREFS_NUMBER, contactPhoneNumber).apply();
                break;

            case 2:
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SECOND_CONTACT_PREFS_NAME, contactName).apply();
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SECOND_CONTACT_PREFS_NUMBER, contactPhoneNumber).apply();
                break;

            case 1:
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(FIRST_CONTACT_PREFS_NAME, contactName).apply();
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(FIRST_CONTACT_PREFS_NUMBER, contactPhoneNumber).apply();
                break;
        }
    }

    /**
     * Changes only the name of slot 1, 2 or 3 and leaves its stored number alone; other slot
     * numbers are ignored.
     */
    public static void updatedContactsNamesInPrefs(Context context, String contactName, int contactNumber) {
        switch (contactNumber) {
            case 3:
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(THIRD_CONTACTS_PREFS_NAME, contactName).apply();
                break;

            case 2:
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SECOND_CONTACT_PREFS_NAME, contactName).apply();
                break;

            case 1:
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(FIRST_CONTACT_PREFS_NAME, contactName).apply();
                break;
        }
    }


    public static void putLastClickedChannel(Context context, String lastClickedChannel) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LAST_CLICKED_CHANNEL, lastClickedChannel).apply();
    }

    public static String getLastClickedChannel(Context context) {
        // Defaults to "A", which StringUtils maps to Channel.A; any string other than "A", "B" or
        // "C" also falls back to Channel.A there.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(LAST_CLICKED_CHANNEL, "A");
    }

    /**
     * Pass true for a rider-to-rider connection type; getLastPairingType also returns true when
     * nothing has been stored.
     */
    public static void putLastPairingType(Context context, boolean isRiderRiderConnectionType) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(LAST_PAIRING_TYPE, isRiderRiderConnectionType).apply();
    }

    public static boolean getLastPairingType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(LAST_PAIRING_TYPE, true);
    }

    /**
     * The address itself is the preference key, so each address holds one name, and a second save
     * for the same address replaces the first.
     */
    public static void saveNewRiderNameInSharedPrefs(Context context, String address, String name) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(address, name).apply();
    }

    public static String getRiderNameFromSharedPrefs(Context context, String address) {
        // Returns an empty string, not null, for an address with no saved name.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(address, "");
    }

    public static void putLastRiderBluetoothAddress(Context context, String lastRiderBluetoothAddress) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(BT_ADDRESS_PAIRING_CHANNEL_PREFS, lastRiderBluetoothAddress).apply();
    }

    public static String getLastRiderBluetoothAddress(Context context) {
        // Returns an empty string when no rider address has been saved yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(BT_ADDRESS_PAIRING_CHANNEL_PREFS, "");
    }

    public static boolean getPairHintAppearance(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PAIR_RIDERS_HINT_PREF, true);
    }

    /**
     * Pass true for the quick-calls type; getContactSetType defaults to true, so that type is
     * assumed until false is stored.
     */
    public static void putContactSetType(Context context, boolean isQuickCallsType) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(CONTACT_SET_TYPE, isQuickCallsType).apply();
    }

    /**
     * Writing this key with either value is what makes isActiveCallExist return true.
     * isIncomingCallType reads the same key and defaults to false.
     */
    public static void putActiveCallDirectionInfo(Context context, boolean isIncoming) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(ACTIVE_CALL_TYPE, isIncoming).apply();
    }

    /**
     * Removes both call keys in two separate edits; after the first edit, isActiveCallExist
     * already reports false.
     */
    public static void clearActiveCallInfo(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(ACTIVE_CALL_TYPE).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(ACTIVE_CALL_NUMBER).apply();
    }

    public static boolean isActiveCallExist(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).contains(ACTIVE_CALL_TYPE);
    }

    public static boolean getContactSetType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(CONTACT_SET_TYPE, true);
    }

    public static boolean isIncomingCallType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ACTIVE_CALL_TYPE, false);
    }

    public static String getActivePhoneCallNumber(Context context) {
        // Returns an empty string when no number is stored, including after clearActiveCallInfo.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(ACTIVE_CALL_NUMBER, "");
    }

    public static void putLastDayNightState(Context context, int currentState) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(LAST_ACTIVE_DAY_NIGHT_MODE, currentState).apply();
    }

    public static int getLastDayNightState(Context context) {
        // Returns -1 until a day/night state is saved, while the auto-mode getter below returns 0
        // in the same case.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(LAST_ACTIVE_DAY_NIGHT_MODE, -1);
    }


    public static void putLastAutoModeState(Context context, int currentState) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(LAST_ACTIVE_AUTO_MODE, currentState).apply();
    }

    public static int getLastAutoModeState(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(LAST_ACTIVE_AUTO_MODE, 0);
    }

    public static boolean isPrivacyPolicyAccepted(Context context) {
        // Returns false until setPrivacyPolicyAccessing stores true, so a fresh install reads the
        // policy as not accepted.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PRIVACY_POLICY_ACCEPTING_PREF, false);
    }

    public static void setPrivacyPolicyAccessing(Context context, boolean accepting) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PRIVACY_POLICY_ACCEPTING_PREF, accepting).apply();
    }

    public static void setFirstTimeOpenedScreenFalse(Context context) {
        // Within this class, only this method writes the key, and only with false. Before the
        // first call isFirstTimeOpenedScreen returns its default of true, and after it the method
        // returns false for good.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(FIRST_TIME_OPEN_SCREEN, false).apply();
    }

    public static boolean isFirstTimeOpenedScreen(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(FIRST_TIME_OPEN_SCREEN, true);
    }
}
