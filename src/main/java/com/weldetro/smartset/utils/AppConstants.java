/*
 * Collects the app's shared constants in one interface: string keys and tags, channel indexes with
 * -1 sentinels, request and loader codes, delays, and the supported language codes. Every
 * interface field is implicitly public, static and final. Each key is only a lookup string, so
 * renaming a constant is harmless, but changing its value stops code from finding anything stored
 * under the old one.
 */
package com.weldetro.smartset.utils;

import android.provider.ContactsContract;

import com.weldetro.bluetooth.packet.messeges.Channel;

import java.util.Arrays;
import java.util.List;

public interface AppConstants {

    /**
     * MAIN_URL, BODY, VERSION and GUIDE each end in a slash, so they can be joined by plain
     * concatenation without adding separators. GUIDE_TYPE carries its own leading dot.
     */
    String MAIN_URL = "https://www.headset-maker.example/wp-content/uploads/guides/pocket/";
    String TERRANO_GUIDE_FULL_URL = "https://www.second-brand.example/wp-content/uploads/manuals/xt-manual.pdf";
    String BODY = "wp-json/cardo/";
    String VERSION = "v1/";
    String GUIDE = "guide/";
    String GUIDE_TYPE = ".pdf";

    String EVENT_DEVICE = "device";
    String EVENT_DEVICE_CONNECTED = "device_connected";
    String EVENT_FIRMWARE_VERSION = "firmware_version";
    String EVENT_UNKNOWN = "unknown";

    String TWO_IDLE_RIDERS_PREFS_KEY = "two_idle_riders_hint";
    String ONE_IDLE_RIDER_PREFS_KEY = "one_idle_rider_hint";
    String PAIR_HINT_PREFS_KEY = "pair_riders_hint";

    String DEFAULT_FM_STATION = "107.5";
    String EMPTY_FM_STATION = "0.0";

    /**
     * As an interface field, the bridge channel is fixed to Channel.A and cannot be reassigned.
     */
    Channel bridgeChannel = Channel.A;

    /**
     * The -1 sentinels here and below can never be a valid list position, so callers test for them
     * before indexing.
     */
    int NO_CHANNELS_ARE_CONNECTED = -1;

    String LAST_ACTIVE_DAY_NIGHT_MODE_PREFS_KEY = "last_active_day_night_mode";
    String LAST_ACTIVE_AUTO_MODE = "last_active_auto_mode";

    String REALM_DMC_GROUP_NAME = "realm_dmc_group";
    String SHARED_PREFS_DMC_GROUP_NAME_KEY = "dmc_group_name";
    String NO_ACTIVE_GROUP_ID = "no_active_group";
    int ONE_GROUP_TO_LEAVE = 1;
    int TWO_GROUPS_TO_LEAVE = 2;
    String PAIR_MORE_RIDERS_FRAGMENT_TAG = "pair_more_riders";
    String ACTIVE_GROUPS_FRAGMENT_TAG = "active_groups_fragment";
    String NO_ACTIVE_GROUPS_FRAGMENT_TAG = "no_active_groups_fragment";
    String CURRENT_GROUP_FRAGMENT_TAG = "current_group_fragment";
    String SEARCHING_GROUPS_DIALOG_TAG = "searching_group_dialog";
    String SEARCHING_GROUPS_DIALOG_CONTENT_BUNDLE_ID = "searching_groups_dialog_content";

    /**
     * These are positions in the headset's channel status list. BluetoothUtils maps 0, 1 and 2 to
     * Channel A, B and C.
     */
    int CHANNEL_A_INDEX = 0;
    int CHANNEL_B_INDEX = 1;
    int CHANNEL_C_INDEX = 2;
    /**
     * Matches the -1 that BluetoothUtils returns when no channel status is ACTIVE.
     */
    int NO_ACTIVE_CALLS = -1;

    int NO_ACTIVE_PLAYING_PRESET_INDEX = -1;

    String CHANNEL_A_PAIRED = "channel_a_paired";
    String CHANNEL_B_PAIRED = "channel_b_paired";

    /**
     * The start timeout is six times the tick, so a countdown stepped by the tick runs six steps
     * before it times out.
     */
    long MY_SPIN_ON_START_TIMEOUT = 6000L;
    long MY_SPIN_ON_DMC_CONNECTED_DELAY = 3000L;
    long MY_SPIN_ON_START_TICK = 1000L;

    String ONE_PAIRED_RIDER_ONE_FREE = "one_paired_rider_one_free";
    String BOTTOM_SHEET_ARG_KEY = "bottom_sheet_dialog_tag";
    String BOTTOM_SHEET_PICKER_PRESET_ARG_KEY = "bottom_sheet_fm_picker_dialog_preset";
    String BOTTOM_SHEET_IS_AUTOTUNE_AVAILABLE_KEY = "bottom_sheet_is_autotune_available_tag";
    String FM_MENU_DIALOG_TAG = "fm_menu_dialog";
    String PAIR_RIDERS_DIALOG_TAG = "pair_sheet_dialog";
    String RESET_SHEET_DIALOG_TAG = "reset_sheet_dialog";
    String BOTTOM_SHEET_PICKER_FREQUENCY_ARG_KEY = "bottom_sheet_fm_frequency_dialog_preset";

    String LAST_PAIRING_TYPE = "last_pairing_type";
    String LAST_CLICKED_CHANNEL = "last_clicked_channel";
    String LAST_CLICKED_FREE_CHANNEL = "free_channel";
    String LAST_BLUETOOTH_ADRESS_ON_PAIRING_CHANNEL = "last_bt_adress_pairing_channel";

