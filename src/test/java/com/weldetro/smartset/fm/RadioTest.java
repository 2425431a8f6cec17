/*
 * Tests that the radio screen, opened from the connected home screen, tunes, scans, follows its
 * ruler and keeps presets. Each step taps a view or performs a click, then waits until the
 * headset's FM record and the screen agree. The helpers read the headset state afresh on every
 * call, so the conditions passed to Host.waitFor see each new report as the main looper runs.
 */
package com.weldetro.smartset.fm;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.weldetro.bluetooth.packet.messeges.services.modules.FMRecord;
import com.weldetro.smartset.R;
import com.weldetro.smartset.host.Host;
import com.weldetro.smartset.host.Screens;
import com.weldetro.smartset.ui.activities.RadioActivityOld;
import com.weldetro.smartset.ui.dialog.AutotuneDialog;
import com.weldetro.smartset.ui.dialog.FMMenuBottomSheetDialog;
import com.weldetro.smartset.ui.dialog.FMVerticalPresetPickerBottomSheetDialog;
import com.weldetro.smartset.utils.frequencyscale.RulerValuePicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/** Tuning the FM radio, and its presets. */
public class RadioTest extends Screens {

    /**
     * Reached through the headset that home() waited for, so it is only valid after the screen has
     * been opened.
     */
    private static FMRecord fm() {
        return headset().getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord();
    }

    /**
     * Both the label and the record must match, and the mode must be FM_ACTIVE, so a scan still
     * running does not count as tuned. The expected text must read as String.valueOf prints the
     * record's frequency, hence "100.0" rather than "100".
     */
    private static void tunedTo(RadioActivityOld radio, String frequency) {
        TextView shown = radio.findViewById(R.id.activity_radio_current_frequency_tv);
        Host.waitFor(frequency + " MHz", () -> frequency.contentEquals(shown.getText())
                && String.valueOf(fm().getFrequency()).equals(frequency) && fm().getFmActiveMode() == FMRecord.FMActiveMode.FM_ACTIVE);
    }

    /**
     * The stored station list, in which a slot holding 0 counts as empty, as the reset test shows.
     */
    private static double[] presets() {
        return headset().getHeadsetConfigsHelper().getFMStationConfig().getStationsArray();
    }

    private static View preset(RadioActivityOld radio, int position) {
        RecyclerView rows = radio.findViewById(R.id.activity_radio_presets_rv);
        // Positions are child indexes of the laid-out rows, so all six must be laid out before one
        // is picked.
        Host.waitFor("the presets", () -> rows.getChildCount() == 6);
        return rows.getChildAt(position);
    }

    private static View menuItem(RadioActivityOld radio, int item) {
        tap(radio, R.id.material_design_toolbar_right_icon_container);
        // The tap waits only one looper pass, so the sheet must be attached by then, or getView is
        // read on null.
        FMMenuBottomSheetDialog menu = (FMMenuBottomSheetDialog) fragment(radio, FMMenuBottomSheetDialog.class);
        return menu.getView().findViewById(item);
    }

