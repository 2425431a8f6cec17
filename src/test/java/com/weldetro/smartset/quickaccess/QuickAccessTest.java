/*
 * Opens the quick-access screen from home and tests each of its panels against the headset. The
 * panels covered are intercom, group mute, speed dial, FM radio with its presets, the phone's
 * music, and music sharing. Some tests first change the headset, by pairing a rider or forming a
 * group, and only then open the screen. Results are read from the app's view of the headset
 * through headset(), through the DMCUtils and HeadsetAudioUtils helpers, or from the phone's music
 * player. playing() waits on both the FM station ID and its frequency.
 */
package com.weldetro.smartset.quickaccess;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.FMRecord;
import com.weldetro.smartset.R;
import com.weldetro.smartset.host.Host;
import com.weldetro.smartset.host.Screens;
import com.weldetro.smartset.music.AIDLDumper;
import com.weldetro.smartset.mvp.quick_access.QuickAccessActivity;
import com.weldetro.smartset.mvp.quick_access.audio.fm.QuickAccessFMFragment;
import com.weldetro.smartset.mvp.quick_access.audio.music.QuickAccessMusicFragment;
import com.weldetro.smartset.ui.activities.HomeActivityOld;
import com.weldetro.smartset.ui.activities.RadioActivityOld;
import com.weldetro.smartset.ui.activities.SpeedDialActivityOld;
import com.weldetro.smartset.ui.fragments.QuickAccessDMCFragment;
import com.weldetro.smartset.ui.fragments.QuickAccessIntercomFragment;
import com.weldetro.smartset.utils.DMCUtils;
import com.weldetro.smartset.utils.HeadsetAudioUtils;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The quick-access screen and its panels, against the headset stand-in. */
public class QuickAccessTest extends Screens {

    private QuickAccessActivity quickAccess() {
        QuickAccessActivity screen = open(home(), R.id.riding_mode_btn, QuickAccessActivity.class);
        // The music panel is the sign that the panels are attached. The FM panel appears in its
        // place only after the radio switcher is used.
        Host.waitFor("the panels", () -> fragment(screen, QuickAccessMusicFragment.class) != null);
        return screen;
    }