    long DELAY_AFTER_DEVICE_CONNECTION_TO_CHECK_PAIRING_CHANNELS = 400;
    long DELAY_BETWEEN_DEVICE_COMMANDS = 2000;
    long DELAY_BETWEEN_DEVICE_COMMANDS_SHORT = 1000;
    long TURN_OFF_PRIVATE_CHAT_AFTER_TURNING_OFF_BRIDGE_DELAY = 1000;

    String SPEED_DIAL_MODE = "speed_dial_mode";
    String SPEED_DIAL_NUMBER_EXTRA = "speed_dial_number_extra";
    String FIRST_SPEED_DIAL_CONTACT_NAME = "first_prefs_contact";
    String SECOND_SPEED_DIAL_CONTACT_NAME = "second_prefs_contact";
    String THIRD_SPEED_DIAL_CONTACT_NAME = "third_prefs_contact";
    String FIRST_SPEED_DIAL_CONTACT_NUMBER = "first_prefs_contact_number";
    String SECOND_SPEED_DIAL_CONTACT_NUMBER = "second_prefs_contact_number";
    String THIRD_SPEED_DIAL_CONTACT_NUMBER = "third_prefs_contact_number";

    /**
     * The request codes 1001 to 1005 are distinct, so each returned result can be matched to the
     * request that started it. CALL_CONTACT_REQUEST_CODE below continues the sequence.
     */
    int SET_SPEED_DIAL_REQUEST_CODE = 1001;
    int SET_QUICK_ACCESS_REQUEST_CODE_1 = 1002;
    int SET_QUICK_ACCESS_REQUEST_CODE_2 = 1003;
    int SET_QUICK_ACCESS_REQUEST_CODE_3 = 1004;
    String CALL_CONTACT_EXTRA = "call_contact_extra";
    String ACTIVE_CALL_EXIST = "active_call_exist";
    String ACTIVE_CALL_NUMBER = "active_call_number";
    String ACTIVE_CALL_TYPE = "active_call_type";
    String CALLING_MODE = "calling_mode";

    String LAST_RIDING_MODE_SECTION = "last_fm_station";

    String CARDO_SMARTSET_PACKAGE = "com.cardoapps.smartset";

    /**
     * These strings equal the platform values of Intent.ACTION_NEW_OUTGOING_CALL and
     * Intent.EXTRA_PHONE_NUMBER.
     */
    String PHONE_CALL_RECEIVER_OUTGOING_CALL_ACTION = "android.intent.action.NEW_OUTGOING_CALL";
    String PHONE_CALL_RECEIVER_PHONE_NUMBER_KEY = "android.intent.extra.PHONE_NUMBER";

    long BLUETOOTH_UNSUCCESFULL_CALL_DELAY_FOR_TIMER = 7000;

    String SPECIAL_CHARACTERS_HEADER = "#";
    /**
     * This is an SQL sort order on the contact display name. COLLATE NOCASE makes it ignore letter
     * case, so names starting with a and A sort together.
     */
    String CONTACTS_NAME_ASC_ORDER = ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE ASC";
    String CONTACTS_INTENT_ID = "contacts_list";

    /**
     * Distinct view type ids let a list tell header rows apart from contact rows.
     */
    int HEADER_ITEM_VIEWTYPE = 0;
    int CONTACT_ITEM_VIEWTYPE = 1;

    int CALL_CONTACT_REQUEST_CODE = 1005;

    long SET_NEW_GROUP_ON_DEVICE_MAX_TIME = 150000L;

    long LEAVING_GROUPS_DIALOG_DELAY = 20000L;

    String CONTACT_SET_TYPE = "contact_set_type";
    String CONTACT_TO_CHANGE_EXTRA = "contact_to_change_extra";

    /**
     * Two different loader ids keep the first contact load and the one after a permission grant
     * from being treated as the same loader.
     */
    int GET_CONTACTS_LOADER_ID = 10;
    int GET_CONTACTS_AFTER_PERMISSION_GRANTED_LOADER_ID = 11;
    String WAS_PERMISSION_GRANTED = "was_contact_permission_granted";

    /**
     * Zero-based positions of the five stations, 0 to 4.
     */
    int FIRST_STATION = 0;
    int SECOND_STATIO = 1;
    int THIRD_STATION = 2;
    int FOURTH_STATION = 3;
    int FIFTH_STATION = 4;

    String CONTACT_KEYPAD_NUMBER_KEY = "contact_number";

    /**
     * Arrays.asList gives a fixed-size list: set works, but add or remove throws
     * UnsupportedOperationException.
     */
    List<String> supportedLocales = Arrays.asList(
            "ru",
            "es",
            "fr",
            "it",
            "ja",
            "pt",
            "en",
            "de",
            "zh"
    );

    String FACEBOOK_BASE_URL = "https://www.facebook.com/";
    String FACEBOOK_PARSE_PAGE_OLD_APP = "fb://page/";
    String FACEBOOK_PARSE_PAGE_NEW_APP = "fb://facewebmodal/f?href=";
    String TWITTER_BASE_URL = "https://twitter.com/";
    String TWITTER_OPEN_PAGE_IN_APP_STRING = "twitter://user?screen_name=";
    String FACEBOOK_APP_PACKAGE = "com.facebook.katana";
    int FACEBOOK_NEWER_VERSION_OF_APP_BUNDLE = 3002850;

    long FM_SHARING_DIALOG_DISMISS_DELAY = 8000;
    long TAB_LAYOUT_CLICK_DELAY_AFTER_SWITCHING_INTERCOM_MODES = 7000;
    long INTERCOM_SWITCH_DELAY_TIME = 5000;
    long INTERCOM_SWITCH_TIMER_TICK_VALUE = 1000;
    int START_QR_READING_LOGIC = 1;

    String CARDO_FOLDER = "Cardo";

}