    @Test
    public void theRadioSeeksScansAndFollowsTheRuler() {
        RadioActivityOld radio = open(home(), R.id.radio_button, RadioActivityOld.class);
        tap(radio, R.id.activity_radio_start_stop_radio_btn);
        tunedTo(radio, "88.1");
        tap(radio, R.id.activity_radio_next_station_btn);
        tunedTo(radio, "91.5");
        tap(radio, R.id.activity_radio_previous_station_btn);
        tunedTo(radio, "88.1");

        // Waiting for the scan-down mode first proves the long press started a scan, not a single
        // seek.
        radio.findViewById(R.id.activity_radio_previous_station_btn).performLongClick();
        Host.waitFor("the scan", () -> fm().getFmActiveMode() == FMRecord.FMActiveMode.FM_ACTIVE_SCAN_DOWN);
        tunedTo(radio, "107.2");

        // The rider drags the ruler 12.5 MHz up from the bottom of the band and lets go.
        RulerValuePicker picker = radio.findViewById(R.id.ruler_picker);
        // The ruler scrolls through its first child, so the drag goes to that view.
        ViewGroup scroll = (ViewGroup) picker.getChildAt(0);
        // Host.waitFor runs the looper, so the ruler's own settling animation can finish before
        // the drag.
        long settled = SystemClock.uptimeMillis() + 1500;
        Host.waitFor("the ruler settled", () -> SystemClock.uptimeMillis() > settled);
        long now = SystemClock.uptimeMillis();
        // The down and up events bracket the scroll, so the picker reads it as a finished drag and
        // tunes on release. Worked example: 125 intervals of 0.1 MHz make 12.5, and 100.0 − 12.5
        // puts the band's bottom at 87.5.
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        scroll.scrollTo(125 * picker.getIndicatorIntervalWidth(), 0);
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 0, 0, 0));
        tunedTo(radio, "100.0");

        tap(radio, R.id.activity_radio_start_stop_radio_btn);
        // Stopping must leave the record fully off, not merely paused in some other mode.
        Host.waitFor("the FM off", () -> fm().getFmActiveMode() == FMRecord.FMActiveMode.FM_NOT_ACTIVE);
    }

    @Test
    public void autotuneFillsThePresetsThatThenPlay() {
        RadioActivityOld radio = open(home(), R.id.radio_button, RadioActivityOld.class);
        // The autotune dialog animates without end: frames are drawn as the clock goes, rather
        // than each frame moving the clock on.
        ShadowChoreographer.setPaused(true);
        menuItem(radio, R.id.fm_menu_autotune).performClick();
        Host.waitFor("the autotune dialog", () -> fragment(radio, AutotuneDialog.class) != null);
        // Both the full list and the closed dialog are needed before a row is tapped, or the
        // dialog could still cover the list.
        Host.waitFor("six presets", () -> presets()[5] == 104.6 && fragment(radio, AutotuneDialog.class) == null);
        // The radio was never switched on in this test; tapping the third preset alone must tune
        // it and make it active.
        preset(radio, 2).performClick();
        tunedTo(radio, "94.3");
    }

    @Test
    public void aPresetIsSavedEditedAndAllAreReset() {
        RadioActivityOld radio = open(home(), R.id.radio_button, RadioActivityOld.class);
        tap(radio, R.id.activity_radio_start_stop_radio_btn);
        tunedTo(radio, "88.1");
        // The long press stores the current 88.1 in the first slot.
        preset(radio, 0).performLongClick();
        Host.waitFor("the preset saved", () -> presets()[0] == 88.1);

        menuItem(radio, R.id.fm_menu_edit_presets).performClick();
        preset(radio, 0).performClick();
        Host.waitFor("the picker", () -> fragment(radio, FMVerticalPresetPickerBottomSheetDialog.class) != null);
        View picker = fragment(radio, FMVerticalPresetPickerBottomSheetDialog.class).getView();
        ((NumberPicker) picker.findViewById(R.id.fm_preset_picker)).setValue(990 - 875);
        picker.findViewById(R.id.fm_preset_picker_save).performClick();
        tap(radio, R.id.material_design_toolbar_right_text_container);
        Host.waitFor("the edited preset", () -> presets()[0] == 99.0);

        menuItem(radio, R.id.fm_menu_reset_presets).performClick();
        dialog(R.string.fmMiscResetPresets).getActionButton(DialogAction.POSITIVE).performClick();
        Host.waitFor("the presets cleared", () -> Arrays.stream(presets()).allMatch(frequency -> frequency == 0));
        // A slot cleared to 0 shows the empty-preset icon rather than a frequency.
        assertTrue(preset(radio, 0).findViewById(R.id.plus_icon_empty_preset) != null);
    }
}
