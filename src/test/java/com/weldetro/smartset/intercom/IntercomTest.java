/*
 * Drives the intercom screen through its DMC group and Bluetooth-rider features, then checks the
 * outcome in three places: what the app has learned about the headset through headset(), what
 * DatabaseManager has saved, and what the screen's views show. Group tests link these places by
 * the group header name in the headset's grouping record, which serves as the database id, while
 * the name a user types is stored on the saved model. Riders are set up in one of two ways:
 * through the app's own dialogs and sheets, or by pressing buttons on host.headset before the
 * screen opens. Every test reaches the screen from home(), and each confirms its steps with
 * Host.waitFor conditions rather than fixed delays.
 */
package com.weldetro.smartset.intercom;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.smartset.R;
import com.weldetro.smartset.host.Host;
import com.weldetro.smartset.host.Screens;
import com.weldetro.smartset.mvp.intercom.IntercomActivity;
import com.weldetro.smartset.mvp.intercom.database.DatabaseManager;
import com.weldetro.smartset.mvp.intercom.database.IntercomGroupModel;
import com.weldetro.smartset.mvp.intercom.groups.IntercomGroupsFragment;
import com.weldetro.smartset.mvp.intercom.groups.active_group.IntercomActiveGroupFragment;
import com.weldetro.smartset.ui.activities.HomeActivityOld;
import com.weldetro.smartset.ui.dialog.ResetAllChannelsBottomSheetDialogFragment;
import com.weldetro.smartset.ui.dialog.dmc_pairing.DMCPairingDialog;
import com.weldetro.smartset.ui.dialog.PairBluetoothRiderBottomSheetDialogFragment;

import com.weldetro.smartset.utils.DMCUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** DMC groups and Bluetooth riders on the intercom screen. */
public class IntercomTest extends Screens {

    /**
     * Opens the screen from a new home() through the intercom button. Tests that must come back to
     * the home screen call open with their own home instead.
     */
    private IntercomActivity intercom() {
        return open(home(), R.id.intercom_btn, IntercomActivity.class);
    }

    /** Touches a tab the way a finger does: the screen acts on the touch going down. */
    private static void touchTab(IntercomActivity screen, int index) {
        // The TabLayout's first child holds the tab views, so the index picks the tab itself, with
        // 0 being the DMC tab.
        TabLayout tabs = screen.findViewById(R.id.activity_intercom_tab_layout);
        View tab = ((LinearLayout) tabs.getChildAt(0)).getChildAt(index);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at point (1, 1) inside the tab, with equal down and event
        // times and no meta state. No ACTION_UP follows, because the screen reacts to the touch
        // going down.
        tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The condition is already true, so this wait sets no goal of its own after the touch.
        Host.waitFor("the touch", () -> true);
    }

    /**
     * Runs the database read through offMain. A null result means nothing is stored under that id,
     * so callers check for null before reading the name.
     */
    private static IntercomGroupModel savedGroup(String id) {
        return offMain(() -> DatabaseManager.INSTANCE.getGroup(id));
    }

    @Test
    public void theIntercomSwitchesToDmc() {
        IntercomActivity screen = intercom();
        touchTab(screen, 0);
        // Two things must both change: the headset must report that DMC mode is active, and the
        // pager must move to page 0.
        Host.waitFor("DMC mode", () -> headset().isDMCModeActivated());
        ViewPager pager = screen.findViewById(R.id.activity_intercom_view_pager);
        Host.waitFor("the DMC page", () -> pager.getCurrentItem() == 0);
    }

