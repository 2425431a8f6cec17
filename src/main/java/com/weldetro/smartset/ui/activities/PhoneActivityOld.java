/*
 * Phone screen that shows one of two fragments in a single container: a PhoneFragment, or a
 * SpeedDialFragment created with the call_contact_extra argument. Each fragment is also held
 * through a listener interface. Search text is forwarded to the speed-dial fragment, while picked
 * numbers and settings updates go to the phone fragment. A result for request 1001 writes the
 * number into the headset's hot-dial config and sends it. Results for 1002 to 1004 store favourite
 * slots 1 to 3 in shared preferences.
 */
package com.weldetro.smartset.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HotDialConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.device.Device;
import com.weldetro.smartset.listener.OnPhoneFragmentChangeListenner;
import com.weldetro.smartset.listener.OnSpeedDialActivityResponse;
import com.weldetro.smartset.listener.OnSpeedDialInteractListener;
import com.weldetro.smartset.models.Contact;
import com.weldetro.smartset.ui.fragments.PhoneFragment;
import com.weldetro.smartset.ui.fragments.SpeedDialFragment;
import com.weldetro.smartset.utils.ContactsHelper;
import com.weldetro.smartset.utils.ContactsUtils;
import com.weldetro.smartset.utils.MiuiUtils;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class PhoneActivityOld extends BaseActivityOld implements OnSpeedDialActivityResponse {
    @BindView(R.id.search_field)
    MaterialSearchView contactsSearchView;
    @BindView(R.id.search_icon)
    ImageView mSearchIcon;
    @BindView(R.id.switch_btn)
    ImageView mSwitchBtn;
    private FragmentManager mFragmentManager;
    private PhoneFragment mPhoneFragment;
    private SpeedDialFragment mSpeedDialFragment;
    /**
     * True while the phone fragment is in the container. It flips on each switch press and decides
     * which fragment is loaded next.
     */
    private boolean isPhoneFragmentShowing;
    /**
     * The same object as mPhoneFragment, reached through its listener interface.
     */
    private OnPhoneFragmentChangeListenner mOnPhoneFragmentChangeListenner;
    /**
     * The same object as mSpeedDialFragment.
     */
    private OnSpeedDialInteractListener mOnSpeedDialInteractListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        MiuiUtils.setMiuiStatusBarDarkMode(this,true);

        ButterKnife.bind(this);
        mFragmentManager = getSupportFragmentManager();
        mPhoneFragment = new PhoneFragment();
        mSpeedDialFragment = new SpeedDialFragment();
        Bundle bundle = new Bundle();
        // Arguments are set before the fragment is ever added.
        bundle.putBoolean("call_contact_extra", true);
        mSpeedDialFragment.setArguments(bundle);
        // Assigned here, before any click, result or search callback can use them.
        mOnPhoneFragmentChangeListenner = mPhoneFragment;
        mOnSpeedDialInteractListener = mSpeedDialFragment;
        // The phone fragment is shown first, which the flag set next records.
        loadFragment(mPhoneFragment);
        isPhoneFragmentShowing = true;
        initSearchView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared ContactsHelper list when the screen is destroyed; the size check only
        // skips clearing a list that is already empty.
        if (ContactsHelper.getInstance().getContactsList().size() != 0) {
            ContactsHelper.getInstance().getContactsList().clear();
        }
    }

    /**
     * Replaces whatever fragment is in the container. commitAllowingStateLoss also commits after
     * state has been saved, but then the swap is not kept if the activity is restored.
     */
    protected void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.fragment, fragment);
        transaction.commitAllowingStateLoss();
    }


    @OnClick(R.id.activity_phone_screen_close_activity_btn)
    protected void onCloseBtnClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The fade set after finish applies to this screen's exit.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @OnClick(R.id.switch_btn)
    protected void onContactsListBtnClick() {
        // Moving to speed dial sets the favourite icon and shows the search icon. Moving back
        // closes any open search and hides that icon.
        if (isPhoneFragmentShowing) {
            loadFragment(mSpeedDialFragment);
            isPhoneFragmentShowing = false;
            mSwitchBtn.setImageResource(R.drawable.ic_favorite);
            mSearchIcon.setVisibility(View.VISIBLE);
        } else {
            loadFragment(mPhoneFragment);
            isPhoneFragmentShowing = true;
            mSwitchBtn.setImageResource(R.drawable.ic_contacts_search);
            contactsSearchView.closeSearch();
            mSearchIcon.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.search_icon)
    protected void onSearchIconClick() {
        // Toggles the search field. The listener from initSearchView hides the icon while the
        // field is shown and shows it again when the field closes.
        if (contactsSearchView.isSearchOpen()) {
            contactsSearchView.closeSearch();
        } else {
            contactsSearchView.showSearch();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 is a number picked for hot dial. If the headset has no config helper, the
        // result is dropped.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                String phoneNumber = data.getStringExtra("speed_dial_number_extra");
                if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
                    HotDialConfig hotDialConfig = mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig();
                    // Analytics receives the number held before the new one is set, so this call
                    // must stay ahead of setConfig.
                    Device.INSTANCE.getAnalyticsService().sendDeviceSetSpeedDialEvent(hotDialConfig.getPhoneNumber());
                    hotDialConfig.setConfig(phoneNumber);
                    // Sends the whole hot-dial config as a SetSettings packet, then tells the
                    // phone fragment to refresh.
                    PacketHandler.sendPacketToHeadset(mBluetoothHelper.getBluetoothHeadset(), new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig()));
                    mOnPhoneFragmentChangeListenner.onSetHotDialNumber();
                }
            }
        } else if (requestCode == 1002) {
            // Codes 1002, 1003 and 1004 map to favourite slots 1, 2 and 3; for example, a result
            // for 1003 updates slot 2.
            if (resultCode == RESULT_OK) {
                setConatactNameForFavouritesContacts(data, 1);
            }
        } else if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                setConatactNameForFavouritesContacts(data, 2);
            }
        } else if (requestCode == 1004) {
            if (resultCode == RESULT_OK) {
                setConatactNameForFavouritesContacts(data, 3);
            }
        }
    }

    /**
     * Stores the picked number in the favourite slot given by contactNumber (1 to 3), together
     * with a display name. The name is the contact's name when read-contacts permission is granted
     * and a match exists; otherwise it is the unknown-number string. Analytics gets the contact
     * previously stored in that slot, before it is overwritten. The phone fragment then shows the
     * new contact.
     */
    private void setConatactNameForFavouritesContacts(Intent data, int contactNumber) {
        String contactNumberPhoneNumber = data.getStringExtra("speed_dial_number_extra");
        Contact sharedPreferenceContact = SharedPreferenceUtils.getSharedPreferencesContact(this, contactNumber);
        Device.INSTANCE.getAnalyticsService().sendDeviceSetFavoriteDialEvent(sharedPreferenceContact, contactNumber);
        String contactNameFromNumber = "";
        if (PermissionUtils.checkReadContactsPermission(PhoneActivityOld.this)) {
            contactNameFromNumber = ContactsUtils.getContactName(contactNumberPhoneNumber, PhoneActivityOld.this);
        }
        // Covers both a missing permission and a number with no matching contact.
        if (TextUtils.isEmpty(contactNameFromNumber)) {
            contactNameFromNumber = PhoneActivityOld.this.getString(R.string.phonePhoneNumberUnknown);
        }
        SharedPreferenceUtils.putContactsInPrefs(this, contactNameFromNumber, contactNumberPhoneNumber, contactNumber);
        mOnPhoneFragmentChangeListenner.onChangeQuickAccessNumber(new Contact(contactNameFromNumber, contactNumberPhoneNumber), contactNumber);
    }

    private void initSearchView() {
        contactsSearchView.setHint(getString(R.string.speedDialActionsSearch));
        contactsSearchView.setVoiceSearch(false);
        contactsSearchView.setEllipsize(true);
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
                // Submitting only hides the keyboard, because filtering already happens on every
                // text change.
                hideKeyboard();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Without read-contacts permission, typing leaves the list unchanged.
                if (PermissionUtils.checkReadContactsPermission(PhoneActivityOld.this)) {
                    // An emptied query restores the full list instead of filtering by an empty
                    // string.
                    if (newText.isEmpty()) {
                        setPrimaryContactsList();
                    } else {
                        setNewContactsListFromSearchQuery(newText);
                    }
                }
                // Returning false reports the change as not consumed.
                return false;
            }
        });
    }

    private void setPrimaryContactsList() {
        mOnSpeedDialInteractListener.onSetPrimaryContactsList();
    }

    private void setNewContactsListFromSearchQuery(String searchQuery) {
        mOnSpeedDialInteractListener.onSetNewContactsListFromSearchQuery(searchQuery);
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper configsHelper) {
        super.onSuccessSettings(configsHelper);
        // Notifies only when the phone fragment is attached and visible, so nothing is sent while
        // speed dial fills the container.
        if (mPhoneFragment != null && mPhoneFragment.isAdded() && mPhoneFragment.isVisible()) {
            mOnPhoneFragmentChangeListenner.onSettingsGetted();
        }
    }

    /**
     * Left empty, so hot-dial contacts are ignored on this screen.
     */
    @Override
    public void onHotDialReceiveContact(Contact contact) {

    }
}
