/*
 * Chooses which fragment fills the screen from the connected headset's settings, and chooses again
 * after a successful activation. The profile list appears only when a headset is connected and its
 * profile config reports equalizer profiles. A missing headset, config or profile set leads to the
 * activation fragment instead. The camera permission result, which arrives through
 * CameraPermissionsListener, either opens the code reader or swaps in the camera access fragment.
 */
package com.weldetro.smartset.mvp.settings.jbl_activation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.listener.CameraPermissionsListener;
import com.weldetro.smartset.ui.activities.BaseActivityOld;

/**
 * JBL audio profiles: the profile list once the headset has them unlocked, otherwise the
 * activation screen, whose scan button needs the camera.
 */
public class SettingsJBLAudioProfilesActivityOld extends BaseActivityOld implements CameraPermissionsListener {

    private static final int REQUEST_CODE_ACTIVATION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_jbl_audio_profiles);
        MaterialToolbarView toolbar = findViewById(R.id.toolbar);
        toolbar.setToolbarTitleText(R.string.settingsListHeadsetJblTitle);
        toolbar.setLeftIconImageRes(R.drawable.ic_back);
        toolbar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedWithBackAnim();
            }
        });
        showProfilesOrActivation();
    }

    private void showProfilesOrActivation() {
        HeadsetConfigsHelper configs = mBluetoothHeadset == null ? null : mBluetoothHeadset.getHeadsetConfigsHelper();
        // Any missing link counts as not activated; for example, with no headset connected the
        // activation fragment is shown.
        boolean activated = configs != null && configs.getPPFConfig() != null && configs.getPPFConfig().hasEqualizersProfiles();
        showFragment(activated ? JBLAudioProfilesFragment.newInstance() : JBLActivationProfilesFragment.newInstance());
    }

    /**
     * Allowing state loss lets a replace that comes after onSaveInstanceState go through instead
     * of throwing.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_settings_jbl_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onGrantedPermission() {
        startActivityForResult(new Intent(this, QRCodeReaderActivityOld.class), REQUEST_CODE_ACTIVATION);
    }

    @Override
    public void onDeniedPermission() {
        showFragment(AccessCameraFragment.newInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the code reader re-checks the headset; a cancelled reader
        // leaves the current fragment in place.
        if (requestCode == REQUEST_CODE_ACTIVATION && resultCode == RESULT_OK) {
            showProfilesOrActivation();
        }
    }
}
