/*
 * Lists the phone's contacts for picking or calling: onCreateView reads the fragment arguments,
 * then loads contacts at once if permission is held, or after it is granted. The loaded list is
 * stored in the ContactsHelper singleton, and the search callbacks filter that stored list into
 * the adapter, so searches do nothing until onLoadContactsFinished has run. A tap either calls the
 * number or hands the contact to the host activity, which must implement
 * OnSpeedDialActivityResponse.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anthonycr.grant.PermissionsResultAction;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.SpeedDialRecyclerViewAdapter;
import com.weldetro.smartset.listener.OnRecyclerViewItemClickListener;
import com.weldetro.smartset.listener.OnSpeedDialActivityResponse;
import com.weldetro.smartset.listener.OnSpeedDialInteractListener;
import com.weldetro.smartset.models.Contact;
import com.weldetro.smartset.ui.activities.KeypadActivityOld;
import com.weldetro.smartset.utils.ContactsHelper;
import com.weldetro.smartset.utils.ContactsUtilities;
import com.weldetro.smartset.utils.ContactsUtils;
import com.weldetro.smartset.utils.PermissionUtils;

import java.util.ArrayList;

/**
 * The phone's contacts, A to Z. With "call_contact_extra" a tap calls the contact; otherwise the
 * tapped contact is handed to the host activity as the number to set. The keypad enters a number
 * by hand instead.
 */
public class SpeedDialFragment extends Fragment implements OnSpeedDialInteractListener, OnRecyclerViewItemClickListener {

    /**
     * The keypad is started on the activity, so its result reaches the host activity under this
     * code.
     */
    private static final int KEYPAD_REQUEST_CODE = 1001;

    private SpeedDialRecyclerViewAdapter mAdapter;
    private RecyclerView mContactsList;
    /**
     * Set once from call_contact_extra; it decides between calling and picking for both a row tap
     * and the keypad.
     */
    private boolean isCallingScreen;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speed_dial, container, false);
        // A fragment made without arguments acts as the picking screen and not in speed dial mode.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        isCallingScreen = args.getBoolean("call_contact_extra", false);
        // Only passed on to the keypad; it is final so the click lambda can read it.
        final boolean isSpeedDialMode = args.getBoolean("speed_dial_mode", false);
        mContactsList = view.findViewById(R.id.fragment_speed_dial_contacts_rv);
        mContactsList.setLayoutManager(new LinearLayoutManager(getContext()));
        view.findViewById(R.id.fragment_speed_dial_keypad_btn).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), KeypadActivityOld.class)
                    .putExtra("calling_mode", isCallingScreen)
                    .putExtra("speed_dial_mode", isSpeedDialMode);
            requireActivity().startActivityForResult(intent, KEYPAD_REQUEST_CODE);
        });

        // With permission already held, the list is read on the spot; otherwise reading waits for
        // the grant, and on denial no adapter is set, which keeps the search callbacks as no-ops.
        if (PermissionUtils.checkReadContactsPermission(requireActivity())) {
            onLoadContactsFinished(readContacts());
        } else {
            PermissionUtils.askReadContactsPermission(requireActivity(), new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    onLoadContactsFinished(readContacts());
                }

                @Override
                public void onDenied(String permission) {
                }
            });
        }
        return view;
    }

    private ArrayList<Contact> readContacts() {
        ArrayList<Contact> contacts = new ArrayList<>();
        // Sorted by display name for the A to Z order; try-with-resources closes the cursor even
        // if reading throws. Columns 0 and 1 follow the projection order, name then number.
        try (Cursor cursor = requireContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            // query can return null, in which case the loop ends at once and the list stays empty.
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(1);
                // Rows without a number are dropped, and a number already in the list is skipped,
                // so a number stored under two names shows once, under the name that comes first
                // in the sort.
                if (number != null && !ContactsUtils.searchIsContactNumberDuplicateInContactsList(contacts, number)) {
                    String name = cursor.getString(0);
                    // A missing or empty name shows the unknown label rather than a blank row.
                    contacts.add(new Contact(name == null || name.isEmpty() ? getString(R.string.phonePhoneNumberUnknown) : name, number));
                }
            }
        }
        return contacts;
    }

    @Override
    public void onLoadContactsFinished(ArrayList<Contact> contacts) {
        // Stored globally so that later searches filter the full list and not the adapter's
        // possibly filtered data.
        ContactsHelper.getInstance().setContactsList(contacts);
        // The number being replaced, if any, is looked up in the new list and passed to the
        // adapter as the selected contact.
        String selectedNumber = getArguments() == null ? null : getArguments().getString("contact_to_change_extra");
        Contact selected = selectedNumber == null ? null : ContactsUtilities.INSTANCE.findContactByNumber(contacts, selectedNumber);
        // Each load makes a new adapter, so a late grant replaces any earlier list.
        mAdapter = new SpeedDialRecyclerViewAdapter(contacts, this, isCallingScreen, selected, getContext());
        mContactsList.setAdapter(mAdapter);
    }

    @Override
    public void onSetNewContactsListFromSearchQuery(String searchText) {
        if (mAdapter == null) return;
        // The search text is split on white space into words, and the adapter gets both the words
        // and the list filtered by them.
        String[] query = ContactsUtilities.INSTANCE.getAllStringDividedByWhiteSpaceInStringsArray(searchText);
        mAdapter.setQuery(query);
        mAdapter.changeData(ContactsUtilities.INSTANCE.getSearchQueryContacts(ContactsHelper.getInstance().getContactsList(), query));
    }

    @Override
    public void onSetPrimaryContactsList() {
        if (mAdapter == null) return;
        // An empty query together with the stored full list restores the unfiltered view.
        mAdapter.setQuery(new String[]{});
        mAdapter.changeData(ContactsHelper.getInstance().getContactsList());
    }

    @Override
    public void onItemClick(Contact contact) {
        // On the calling screen the number is dialled straight away; otherwise the cast needs the
        // host activity to implement OnSpeedDialActivityResponse, or it throws ClassCastException.
        if (isCallingScreen) {
            ContactsUtilities.INSTANCE.callContact(requireActivity(), contact.getNumber());
        } else {
            ((OnSpeedDialActivityResponse) requireActivity()).onHotDialReceiveContact(contact);
        }
    }
}