    @Test
    public void thePanelsFollowTheHeadsetsFeatures() {
        QuickAccessActivity screen = quickAccess();
        assertNotNull(fragment(screen, QuickAccessIntercomFragment.class));
        // The screen must also keep the display on, which the test reads from its window flags.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void riderACanBeCalled() {
        // The rider is paired on channel A before the screen opens. Tapping the channel-A area
        // must then start a call on that channel.
        host.headset.pairWithButtons(0);
        QuickAccessActivity screen = quickAccess();
        Host.waitFor("rider A", () -> headset().getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.A));
        tap(screen, R.id.fragment_intercom_channel_a_parent_layout);
        Host.waitFor("the call on channel A", () -> activeChannel() == Channel.A);
    }

    @Test
    public void theGroupCanBeMuted() {
        host.headset.formGroupWithButtons();
        QuickAccessActivity screen = quickAccess();
        // Both the DMC panel and an active group are needed before mute can be tested.
        Host.waitFor("the DMC panel", () -> fragment(screen, QuickAccessDMCFragment.class) != null
                && DMCUtils.isThereAnActiveGroup());
        tap(screen, R.id.quick_access_dmc_mute);
        Host.waitFor("the group muted", DMCUtils::isCurrentGroupMuted);
    }

    @Test
    public void theSpeedDialIsSetAndCalled() {
        QuickAccessActivity screen = quickAccess();
        // The hot-dial button opens the picker when no speed dial is set. Row 0 is picked, and its
        // number must become the headset's hot-dial config.
        tap(screen, R.id.quick_access_phone_hot_dial);
        SpeedDialActivityOld picker = follow(screen, SpeedDialActivityOld.class);
        Host.waitFor("the contacts", () -> picker.findViewById(R.id.fragment_speed_dial_contacts_rv) != null);
        androidx.recyclerview.widget.RecyclerView list = picker.findViewById(R.id.fragment_speed_dial_contacts_rv);
        Host.waitFor("the contact rows", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        tap(picker, R.id.set_btn);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // If the pending request has already been taken, a new intent for the picker is used in
        // its place, so the result still reaches the screen.
        shadowOf(screen).receiveResult(shadowOf(screen).peekNextStartedActivityForResult() == null
                ? new Intent(screen, SpeedDialActivityOld.class) : shadowOf(screen).peekNextStartedActivityForResult().intent,
                Activity.RESULT_OK, result);
        Host.waitFor("the speed dial on the headset", () -> "+15550101".equals(headset().getHeadsetConfigsHelper().getHotDialConfig().getPhoneNumber()));
        // The second tap on the same button now dials. The headset must move to the active-call
        // state.
        tap(screen, R.id.quick_access_phone_hot_dial);
        Host.waitFor("the call", () -> headset().getServiceMessagesHandler().getHeadsetStateHelper().getStateType()
                == StateType.headsetActiveCallSCO);
    }

    @Test
    public void theRadioIsSwitchedOnAndOff() {
        QuickAccessActivity screen = quickAccess();
        tap(screen, R.id.fragment_quick_access_music_radio_switcher);
        Host.waitFor("the FM panel", () -> fragment(screen, QuickAccessFMFragment.class) != null);
        // The same button starts and stops the radio. "Off" is checked with isFMActiveEveryMode,
        // which is stricter than the FM no longer playing.
        tap(screen, R.id.fragment_quick_access_fm_play_stop);
        Host.waitFor("the radio on", () -> HeadsetAudioUtils.isFMPlaying(headset()));
        tap(screen, R.id.fragment_quick_access_fm_play_stop);
        Host.waitFor("the radio off", () -> !HeadsetAudioUtils.isFMActiveEveryMode(headset()));
    }

    private static void playing(int station, double frequency) {
        Host.waitFor("preset " + station, () -> {
            FMRecord fm = headset().getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord();
            // Frequencies are compared exactly, as doubles, against the values that the presets
            // hold.
            return fm.getStationID() == station && fm.getFrequency() == frequency;
        });
    }

    @Test
    public void presetsAreSteppedOverEmptySlotsAndWrapBothWays() {
        HomeActivityOld home = home();
        RadioActivityOld radio = open(home, R.id.radio_button, RadioActivityOld.class);
        RecyclerView presets = radio.findViewById(R.id.activity_radio_presets_rv);
        tap(radio, R.id.activity_radio_start_stop_radio_btn);
        // Six preset rows must be present before they can be long-clicked.
        Host.waitFor("the FM on", () -> HeadsetAudioUtils.isFMPlaying(headset()) && presets.getChildCount() == 6);
        // A long click on a preset saves the current frequency to it: preset 1 gets 88.1 MHz, and
        // after next station, preset 2 gets 91.5 MHz. The remaining four slots stay 0, which marks
        // them empty.
        presets.getChildAt(0).performLongClick();
        tap(radio, R.id.activity_radio_next_station_btn);
        Host.waitFor("the next station", () -> headset().getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord().getFrequency() == 91.5);
        presets.getChildAt(1).performLongClick();
        Host.waitFor("presets 1 and 2 saved, 3 to 6 empty", () ->
                Arrays.equals(new double[]{88.1, 91.5, 0, 0, 0, 0}, headset().getHeadsetConfigsHelper().getFMStationConfig().getStationsArray()));

        QuickAccessActivity screen = open(home, R.id.riding_mode_btn, QuickAccessActivity.class);
        Host.waitFor("the FM panel", () -> fragment(screen, QuickAccessFMFragment.class) != null);
        // Stepping goes only over saved presets: next from 91.5 gives 1, then 2, then wraps to 1,
        // skipping empty slots 3 to 6. Previous from 1 wraps back to 2.
        tap(screen, R.id.fragment_quick_access_fm_next);
        playing(1, 88.1);
        tap(screen, R.id.fragment_quick_access_fm_next);
        playing(2, 91.5);
        tap(screen, R.id.fragment_quick_access_fm_next);
        playing(1, 88.1);
        tap(screen, R.id.fragment_quick_access_fm_previous);
        playing(2, 91.5);
    }

    @Test
    public void thePhonesMusicIsPlayedAndSkipped() {
        QuickAccessActivity screen = quickAccess();
        // The phone's music player is read directly, to confirm what the panel's buttons did.
        AIDLDumper player = AIDLDumper.getInstance(screen);
        tap(screen, R.id.fragment_quick_access_music_play_stop);
        Host.waitFor("the first song", () -> player.isPlaying() && "Backroads".equals(player.getCurrentSong().getTitle()));
        tap(screen, R.id.fragment_quick_access_music_next);
        Host.waitFor("the next song", () -> player.isPlaying() && "Mountain Pass".equals(player.getCurrentSong().getTitle()));
        tap(screen, R.id.fragment_quick_access_music_play_stop);
        Host.waitFor("the music paused", () -> !player.isPlaying());
    }

    @Test
    public void musicIsSharedWithThePassenger() {
        // Music is shared with the rider paired on channel A.
        host.headset.pairWithButtons(0);
        QuickAccessActivity screen = quickAccess();
        // The share button's clickable layout becomes enabled only once the app sees the rider on
        // channel A.
        Host.waitFor("sharing offered", () -> screen.findViewById(R.id.fragment_quick_access_music_share)
                .findViewById(R.id.button_click_layout).isEnabled());
        tap(screen, R.id.fragment_quick_access_music_share);
        Host.waitFor("music sharing", () -> HeadsetAudioUtils.isMusicSharingActive(headset()));
    }
}
