/*
 * Gates entry to HomeActivityOld behind a one-time privacy policy acceptance. onCreate skips
 * straight to the home screen when acceptance is already stored or when VendorsTypesUtils reports
 * no terms-and-conditions support. Otherwise it shows the policy layout, applies a day/night mode
 * and turns the policy name inside the description into a tappable link. Tapping the accept button
 * stores acceptance through SharedPreferenceUtils, so later launches take the skip path.
 */
package com.weldetro.smartset.mvp.settings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.smartset.R;
import com.weldetro.smartset.ui.activities.HomeActivityOld;
import com.weldetro.smartset.utils.ChromeCustomTabsUtils;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.weldetro.smartset.utils.VendorsTypesUtils;

import java.util.Locale;

public class PrivacyPolicyActivity extends AppCompatActivity {

    public static final String PRIVACY_POLICY_ACCEPTING_PREF = "privacy_policy_accepting_pref";

    @BindView(R.id.privacy_policy_text)
    TextView privacyPolicyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either condition sends the user on. finish removes this screen from the back stack, so
        // Back from the home screen does not return here.
        if (SharedPreferenceUtils.isPrivacyPolicyAccepted(this) || !VendorsTypesUtils.INSTANCE.isSupportTermsAndCondition()) {
            startActivity(new Intent(this, HomeActivityOld.class));
            finish();
        } else {

            // setContentView and ButterKnife.bind run only on this branch, so privacyPolicyText
            // stays null when the activity is skipping ahead. Binding must come before
            // setPrivacyPolicyTextLinked, which reads that field.
            setContentView(R.layout.activity_privacy_policy);
            ButterKnife.bind(this);

            setActivityDayNightMode();
            setPrivacyPolicyTextLinked();
        }
    }

    private void setActivityDayNightMode() {
        // Forces day mode only when location permission is missing and the stored state is -1. In
        // every other case the stored state itself becomes the default night mode.
        // setDefaultNightMode is static, so it also affects activities created afterwards.
        if (!PermissionUtils.checkLocationPermission(this) && SharedPreferenceUtils.getLastDayNightState(this) == -1) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(SharedPreferenceUtils.getLastDayNightState(this));
        }
    }

    @OnClick(R.id.accepting_btn)
    protected void onPrivicyPoliceAcceptBtnClick() {
        // Acceptance is persisted before navigating, so a relaunch takes the skip branch in
        // onCreate.
        SharedPreferenceUtils.setPrivacyPolicyAccessing(this, true);
        startActivity(new Intent(this, HomeActivityOld.class));
        finish();
    }

    private void setPrivacyPolicyTextLinked() {

        // The policy name is substituted into the description format. makeLinkableTextView later
        // searches the final text for that same string, so both must come from
        // R.string.homeGdprPrivacyPolicy.
        privacyPolicyText.setText(String.format(
                Locale.getDefault(),
                getString(R.string.homeGdprDescriptionFormat),
                getString(R.string.homeGdprPrivacyPolicy)
        ));

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ChromeCustomTabsUtils.openURL(PrivacyPolicyActivity.this, getString(R.string.privacy_policy_web));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn with no underline, a medium sans-serif face and
                // main_active_color. This is reapplied every time the span is drawn.
                ds.setUnderlineText(false);
                ds.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                ds.setColor(ContextCompat.getColor(PrivacyPolicyActivity.this, R.color.main_active_color));
            }
        };

        makeLinkableTextView(privacyPolicyText, getString(R.string.homeGdprPrivacyPolicy), privacyPolicySpan);
    }

    /**
     * Wraps the current text in a SpannableString and attaches clickableSpan over the first
     * occurrence of substring. The substring must be present: indexOf would return -1 and setSpan
     * rejects a negative start. Example: text "Read the Privacy Policy" with substring "Privacy
     * Policy" gives start 9 and end 23.
     */
    public static void makeLinkableTextView(TextView textView, String substring, ClickableSpan clickableSpan) {
        SpannableString spannableString = new SpannableString(textView.getText());
        int startIndexOfLink = textView.getText().toString().indexOf(substring);
        spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + substring.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setHighlightColor(Color.TRANSPARENT); // prevent TextView change background when highlight
        // LinkMovementMethod routes taps to the ClickableSpan. Without it the span is drawn but
        // does not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }
}
