/*
 * Shows a camera-permission prompt and forwards the result to the hosting activity through
 * CameraPermissionsListener. onAttach casts the context to SettingsJBLAudioProfilesActivityOld and
 * keeps it as the listener. The allow button either reports an existing grant or asks for the
 * permission. Once a request from this screen has been refused with no rationale to show, it opens
 * the app's system settings page instead. mCameraPermissionRequested separates a first ask from
 * that settings fallback.
 */
package com.weldetro.smartset.mvp.settings.jbl_activation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsResultAction;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.CameraPermissionsListener;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.analytics.AnalyticsUtils;

public class AccessCameraFragment extends Fragment {

    public static AccessCameraFragment newInstance() {
        return new AccessCameraFragment();
    }

    @BindView(R.id.allow_access_txt)
    TextView allowAccessText;

    private CameraPermissionsListener mCameraPermissionsListener;

    /**
     * Starts false for each new fragment instance. It is set just before a request so a later
     * click can fall back to settings.
     */
    private boolean mCameraPermissionRequested;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setupListeners();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_access_camera, container, false);
        ButterKnife.bind(this, rootView);
        AnalyticsUtils.addEvent(getString(R.string.jbl_permissions_screen));

        // With no rationale the label reads as open-settings; with a rationale it reads as
        // allow-access. Before any request, shouldShowRequestPermissionRationale also returns
        // false, so a first visit shows the settings label while the click still asks.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            allowAccessText.setText(R.string.contactListAccessOpenSettings);
        } else {
            allowAccessText.setText(R.string.commonActionsAllowAccess);
        }

        return rootView;
    }

    @OnClick(R.id.allow_access_btn)
    protected void onAllowAccessBtnClick() {
        if (!PermissionUtils.checkCameraPermission(getActivity())) {
            // Settings only after a request from this screen and with no rationale to show; otherwise ask.
            if (mCameraPermissionRequested && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                Intent intent = new Intent();
                // Opens this app's details page in system settings, addressed by a package URI
                // built from the activity's package name.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                getActivity().startActivity(intent);
            } else {
                // Set before asking, so if this request is refused without a rationale, the next
                // click opens settings.
                mCameraPermissionRequested = true;
                PermissionUtils.askCameraPermission(getActivity(), new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // Both outcomes go to the host; this fragment does not change its own
                        // views on the result.
                        mCameraPermissionsListener.onGrantedPermission();
                    }

                    @Override
                    public void onDenied(String permission) {
                        mCameraPermissionsListener.onDeniedPermission();
                    }
                });
            }
        } else {
            // The permission is already held, so a grant is reported immediately without asking.
            mCameraPermissionsListener.onGrantedPermission();
        }
    }

    /**
     * Called from onAttach, when getContext() is the attaching host. The host must be
     * SettingsJBLAudioProfilesActivityOld; any other host ends in a ClassCastException naming the
     * context.
     */
    public void setupListeners() {
        try {
            mCameraPermissionsListener = (SettingsJBLAudioProfilesActivityOld) getContext();
        } catch (ClassCastException | NullPointerException e) {
            e.printStackTrace();
            throw new ClassCastException(getContext().toString()
                    + " must implement CameraPermissionsListener");
        }
    }
}
