/*
 * Backs a screen with a scan button that needs camera permission and a text view made wholly into
 * a link, which opens R.string.jbl_kit_link through ChromeCustomTabsUtils. onAttach resolves the
 * host as CameraPermissionsListener. onCreateView binds views, logs an analytics event and styles
 * the link. The scan button reports grant or denial back to the host. Unlike AccessCameraFragment,
 * it asks again whenever permission is missing and has no settings fallback.
 */
package com.weldetro.smartset.mvp.settings.jbl_activation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsResultAction;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.CameraPermissionsListener;
import com.weldetro.smartset.utils.ChromeCustomTabsUtils;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.analytics.AnalyticsUtils;

public class JBLActivationProfilesFragment extends Fragment {

    public static JBLActivationProfilesFragment newInstance() {
        return new JBLActivationProfilesFragment();
    }

    @BindView(R.id.jbl_link_to_shop)
    TextView linkToJblKitShop;

    private CameraPermissionsListener mCameraPermissionsListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setupListeners();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_jbl_not_activated_profiles, container, false);
        ButterKnife.bind(this, rootView);
        // Logged on every onCreateView call, not once per fragment instance.
        AnalyticsUtils.addEvent(getString(R.string.jbl_activation_screen));
        // Must follow ButterKnife.bind, since it reads linkToJblKitShop.
        setJblKitShopTextLinked();

        return rootView;
    }

    @OnClick(R.id.scan_code_btn)
    protected void onScanButtonClick() {
        // Missing permission triggers a request whose outcome goes to the host; an existing grant
        // is reported straight away.
        if (!PermissionUtils.checkCameraPermission(getActivity())) {
            PermissionUtils.askCameraPermission(getActivity(), new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    mCameraPermissionsListener.onGrantedPermission();
                }

                @Override
                public void onDenied(String permission) {
                    mCameraPermissionsListener.onDeniedPermission();
                }
            });
        } else {
            mCameraPermissionsListener.onGrantedPermission();
        }
    }

    /**
     * Runs from onAttach. The host must be SettingsJBLAudioProfilesActivityOld; otherwise the cast
     * fails and a ClassCastException naming the context is thrown.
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

    private void setJblKitShopTextLinked(){

        ClickableSpan kitShopSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // getContext() is read at tap time, not when the span was built.
                ChromeCustomTabsUtils.openURL(getContext(), getString(R.string.jbl_kit_link));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                // updateDrawState can run while getContext() returns null. The color is then left
                // as set by super.updateDrawState.
                if (getContext() != null) {
                    ds.setColor(ContextCompat.getColor(getContext(), R.color.reddish_orange));
                }
            }
        };

        makeLinkableTextView(linkToJblKitShop, kitShopSpan);
    }

    /**
     * Spans the whole current text, from 0 to its length, so the layout text must already be in
     * place. Example: a 12-character text gets a span over 0..12.
     */
    private void makeLinkableTextView(TextView textView, ClickableSpan clickableSpan) {
        SpannableString spannableString = new SpannableString(textView.getText());
        spannableString.setSpan(clickableSpan, 0, textView.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setHighlightColor(Color.TRANSPARENT); // prevent TextView change background when highlight
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }
}
