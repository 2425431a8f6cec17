/*
 * Runs the settings screens end to end under Robolectric. Each test walks from home() through the
 * hub to one screen with the inherited open and tap helpers, acts on a view as a user would, then
 * polls with Host.waitFor until the headset's config, read through configs(), and the control on
 * screen both show the change. The helpers here wrap the common steps: settings() and audio() open
 * a screen and wait for its content, slide() drags a SeekBar with touch events, and text() and
 * checked() read a view. Every test builds its own screens, and this class keeps no fields.
 */
package com.weldetro.smartset.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.configs.AGCConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.NoiseGateActivationConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VOXSensitivityConfig;
import com.weldetro.smartset.BuildConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.host.Host;
import com.weldetro.smartset.host.Screens;
import com.weldetro.bluetooth.packet.messeges.settings.Language;
import com.weldetro.smartset.mvp.settings.SettingsAboutAppActivity;
import com.weldetro.smartset.mvp.settings.SettingsDayNightActivity;
import com.weldetro.smartset.mvp.settings.SettingsMainActivity;
import com.weldetro.smartset.mvp.settings.SettingsTermsAndConditionsActivity;
import com.weldetro.smartset.mvp.settings.audio_settings.SettingsAudioActivity;
import com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings.SettingsAdvancedAudioActivity;
import com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings.audio_priority.AudioPriorityActivity;
import com.weldetro.smartset.mvp.settings.fm_band.SettingsFMBandActivity;
import com.weldetro.smartset.mvp.settings.help.SettingsHelpActivity;
import com.weldetro.smartset.mvp.settings.language.SettingsHeadsetLanguageActivity;
import com.weldetro.smartset.mvp.settings.list_of_voice_commands.SettingsVoiceCommandsActivity;
import com.weldetro.smartset.mvp.settings.volume_levels.SettingsVolumeLevelsActivity;
import com.weldetro.smartset.network.FetchQuickGuide;
import com.weldetro.smartset.utils.DayNightMode;
import com.weldetro.smartset.utils.DayNightPreferencesUtils;
import com.weldetro.smartset.utils.GeneralDeviceUtils;
import com.weldetro.smartset.mvp.settings.device_info.SettingsDeviceInfoActivity;
import com.weldetro.smartset.mvp.settings.device_info.SettingsDeviceNameEditActivity;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings hub and the screens it opens, against the headset stand-in. */
public class SettingsTest extends Screens {

    /**
     * Fetches the config holder on every call instead of keeping it, so a lambda polled by
     * Host.waitFor reads it at the moment of each poll.
     */
    private static HeadsetConfigsHelper configs() {
        return headset().getHeadsetConfigsHelper();
    }

    /**
     * The id must name a TextView or a subclass of it; an id missing from the screen gives null
     * here, and getText then throws NullPointerException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Starts from home() on each call, so every caller gets a new hub. It returns only once the
     * headset section container is shown, and isShown() also needs every ancestor to be visible,
     * so callers can use the headset rows at once.
     */
    private SettingsMainActivity settings() {
        SettingsMainActivity settings = open(home(), R.id.settings_icon, SettingsMainActivity.class);
        Host.waitFor("the headset sections", () -> settings.findViewById(R.id.activity_settings_headset_section_container).isShown());
        return settings;
    }

    @Test
    public void theHubShowsTheHeadsetAndSwitchesRds() {
        // The name and language rows are read without waiting, which works because settings() has
        // already waited for the headset section.
        SettingsMainActivity settings = settings();
        assertEquals(headset().getDeviceName(), text(settings, R.id.activity_settings_device_name));
        // Uses startsWith rather than equals, so the label may carry more text after the language
        // name.
        assertTrue(text(settings, R.id.activity_settings_unit_language_text).startsWith("English"));
        // JBL sound profiles are unlocked in Cardo's own app only, for its headsets' firmware.
        assertFalse(settings.findViewById(R.id.activity_settings_jbl_container).isShown());
        // Records the starting RDS state, so the check below passes whichever way the headset
        // starts.
        boolean rds = configs().getRDSConfig().isEnabled();
        android.view.View rdsSwitch = settings.findViewById(R.id.activity_settings_rds_switcher);
        // A DOWN and then an UP at the same point, 50 ms apart, make a tap that goes through the
        // switch's own touch handling instead of performClick.
        long now = android.os.SystemClock.uptimeMillis();
        rdsSwitch.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        rdsSwitch.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        // Both must flip: the headset's RDS config and the switch's checked state, so a change
        // shown only in the UI, or made only in the config, fails.
        Host.waitFor("RDS switched", () -> configs().getRDSConfig().isEnabled() != rds
                && ((android.widget.CompoundButton) rdsSwitch).isChecked() != rds);
    }

