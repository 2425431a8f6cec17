/*
 * Builds the phone page's four rows: row 0 is read from the connected headset's hot dial config
 * and rows 1 to 3 from shared preferences, all held in mContacts, which is handed to the adapter.
 * Row taps come back through OnPhoneNumberClickListener. The three-dots callback records its row
 * in mMenuPosition, and onMenuItemClick then acts on that row, so the callback must come before
 * the menu click. Changes made elsewhere arrive through OnPhoneFragmentChangeListenner, which
 * redraws one row through the adapter; row 0 is re-read from the headset each time rather than
 * passed in.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HotDialConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.PhoneContactsRecyclerViewAdapter;
import com.weldetro.smartset.device.Device;
import com.weldetro.smartset.listener.OnPhoneFragmentChangeListenner;
import com.weldetro.smartset.listener.OnPhoneNumberClickListener;
import com.weldetro.smartset.models.Contact;
import com.weldetro.smartset.operations.phone.CallSpeedDialOperation;
import com.weldetro.smartset.ui.activities.KeypadActivityOld;
import com.weldetro.smartset.ui.activities.SpeedDialActivityOld;
import com.weldetro.smartset.utils.ContactsUtilities;
import com.weldetro.smartset.utils.ContactsUtils;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone page: the headset's speed dial in row 0 and the three quick numbers below it. A set
 * row calls, a free row is set through the contact picker (request codes 1001 to 1004, handled by
 * PhoneActivityOld), and the keypad places any other call.
 */