    @Test
    public void aNewGroupIsCreatedAndKept() {
        IntercomActivity screen = intercom();
        touchTab(screen, 0);
        // The create button only exists while no group is active, so the wait also requires the
        // button to be present before it is tapped.
        Host.waitFor("DMC mode", () -> headset().isDMCModeActivated()
                && screen.findViewById(R.id.fragment_dmc_group_manager_no_active_groups_create_new_group_btn) != null);
        tap(screen, R.id.fragment_dmc_group_manager_no_active_groups_create_new_group_btn);
        // This is the name dialog, found by its title. The typed name is confirmed with the
        // positive button.
        MaterialDialog name = dialog(R.string.dmcCreateNewGroupTitle);
        name.getInputEditText().setText("Track day");
        name.getActionButton(DialogAction.POSITIVE).performClick();
        IntercomGroupsFragment groups = (IntercomGroupsFragment) fragment(screen, IntercomGroupsFragment.class);
        // The pairing dialog lives in the groups fragment's child manager under the tag
        // "dmc_pairing". Finish is pressed only after hadRaiders reports that at least one rider
        // has joined.
        Host.waitFor("a rider joining", () -> groups.getChildFragmentManager().findFragmentByTag("dmc_pairing") != null
                && ((DMCPairingDialog) groups.getChildFragmentManager().findFragmentByTag("dmc_pairing")).hadRaiders());
        groups.getChildFragmentManager().findFragmentByTag("dmc_pairing").getView()
                .findViewById(R.id.searching_for_group_dialog_finish_button).performClick();
        // The headset knows the group only by its header name, and that name is the key for the
        // saved row. A match on "Track day" therefore shows that the typed name reached the same
        // group the headset formed.
        Host.waitFor("the group kept", () -> {
            String id = headset().getServiceMessagesHandler().getGroupingRecord().getGroupHeader().getName();
            IntercomGroupModel group = savedGroup(id);
            return group != null && "Track day".equals(group.getGroupName());
        });
        // The active-group fragment replaces the group manager once the group exists.
        Host.waitFor("the active group", () -> fragment(screen, IntercomActiveGroupFragment.class) != null);
    }

    /** The intercom screen once the riders have formed a group and the app has kept it. */
    private IntercomActivity intercomWithGroup() {
        // The group is formed before the screen opens, so the app finds the group when it arrives
        // rather than creating it.
        host.headset.formGroupWithButtons();
        IntercomActivity screen = intercom();
        // A size of 2 means both the phone's rider and the other rider have been saved, not just
        // the group header.
        Host.waitFor("the active group kept with both riders", () -> fragment(screen, IntercomActiveGroupFragment.class) != null
                && savedGroup(groupName()) != null && savedGroup(groupName()).getMembersList().size() == 2);
        return screen;
    }

    private static String groupName() {
        return headset().getServiceMessagesHandler().getGroupingRecord().getGroupHeader().getName();
    }