    @Test
    public void theDeviceInfoShowsTheFirmwareAndResetsTheHeadset() {
        SettingsDeviceInfoActivity info = open(settings(), R.id.activity_settings_device_info_container, SettingsDeviceInfoActivity.class);
        // Waits rather than asserting, because the serial field may still be empty right after the
        // screen opens.
        Host.waitFor("the serial", () -> text(info, R.id.current_serial_number).equals("MC20260001"));
        // The firmware label is the headset's public version with the prefix "v.".
        assertEquals("v." + configs().getPublicHSVersionConfig().getVersion(), text(info, R.id.current_firmware_version));
        tap(info, R.id.activity_device_info_reset_to_factory);
        // Confirms the reset through the positive button of the confirmation dialog that the tap
        // opened.
        dialog(R.string.generalSettingsResetResetConfirmationTitle).getActionButton(DialogAction.POSITIVE).performClick();
        // The returned dialog is not used; the lookup of the connection-reset dialog is itself the
        // check that the reset went through.
        dialog(R.string.commonConnectionReset);
    }

    @Test
    public void theHeadsetIsRenamed() {
        SettingsDeviceInfoActivity info = open(settings(), R.id.activity_settings_device_info_container, SettingsDeviceInfoActivity.class);
        // Opens the edit screen on top of the info screen, which stays alive, so its name label
        // can be checked after the save.
        SettingsDeviceNameEditActivity edit = open(info, R.id.unit_name_edit, SettingsDeviceNameEditActivity.class);
        ((EditText) edit.findViewById(R.id.activity_device_name_edit_device_name)).setText("Track Day");
        // Submits the typed name with the toolbar's right-hand text action.
        tap(edit, R.id.material_design_toolbar_right_text_container);
        // Passes only once the headset reports the new name and the info screen underneath shows
        // it as well.
        Host.waitFor("the new name", () -> "Track Day".equals(headset().getDeviceName())
                && text(info, R.id.current_unit_name).equals("Track Day"));
    }

