/*
 * Covers the phone features: choosing favourites from the contacts, searching for a contact,
 * dialling from the keypad, setting a speed dial, and ending a call on the active-call screen.
 * Some screens are opened for a result, and Robolectric does not deliver those results by itself.
 * The tests therefore take each child's result code and intent and pass them to its parent with
 * receiveResult, deepest child first. Outcomes are checked in shared preferences, in list rows, in
 * the started call intent, or in the headset's state type.
 */
package com.weldetro.smartset.phone;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.smartset.R;
import com.weldetro.smartset.host.Host;
import com.weldetro.smartset.host.Screens;
import com.weldetro.smartset.ui.activities.HomeActivityOld;
import com.weldetro.smartset.ui.activities.KeypadActivityOld;
import com.weldetro.smartset.ui.activities.PhoneActivityOld;
import com.weldetro.smartset.ui.activities.SpeedDialActivityOld;
import com.weldetro.smartset.ui.dialog.FullScreenActiveCallDialog;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Contacts, quick numbers, the keypad and the active-call screen. */
public class PhoneTest extends Screens {

    @Test
    public void aFavouriteIsChosenFromTheContacts() {
        PhoneActivityOld phone = open(home(), R.id.phone_btn, PhoneActivityOld.class);
        // Row 1's set button opens the picker for favourite slot 1. Picking row 1 in the picker
        // and pressing set produces the result that is then handed back to the phone screen.
        rows(phone, R.id.fragment_phone_contacts_rv).getChildAt(1).findViewById(R.id.phone_list_item_set_btn_layout).performClick();
        SpeedDialActivityOld picker = follow(phone, SpeedDialActivityOld.class);
        rows(picker, R.id.fragment_speed_dial_contacts_rv).getChildAt(1).performClick();
        tap(picker, R.id.set_btn);
        shadowOf(phone).receiveResult(shadowOf(phone).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The contact is read from shared preferences at slot 1, the same index as the row used.
        assertEquals("Bob Pillion", SharedPreferenceUtils.getSharedPreferencesContact(phone, 1).getName());
        // The row's name updates only after the result has been delivered, so it is waited for
        // separately.
        Host.waitFor("the favourite shown", () -> "Bob Pillion".contentEquals(((TextView) rows(phone, R.id.fragment_phone_contacts_rv)
                .getChildAt(1).findViewById(R.id.phone_list_item_contact_name)).getText()));
    }

    @Test
    public void theContactSearchNarrowsThePick() {
        home();
        // The picker is launched directly with speed_dial_mode set, without going through the
        // phone screen.
        SpeedDialActivityOld picker = launch(SpeedDialActivityOld.class, new Intent().putExtra("speed_dial_mode", true));
        RecyclerView contacts = rows(picker, R.id.fragment_speed_dial_contacts_rv);
        tap(picker, R.id.search_icon);
        ((EditText) ((ViewGroup) picker.findViewById(R.id.search_field)).getChildAt(0)).setText("carol");
        Host.waitFor("one match", () -> contacts.getChildCount() == 1);
        contacts.getChildAt(0).performClick();
        tap(picker, R.id.set_btn);
        assertEquals("+15550103", shadowOf(picker).getResultIntent().getStringExtra("speed_dial_number_extra"));
    }

    /**
     * Taps each key in the given order.
     */
    private static void type(KeypadActivityOld keypad, int... keys) {
        for (int key : keys) tap(keypad, key);
    }

    @Test
    public void theKeypadDialsTheNumber() {
        PhoneActivityOld phone = open(home(), R.id.phone_btn, PhoneActivityOld.class);
        KeypadActivityOld keypad = open(phone, R.id.fragment_phone_keypad_btn, KeypadActivityOld.class);
        type(keypad, R.id.number_1_btn, R.id.number_2_btn);
        // Under three characters the button takes no tap.
        tap(keypad, R.id.confirm_speed_dial_number_btn);
        // With only two digits, "12", nothing is started.
        assertNull(shadowOf(keypad).getNextStartedActivity());
        // Adding 5, 0 and 1 gives "12501". Confirming now starts an ACTION_CALL intent whose data
        // is that number as a tel: URI.
        type(keypad, R.id.number_5_btn, R.id.number_0_btn, R.id.number_1_btn);
        tap(keypad, R.id.confirm_speed_dial_number_btn);
        Intent call = shadowOf(keypad).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12501", call.getDataString());
    }

    @Test
    public void theSpeedDialIsSetFromThePickersKeypad() {
        PhoneActivityOld phone = open(home(), R.id.phone_btn, PhoneActivityOld.class);
        rows(phone, R.id.fragment_phone_contacts_rv).getChildAt(0).findViewById(R.id.phone_list_item_set_btn_layout).performClick();
        SpeedDialActivityOld picker = follow(phone, SpeedDialActivityOld.class);
        KeypadActivityOld keypad = open(picker, R.id.fragment_speed_dial_keypad_btn, KeypadActivityOld.class);
        // The picker's keypad opens for a result. The keypad's result must reach the picker before
        // the picker's result is passed to the phone screen, because the picker's result carries
        // the number typed on the keypad.
        type(keypad, R.id.number_0_btn, R.id.number_6_btn, R.id.number_1_btn, R.id.number_2_btn);
        tap(keypad, R.id.confirm_speed_dial_number_btn);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                shadowOf(keypad).getResultCode(), shadowOf(keypad).getResultIntent());
        shadowOf(phone).receiveResult(shadowOf(phone).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        pause();
        // The headset dials the speed dial that it now holds.
        rows(phone, R.id.fragment_phone_contacts_rv).getChildAt(0).findViewById(R.id.phone_list_item_parent_layout).performClick();
        Host.waitFor("the headset dialling", () -> headset().getServiceMessagesHandler().getHeadsetStateHelper().getStateType()
                == StateType.headsetOutgoingCallEstablish);
    }

    @Test
    public void theActiveCallScreenEndsTheCall() {
        HomeActivityOld home = home();
        // The headset reports an incoming call, and the app shows the active-call screen as a
        // fragment on home.
        host.headset.onPhoneCall("+15550101");
        Host.waitFor("the call screen", () -> fragment(home, FullScreenActiveCallDialog.class) != null);
        FullScreenActiveCallDialog call = (FullScreenActiveCallDialog) fragment(home, FullScreenActiveCallDialog.class);
        // The fragment can be found before its view exists, so the view is waited for before its
        // text is read.
        Host.waitFor("the call screen's views", () -> call.getView() != null);
        assertEquals(home.getString(R.string.activeCallMiscIncomingCall),
                ((TextView) call.getView().findViewById(R.id.call_message)).getText().toString());
        call.getView().findViewById(R.id.end_call).performClick();
        // Ending the call must return the headset to the connected state and remove the call
        // screen.
        Host.waitFor("the call ended", () -> headset().getServiceMessagesHandler().getHeadsetStateHelper().getStateType()
                == StateType.headsetConnected && fragment(home, FullScreenActiveCallDialog.class) == null);
    }
}