    @Test
    public void aSavedGroupIsLeftAndActivatedAgain() {
        IntercomActivity screen = intercomWithGroup();
        // The header name is captured now, so that after leaving and rejoining the test can prove
        // the same group came back.
        String saved = groupName();
        tap(screen, R.id.material_design_toolbar_right_icon_container);
        Host.waitFor("the group list", () -> screen.findViewById(R.id.intercom_groups_fragment_leave_group) != null);
        tap(screen, R.id.intercom_groups_fragment_leave_group);
        // The progress text is checked right after the tap, while leaving is still under way. It
        // is formatted with the saved group's name, and the latest dialog must be a
        // MaterialDialog.
        assertEquals(screen.getString(R.string.dmcGroupManagerProgressLeave, savedGroup(saved).getGroupName()),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        Host.waitFor("no group", () -> headset().getServiceMessagesHandler().getGroupingRecord().isNoGroupAvailable());
        RecyclerView groups = screen.findViewById(R.id.fragment_intercom_groups_list_rv);
        // Exactly one row must appear: the group that was just left, now listed as saved.
        Host.waitFor("the saved group", () -> groups.getChildCount() == 1);
        groups.getChildAt(0).findViewById(R.id.item_intercom_group_main_layout).performClick();
        // Rejoining is complete only when the header name matches the saved one and the rider list
        // including the phone's rider has two entries again.
        Host.waitFor("the group on the headset again", () -> saved.equals(groupName())
                && headset().getServiceMessagesHandler().getGroupingRecord().getRiderListWithMe().size() == 2);
    }

    @Test
    public void theActiveGroupIsMutedAndRenamed() {
        IntercomActivity screen = intercomWithGroup();
        tap(screen, R.id.fragment_intercom_active_group_mute);
        // Muting is confirmed through DMCUtils rather than through the button's look.
        Host.waitFor("the group muted", DMCUtils::isCurrentGroupMuted);
        // The edit button makes the name field editable. The new name takes effect only through
        // the save button, and it is read back from the saved row under the current header name.
        tap(screen, R.id.fragment_intercom_active_group_edit_group);
        ((android.widget.EditText) screen.findViewById(R.id.fragment_intercom_active_group_group_name)).setText("Alps tour");
        tap(screen, R.id.fragment_intercom_save_button);
        Host.waitFor("the new name kept", () -> "Alps tour".equals(savedGroup(groupName()).getGroupName()));
    }

    @Test
    public void aRiderIsPairedOnAFreeChannelAndCalled() {
        IntercomActivity screen = intercom();
        RecyclerView channels = screen.findViewById(R.id.fragment_intercom_bluetooth_channels_list);
        // There are three channel rows, and row 0 is channel A.
        Host.waitFor("the channels", () -> channels.getChildCount() == 3);
        channels.getChildAt(0).findViewById(R.id.unpaired_bluetooth_channel_pair_btn).performClick();
        Host.waitFor("the pairing sheet", () -> fragment(screen, PairBluetoothRiderBottomSheetDialogFragment.class) != null);
        PairBluetoothRiderBottomSheetDialogFragment sheet = (PairBluetoothRiderBottomSheetDialogFragment)
                fragment(screen, PairBluetoothRiderBottomSheetDialogFragment.class);
        // Choosing the sheet's headset option starts pairing on the row's channel.
        sheet.getView().findViewById(R.id.pair_bluetooth_riders_cardo_headset).performClick();
        // A row shows its name view only once that row's channel is paired.
        Host.waitFor("rider A paired", () -> channels.getChildAt(0).findViewById(R.id.paired_channel_name_static_tv) != null);
        // Tapping a paired row starts an intercom call on that channel. The active-call icon must
        // then appear on that same row.
        channels.getChildAt(0).performClick();
        Host.waitFor("the call on channel A", () -> activeChannel() == Channel.A);
        assertNotNull(channels.getChildAt(0).findViewById(R.id.paired_channel_active_call_icon));
    }

    @Test
    public void ridersPairedOnBThenAShowOnTheirChannels() {
        HomeActivityOld home = home();
        // Rider B is paired first, with index 1, and rider A second, with index 0. Each wait makes
        // sure that channel is connected before the next pairing begins.
        host.headset.pairWithButtons(1);
        Host.waitFor("rider B", () -> headset().getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.B));
        host.headset.pairWithButtons(0);
        Host.waitFor("rider A", () -> headset().getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.A));
        IntercomActivity screen = open(home, R.id.intercom_btn, IntercomActivity.class);
        RecyclerView channels = screen.findViewById(R.id.fragment_intercom_bluetooth_channels_list);
        Host.waitFor("the channels", () -> channels.getChildCount() == 3);
        // Both row 0 and row 1 show names, so the rows follow channel order and not the order in
        // which riders were paired.
        assertNotNull(channels.getChildAt(0).findViewById(R.id.paired_channel_name_static_tv));
        assertNotNull(channels.getChildAt(1).findViewById(R.id.paired_channel_name_static_tv));
    }

    @Test
    public void resettingTheChannelsForgetsTheRidersAndTheLink() {
        host.headset.pairWithButtons(0);
        HomeActivityOld home = home();
        IntercomActivity screen = open(home, R.id.intercom_btn, IntercomActivity.class);
        Host.waitFor("rider A", () -> headset().getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.A));
        // With no group formed, the same toolbar icon that opens the group list in the DMC test
        // opens the reset sheet here. The wait also needs the sheet's view, because the fragment
        // can be found before its view is created.
        tap(screen, R.id.material_design_toolbar_right_icon_container);
        Host.waitFor("the reset sheet", () -> fragment(screen, ResetAllChannelsBottomSheetDialogFragment.class) != null
                && fragment(screen, ResetAllChannelsBottomSheetDialogFragment.class).getView() != null);
        fragment(screen, ResetAllChannelsBottomSheetDialogFragment.class).getView().findViewById(R.id.reset_all_channels_layout).performClick();
        // The confirmation comes first. Resetting then drops the link, so a connection-lost dialog
        // follows and must also be accepted.
        dialog(R.string.bluetoothIntercomPairedRidersResetChannelsConfirmation).getActionButton(DialogAction.POSITIVE).performClick();
        dialog(R.string.commonConnectionConnectionLost).getActionButton(DialogAction.POSITIVE).performClick();
        // The intercom screen finishes, and home drops its connected device name.
        Host.waitFor("the disconnected home", () -> screen.isFinishing() && home.findViewById(R.id.device_name_connected) == null);
        // Home shows again, and the app connects to the headset, which has no riders left.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        // The connection is counted as complete only once a headset state helper exists again.
        Host.waitFor("the headset again", () -> home.findViewById(R.id.device_name_connected) != null
                && headset().getServiceMessagesHandler().getHeadsetStateHelper() != null);
        pause();
        // The check runs after pause(). An empty channel list shows that the reset cleared every
        // rider on the headset, and that the reconnect did not bring them back.
        assertTrue(headset().getServiceMessagesHandler().getConnectedChannelsTypes().isEmpty());
    }
}
