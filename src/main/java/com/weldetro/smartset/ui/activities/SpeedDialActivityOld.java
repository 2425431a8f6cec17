/*
 * Lets the user pick a contact number for a speed-dial or quick-number slot and returns it to the
 * calling activity in the "speed_dial_number_extra" result. onCreate reads the mode flags and the
 * number being changed from the launching intent, passes them as arguments to a SpeedDialFragment,
 * and keeps that fragment as the target for search queries typed into the search view. A chosen
 * contact arrives through onHotDialReceiveContact, which enables the set button; tapping it
 * finishes with RESULT_OK and that number. Back and cancel finish without setting a result.
 */
package com.weldetro.smartset.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnSpeedDialActivityResponse;
import com.weldetro.smartset.listener.OnSpeedDialInteractListener;
import com.weldetro.smartset.models.Contact;
import com.weldetro.smartset.ui.fragments.SpeedDialFragment;
import com.weldetro.smartset.utils.PermissionUtils;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class SpeedDialActivityOld extends BaseActivityOld implements OnSpeedDialActivityResponse {

    private FragmentManager mFragmentManager;
    @BindView(R.id.search_field)
    MaterialSearchView contactsSearchView;
    @BindView(R.id.set_btn) TextView setDialBtn;
    @BindView(R.id.speed_dial_title) TextView speedDialTitle;

    /**
     * Stays null until onHotDialReceiveContact runs, and while it is null the set button does
     * nothing.
     */
    private Contact mHotDialReceivedContact;

    /**
     * The same SpeedDialFragment instance as mSpeedDialFragment, reached through its listener
     * interface.
     */
    private OnSpeedDialInteractListener mOnSpeedDialInteractListener;
    private SpeedDialFragment mSpeedDialFragment;
    private boolean isCallingScreen;

    private boolean isSpeedDialMode;
    @BindView(R.id.search_icon) ImageView mSearchIcon;
    private String mSelectedNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_dial);
        ButterKnife.bind(this);

        // The set button starts disabled and grey; it becomes active only once a contact is
        // received.
        setDialBtn.setEnabled(false);
        setDialBtn.setClickable(false);
        setDialBtn.setTextColor(ContextCompat.getColor(this, R.color.warmGrey));

        mFragmentManager = getSupportFragmentManager();

        mSpeedDialFragment = new SpeedDialFragment();

        mOnSpeedDialInteractListener = mSpeedDialFragment;

        // These three values must be read before loadFragment, which copies them into the
        // fragment's arguments.
        isCallingScreen = getIntent().getBooleanExtra("call_contact_extra", false);
        isSpeedDialMode = getIntent().getBooleanExtra("speed_dial_mode", false);
        // Null when the extra is absent; it is passed on to the fragment unchanged.
        mSelectedNumber = getIntent().getStringExtra("contact_to_change_extra");

        if (isSpeedDialMode) {
            speedDialTitle.setText(R.string.contactListNavigationBarSetSpeedDial);
        } else {
            speedDialTitle.setText(R.string.contactListNavigationBarSetQuickNumber);
        }

        loadFragment(mSpeedDialFragment);

        initSearchView();
    }

    /**
     * Arguments are set before the transaction so the fragment has them when it attaches. replace
     * swaps out whatever sits in the container, and commitAllowingStateLoss avoids an exception if
     * state was already saved, at the cost that the change may be lost on restore.
     */
    protected void loadFragment(Fragment fragment) {

        Bundle args = new Bundle();
        args.putBoolean("call_contact_extra", isCallingScreen);
        args.putBoolean("speed_dial_mode", isSpeedDialMode);
        args.putString("contact_to_change_extra", mSelectedNumber);
        fragment.setArguments(args);

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.fragment, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Back goes through the same path as cancel, so the caller gets RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        cancelButtonPressed();
    }

    @OnClick(R.id.cancel_btn)
    protected void cancelButtonPressed() {
        finish();
    }

    @OnClick(R.id.search_icon)
    protected void onSearchIconClick() {
        if (contactsSearchView.isSearchOpen()) {
            contactsSearchView.closeSearch();
        } else {
            contactsSearchView.showSearch();
        }
    }

    @OnClick(R.id.set_btn)
    protected void setHotDialNumber() {
        // A tap before any contact has arrived does nothing.
        if (mHotDialReceivedContact != null)
            returnToResultActivity(mHotDialReceivedContact.getNumber());
    }

    private void returnToResultActivity(String number) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("speed_dial_number_extra", number);
        // setResult has to come before finish for the caller to receive the number.
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1001 with RESULT_OK is handled; its returned number is passed straight
        // on to this activity's own caller.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            returnToResultActivity(data.getStringExtra("speed_dial_number_extra"));
        }
    }

    private void initSearchView() {
        contactsSearchView.setHint(getString(R.string.speedDialActionsSearch));

        contactsSearchView.setVoiceSearch(false);
        contactsSearchView.setEllipsize(true);
        // Hides the search icon while the search view is open and shows it again when the view
        // closes.
        contactsSearchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                mSearchIcon.setVisibility(View.GONE);
            }

            @Override
            public void onSearchViewClosed() {
                mSearchIcon.setVisibility(View.VISIBLE);
            }
        });
        contactsSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                hideKeyboard();
                // Returning true marks the submit as handled; the list was already filtered by
                // onQueryTextChange.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Without read-contacts permission, typing leaves the list unchanged.
                if (PermissionUtils.checkReadContactsPermission(SpeedDialActivityOld.this)) {

                    // Clearing the query restores the unfiltered list, so deleting the last letter
                    // of "a" switches back to the primary contacts.
                    if (newText.isEmpty()) {
                        setPrimaryContactsList();
                    } else {
                        setNewContactsListFromSearchQuery(newText);
                    }
                }
                // Returning false lets the search view apply its own default handling.
                return false;
            }
        });
    }

    private void setNewContactsListFromSearchQuery(String query) {
        mOnSpeedDialInteractListener.onSetNewContactsListFromSearchQuery(query);
    }

    private void setPrimaryContactsList() {
        mOnSpeedDialInteractListener.onSetPrimaryContactsList();
    }

    /**
     * Callback from OnSpeedDialActivityResponse; a later call replaces the stored contact.
     */
    @Override
    public void onHotDialReceiveContact(Contact contact) {
        mHotDialReceivedContact = contact;
        setDialBtn.setEnabled(true);
        setDialBtn.setClickable(true);
        setDialBtn.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.toolbar_set_active_color_speed_dial));
    }

}