    /** Drags the seek bar's thumb to this level and lets go, as a rider does. */
    private static void slide(SeekBar bar, int level) {
        // The usable track width leaves out the left and right padding.
        int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // Maps the level linearly onto the track. For example, width 200, left padding 16, max 4
        // and level 2 give x = 16 + 200 * 2 / 4 = 116. The float cast keeps the fraction, where
        // integer division would round most levels down to 0.
        float x = bar.getPaddingLeft() + width * (float) level / bar.getMax();
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Presses at the left edge of the track, moves to x, and lets go there, 20 ms apart. This
        // is a drag rather than a tap on the target point.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static boolean checked(Activity screen, int id) {
        // CompoundButton covers the switch and check views the tests read.
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    private SettingsAudioActivity audio() {
        // Opens the audio screen from a new hub. Unlike settings(), it waits only until the voice
        // control row exists, not until it is shown.
        SettingsAudioActivity audio = open(settings(), R.id.activity_settings_audio_settings, SettingsAudioActivity.class);
        Host.waitFor("the audio settings", () -> audio.findViewById(R.id.voice_control_container) != null);
        return audio;
    }

    @Test
    public void audioMixingAutomaticVolumeAndVoxSensitivityAreSet() {
        SettingsAudioActivity audio = audio();
        // The test expects audio mixing to start off, because it waits for it to turn on.
        tap(audio, R.id.audio_mixing_container);
        Host.waitFor("audio mixing on", () -> configs().getParallelAudioConfig().isEnabled() && checked(audio, R.id.audio_mixing_switcher));
        // Turning automatic volume off must also hide the container of its seek bar.
        tap(audio, R.id.auto_volume_sens_container);
        Host.waitFor("automatic volume off", () -> configs().getAGCConfig().getStatus() == AGCConfig.AGCStatus.OFF
                && !audio.findViewById(R.id.automatic_volume_seekbar_container).isShown());
        SeekBar vox = audio.findViewById(R.id.seekbar_vox_sens);
        // Dragging to the bar's getMax() must select the HIGH VOX sensitivity.
        slide(vox, vox.getMax());
        Host.waitFor("the VOX sensitivity", () -> configs().getVOXSensitivityConfig().getSensitivity() == VOXSensitivityConfig.Sensitivity.HIGH);
    }

    @Test
    public void voiceControlIsSwitchedOnAndOff() {
        SettingsAudioActivity audio = audio();
        tap(audio, R.id.voice_control_container);
        // The wait for on accepts either of two configs being enabled.
        Host.waitFor("voice control on", () -> configs().getVOXActivityConfig().isEnabled() || configs().getCFPSpeechlessASRActiveConfig().isEnabled());
        Host.waitFor("the switch on", () -> checked(audio, R.id.voice_control_switcher));
        tap(audio, R.id.voice_control_container);
        // The wait for off checks only the VOX activity config, together with the switch.
        Host.waitFor("voice control off", () -> !configs().getVOXActivityConfig().isEnabled() && !checked(audio, R.id.voice_control_switcher));
    }

    @Test
    public void aVolumeLevelIsSaved() {
        SettingsVolumeLevelsActivity volumes = open(audio(), R.id.volumes_level_section, SettingsVolumeLevelsActivity.class);
        RecyclerView rows = volumes.findViewById(R.id.activity_settings_volume_levels_rv);
        // The RecyclerView has children only after it has been laid out, so the test waits for at
        // least one row.
        Host.waitFor("the levels", () -> rows.getChildCount() > 0);
        // The first row's seek bar is the one checked below as the phone level, AG1.
        SeekBar phone = rows.getChildAt(0).findViewById(R.id.item_volume_announcements_volume_level_seekbar);
        // Level 2 is mapped against this bar's own maximum by slide().
        slide(phone, 2);
        // Saves the levels through the toolbar's right-hand text action before the headset's value
        // is checked.
        tap(volumes, R.id.material_design_toolbar_right_text_container);
        Host.waitFor("the phone level", () -> configs().getVolumesConfig().getAG1() == 2);
    }

    @Test
    public void advancedAudioAndThePriorityAreSet() {
        SettingsAdvancedAudioActivity advanced = open(audio(), R.id.advanced_audio_settings_section, SettingsAdvancedAudioActivity.class);
        // Only the rows that the headset offers show, with its values.
        Host.waitFor("the headset's rows", () -> advanced.findViewById(R.id.noise_gate_section).isShown()
                && advanced.findViewById(R.id.reverse_speakers_section).isShown()
                && advanced.findViewById(R.id.audio_priority_section).isShown());
        // The HFP row must stay hidden for this headset.
        assertFalse(advanced.findViewById(R.id.hfp_section).isShown());
        // Before anything is toggled, the switch must match the noise gate status.
        assertEquals(configs().getNoiseGateActivationConfig().getStatus() == NoiseGateActivationConfig.NoiseGateStatus.ENABLE,
                checked(advanced, R.id.noise_gate_switcher));
        // The test expects the gate to start enabled, because it waits for DISABLE.
        tap(advanced, R.id.noise_gate_section);
        Host.waitFor("the noise gate off", () -> configs().getNoiseGateActivationConfig().getStatus() == NoiseGateActivationConfig.NoiseGateStatus.DISABLE
                && !checked(advanced, R.id.noise_gate_switcher));
        AudioPriorityActivity priority = open(advanced, R.id.audio_priority_section, AudioPriorityActivity.class);
        RecyclerView choices = priority.findViewById(R.id.activity_advanced_audio_priority_rv);
        // Exactly two priority choices are expected.
        Host.waitFor("the choices", () -> choices.getChildCount() == 2);
        // The rows are the intercom first, then the audio source.
        boolean intercom = configs().getA2DPOverICConfig().isICoverA2DP();
        // Clicks the choice that is not active. When isICoverA2DP() is true the intercom, row 0,
        // has priority, so row 1, the audio source, is clicked; otherwise row 0 is clicked.
        choices.getChildAt(intercom ? 1 : 0).performClick();
        // The config must flip and the clicked row must show its check icon.
        Host.waitFor("the priority", () -> configs().getA2DPOverICConfig().isICoverA2DP() != intercom
                && choices.getChildAt(intercom ? 1 : 0).findViewById(R.id.item_check_icon).isShown());
    }

    @Test
    public void theHeadsetLanguageIsChosen() {
        SettingsHeadsetLanguageActivity languages = open(settings(), R.id.activity_settings_localization_section, SettingsHeadsetLanguageActivity.class);
        // Keeps the starting language, because the test asserts only that it changed, not which
        // language it changed to.
        Language before = configs().getLanguageConfig().getLanguage();
        // Clicks row 1, so the list must hold at least two rows.
        rows(languages, R.id.activity_settings_headset_language_rv).getChildAt(1).performClick();
        Host.waitFor("another language", () -> configs().getLanguageConfig().getLanguage() != before);
    }

    @Test
    public void theFmBandIsChanged() {
        SettingsFMBandActivity bands = open(settings(), R.id.activity_settings_fm_band_btn, SettingsFMBandActivity.class);
        // Keeps the starting region, because the test asserts only that the region changed.
        FMRegionConfig.Region before = configs().getFMRegionConfig().getRegion();
        RecyclerView rows = rows(bands, R.id.activity_settings_fmband_list_recycler);
        // Clicks every band row in turn, so at least one click lands on a band other than the
        // starting one.
        for (int i = 0; i < rows.getChildCount(); i++) rows.getChildAt(i).findViewById(R.id.item_fm_band_root_view).performClick();
        // Saves the choice with the toolbar's right-hand text action.
        tap(bands, R.id.material_design_toolbar_right_text_container);
        Host.waitFor("another band", () -> configs().getFMRegionConfig().getRegion() != before);
    }

    @Test
    public void theVoiceCommandsAreListed() {
        SettingsVoiceCommandsActivity commands = open(audio(), R.id.list_voice_commands, SettingsVoiceCommandsActivity.class);
        // Reads the title of the first row in the list of voice commands.
        String intro = ((TextView) rows(commands, R.id.activity_settings_voice_commands_rv).getChildAt(0)
                .findViewById(R.id.item_voice_command_title_name)).getText().toString();
        // Passing intro as the message puts the actual title in the failure report.
        assertTrue(intro, intro.endsWith(commands.getString(R.string.voiceCommandsCommonAdvancedActivation)));
    }

    @Test
    public void theQuickGuideDownloadedAtTheStartOpens() {
        SettingsMainActivity settings = settings();
        // Repeats FetchQuickGuide.check for the default locale's language and the headset's device
        // type name until it returns true.
        Host.waitFor("the guide downloaded", () -> new FetchQuickGuide(settings).check(Locale.getDefault().getLanguage(),
                GeneralDeviceUtils.getDeviceType(headset()).name()));
        SettingsHelpActivity help = open(settings, R.id.activity_settings_help_btn, SettingsHelpActivity.class);
        tap(help, R.id.activity_help_quick_quide);
        // Robolectric records started activities instead of launching them, so the viewer intent
        // is read from the help screen's shadow.
        Intent guide = shadowOf(help).getNextStartedActivity();
        assertEquals("application/pdf", guide.getType());
        // Compares the first 47 characters, which is exactly the length of the expected content
        // URI prefix, so the path after the authority may vary.
        assertEquals("content://com.weldetro.mclarenintercom.provider", guide.getData().toString().substring(0, 47));
    }

    @Test
    public void nightModeIsChosen() {
        SettingsDayNightActivity dayNight = open(settings(), R.id.activity_settings_day_night_btn, SettingsDayNightActivity.class);
        tap(dayNight, R.id.activity_day_night_night_only_btn);
        // Both the AppCompat default night mode and the saved day/night preference must be night.
        Host.waitFor("night mode", () -> AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
                && DayNightPreferencesUtils.INSTANCE.getLastSavedDayNightType(dayNight) == DayNightMode.NIGHT);
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheTerms() {
        SettingsAboutAppActivity about = open(settings(), R.id.activity_settings_about_btn, SettingsAboutAppActivity.class);
        // Uses contains rather than equals, so the label may hold more text around the version
        // name.
        assertTrue(text(about, R.id.activity_about_app_version).contains(BuildConfig.VERSION_NAME));
        // The returned screen is not used; opening the terms screen from the button is the check.
        open(about, R.id.activity_about_app_terms_and_condition_btn, SettingsTermsAndConditionsActivity.class);
    }
}
