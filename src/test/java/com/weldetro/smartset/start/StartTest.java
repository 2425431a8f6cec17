/*
 * Tests the app's start under Robolectric: the privacy policy gate and its link, home and its
 * sections, the response to a headset with a different serial, the alerts when the headset or the
 * phone's Bluetooth goes off, the firmware update offer, the rate prompt and the logging of screen
 * views. Tests prepare the headset through the inherited host field or home() before a screen is
 * launched. They then check views, intents recorded by Robolectric, dialogs found by string,
 * shared preferences and captured log lines.
 */
package com.weldetro.smartset.start;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.weldetro.smartset.R;
import com.weldetro.smartset.host.Host;
import com.weldetro.smartset.host.Screens;
import com.weldetro.smartset.mvp.intercom.IntercomActivity;
import com.weldetro.smartset.mvp.music.MusicActivity;
import com.weldetro.smartset.mvp.quick_access.QuickAccessActivity;
import com.weldetro.smartset.mvp.settings.PrivacyPolicyActivity;
import com.weldetro.smartset.mvp.settings.SettingsMainActivity;
import com.weldetro.smartset.ui.activities.HomeActivityOld;
import com.weldetro.smartset.ui.activities.PhoneActivityOld;
import com.weldetro.smartset.ui.activities.RadioActivityOld;
import com.weldetro.smartset.utils.GeneralDeviceUtils;
import com.weldetro.smartset.utils.RateAppHandler;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the connection, the compatibility and firmware checks. */
public class StartTest extends Screens {

    @Test
    public void thePolicyLinkOpensThePolicyAndAcceptingOpensHome() {
        PrivacyPolicyActivity gate = launch(PrivacyPolicyActivity.class, new Intent());
        TextView text = gate.findViewById(R.id.privacy_policy_text);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        Host.waitFor("the link", () -> true);
        // The link's click shows up as the next started activity: a VIEW intent for the policy
        // address in the string resources.
        Intent page = shadowOf(gate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(gate.getString(R.string.privacy_policy_web), page.getDataString());
        tap(gate, R.id.accepting_btn);
        // Accepting must store the acceptance before home follows.
        assertTrue(SharedPreferenceUtils.isPrivacyPolicyAccepted(gate));
        follow(gate, HomeActivityOld.class);
    }

    @Test
    public void homeShowsTheHeadsetAndOpensEverySection() {
        HomeActivityOld home = home();
        assertEquals("Intercom headset", ((TextView) home.findViewById(R.id.device_name_connected)).getText().toString());
        // Robolectric's drawable shadow tells which resource the background was built from, here
        // the high-battery image.
        assertEquals(R.drawable.batterry_high,
                shadowOf(home.findViewById(R.id.main_part).getBackground()).getCreatedFromResId());
        // Every open starts from the same home screen, so the sections are reached one at a time
        // from there.
        open(home, R.id.riding_mode_btn, QuickAccessActivity.class);
        open(home, R.id.intercom_btn, IntercomActivity.class);
        open(home, R.id.phone_btn, PhoneActivityOld.class);
        open(home, R.id.music_btn, MusicActivity.class);
        open(home, R.id.radio_button, RadioActivityOld.class);
        open(home, R.id.settings_icon, SettingsMainActivity.class);
    }

    @Test
    public void aHeadsetOfAnotherMakeIsIgnored() {
        // Changes the serial before anything is launched, so the first check of the headset sees
        // it.
        host.headset.setSerialNumber("PK20260001");
        // Marks the policy as accepted, then launches home directly, skipping the gate.
        SharedPreferenceUtils.setPrivacyPolicyAccessing(RuntimeEnvironment.getApplication(), true);
        HomeActivityOld home = launch(HomeActivityOld.class, new Intent());
        // Waits until the headset has a version checker set before the layout is inspected.
        Host.waitFor("the headset's verdict", () -> headset().getVersionChecker() != null);
        // Home then shows a description text and no intercom button.
        assertNotNull(home.findViewById(R.id.description_text));
        assertNull(home.findViewById(R.id.intercom_btn));
    }

    @Test
    public void switchingTheHeadsetOffShowsTheAlert() {
        home();
        // Switches off both the host's link and the headset before the turned-off alert is
        // expected.
        host.switchHeadset(false);
        host.headset.switchOff();
        dialog(R.string.commonConnectionTurnedOff);
    }

    @Test
    public void switchingThePhonesBluetoothOffLosesTheHeadset() {
        HomeActivityOld home = home();
        BluetoothAdapter.getDefaultAdapter().disable();
        // Sends the STATE_OFF broadcast by hand after disabling the adapter, so the app's
        // receivers hear of the change.
        home.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        dialog(R.string.commonConnectionConnectionLost);
    }

    @Test
    public void anOlderFirmwareThanTheServersIsOfferedAnUpdate() {
        home();
        String message = dialog(R.string.settingsListHeadsetFirmwareUpdate).getContentView().getText().toString();
        // The update text must contain "4.3" and the device name of the headset's type; the
        // message is passed along to show the text on failure.
        assertTrue(message, message.contains("4.3") && message.contains(GeneralDeviceUtils.getDeviceType(headset()).getDeviceName()));
    }

    @Test
    public void theRatePromptIsOnlyForTheMakersOwnApp() {
        HomeActivityOld home = home();
        // Twelve calls to handleRateAppDialog(true) still must show no dialog.
        for (int i = 0; i < 12; i++) new RateAppHandler(home).handleRateAppDialog(true);
        Host.waitFor("the prompt", () -> true);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("dialog"));
        // getInt also falls back to 1, so the counter must be absent or still 1 after all twelve
        // calls.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(home).getInt("connection_counter_pref", 1));
    }

    @Test
    public void screenViewsAreRecorded() {
        home();
        // ShadowLog keeps the app's log lines; at least one under the FirebaseAnalytics tag must
        // mention both screen_view and HomeActivityOld.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("screen_view") && log.msg.contains("HomeActivityOld")));
    }
}