public class PhoneFragment extends Fragment implements OnPhoneFragmentChangeListenner, OnPhoneNumberClickListener,
        PopupMenu.OnMenuItemClickListener {

    /**
     * Adding the row position gives each row its own code, e.g. row 2 uses 1003, so the result
     * handler can tell which row to set.
     */
    private static final int SPEED_DIAL_REQUEST_CODE = 1001;

    private PhoneContactsRecyclerViewAdapter mAdapter;
    /**
     * Rows in display order, with index 0 the hot dial; the adapter is built on this same list, so
     * loadContacts clears and refills it rather than replacing it.
     */
    private final List<Contact> mContacts = new ArrayList<>();
    /**
     * Row whose three-dots menu was opened last; onMenuItemClick reads it, so it must be set
     * before a menu item is clicked.
     */
    private int mMenuPosition;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone, container, false);
        // Filled before the adapter is made, so the first layout already has all four rows.
        loadContacts();
        // The adapter's last flag says that contacts access is denied, which hides the names.
        mAdapter = new PhoneContactsRecyclerViewAdapter(mContacts, this, this, getContext(),
                !PermissionUtils.checkReadContactsPermission(requireActivity()));
        RecyclerView list = view.findViewById(R.id.fragment_phone_contacts_rv);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(mAdapter);
        // This keypad always opens with calling_mode set, unlike the keypad in SpeedDialFragment,
        // which passes its own screen's flag.
        view.findViewById(R.id.fragment_phone_keypad_btn).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), KeypadActivityOld.class).putExtra("calling_mode", true)));
        return view;
    }

    private void loadContacts() {
        // Clearing first keeps the list at exactly four entries if it is loaded again.
        mContacts.clear();
        mContacts.add(getHotDialContact());
        for (int i = 1; i <= 3; i++) {
            // Preference slot i is shown at adapter position i, so slots 1 to 3 line up with rows
            // 1 to 3.
            mContacts.add(SharedPreferenceUtils.getSharedPreferencesContact(requireContext(), i));
        }
    }

    private Contact getHotDialContact() {
        // A missing headset or configs helper counts as an empty number, so the row shows as free.
        BluetoothHeadset headset = BluetoothHelper.getInstance().getBluetoothHeadset();
        String number = headset == null || headset.getHeadsetConfigsHelper() == null
                ? "" : headset.getHeadsetConfigsHelper().getHotDialConfig().getPhoneNumber();
        // A null or empty number means no hot dial is set: the row gets the free label as its name
        // and the quick-number description in its number field.
        if (number == null || number.isEmpty()) {
            return new Contact(getString(R.string.phonePhoneNumberFree), getString(R.string.phonePhoneNumberQuickNumberDescription));
        }
        // Without contacts permission the name lookup is skipped; an empty name from either path
        // falls back to the number, so an unknown number shows as its own name.
        String name = PermissionUtils.checkReadContactsPermission(requireActivity())
                ? ContactsUtils.getContactName(number, getContext()) : "";
        return new Contact(name.isEmpty() ? number : name, number);
    }

    // region OnPhoneFragmentChangeListenner

    @Override
    public void onSettingsGetted() {
        // Settings from the headset may carry a different hot dial number, so row 0 is rebuilt
        // from the headset.
        mAdapter.changeContactInList(getHotDialContact(), 0);
    }

    @Override
    public void onChangeQuickAccessNumber(Contact contact, int pos) {
        // Quick-number rows arrive with their contact already built, unlike row 0, which is
        // re-read from the headset.
        mAdapter.changeContactInList(contact, pos);
    }

    @Override
    public void onSetHotDialNumber() {
        mAdapter.changeContactInList(getHotDialContact(), 0);
    }

    // endregion

    // region OnPhoneNumberClickListener

    @Override
    public void onCallClickListener(int position) {
        // Row 0 queues a speed-dial call operation on the device instead of dialling from the
        // phone; rows 1 to 3 are dialled by the phone with their stored number.
        if (position == 0) {
            Device.INSTANCE.putOperationInQueue(new CallSpeedDialOperation());
        } else {
            ContactsUtilities.INSTANCE.callContact(requireActivity(), mContacts.get(position).getNumber());
        }
    }

    @Override
    public void onPhoneNumberThreeDotsClickListener(int position) {
        // No menu is shown here; the row is only remembered for onMenuItemClick.
        mMenuPosition = position;
    }

    @Override
    public void onSetPhoneNumberClickListener(int position) {
        // speed_dial_mode tells the picker whether the hot dial or a quick number is being set,
        // and contact_to_change_extra carries the current number; these are the same keys
        // SpeedDialFragment reads from its arguments.
        Intent intent = new Intent(getActivity(), SpeedDialActivityOld.class)
                .putExtra("speed_dial_mode", position == 0)
                .putExtra("contact_to_change_extra", mContacts.get(position).getNumber());
        // Started on the activity rather than the fragment, so the result is delivered to the
        // activity's onActivityResult under 1001 plus the position.
        requireActivity().startActivityForResult(intent, SPEED_DIAL_REQUEST_CODE + position);
    }

    // endregion

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_change) {
            // Change reuses the same picker flow as tapping the row's set action.
            onSetPhoneNumberClickListener(mMenuPosition);
            return true;
        }
        if (item.getItemId() == R.id.menu_item_remove) {
            // Row 0 lives on the headset, so removing it clears the hot dial config and sends it
            // in a SetSettings packet; rows 1 to 3 live in preferences.
            if (mMenuPosition == 0) {
                BluetoothHeadset headset = BluetoothHelper.getInstance().getBluetoothHeadset();
                HotDialConfig hotDialConfig = headset.getHeadsetConfigsHelper().getHotDialConfig();
                // An empty number is what getHotDialContact reads as free.
                hotDialConfig.setConfig("");
                PacketHandler.sendPacketToHeadset(headset, new SetSettings(hotDialConfig));
                // Row 0 is redrawn at once rather than waiting for onSettingsGetted.
                onSetHotDialNumber();
            } else {
                Contact free = new Contact(getString(R.string.phonePhoneNumberFree), getString(R.string.phonePhoneNumberQuickNumberDescription));
                // The free label and description are stored as the slot's name and number, so the
                // slot reads back as free on the next load.
                SharedPreferenceUtils.putContactsInPrefs(requireContext(), free.getName(), free.getNumber(), mMenuPosition);
                onChangeQuickAccessNumber(free, mMenuPosition);
            }
            return true;
        }
        // Any other item is left for other handlers.
        return false;
    }
}
