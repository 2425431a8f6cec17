/*
 * Drives the car screen through the head-unit SDK's shared instance: plugIntoTheCar reports a
 * connected head unit and follows the app from home through the splash screen to the car screen,
 * knob sends one key-down focus event, and firstRow reads the name in a panel's first list row.
 * Each test sets up the simulated headset's pairing or group before opening home, then waits on
 * screen and headset state with Host.waitFor. The @After method reports the head unit as
 * disconnected so the next test starts unplugged.
 */
package com.weldetro.smartset.car;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.smartset.R;
import com.weldetro.smartset.host.Host;
import com.weldetro.smartset.host.Screens;
import com.weldetro.smartset.ui.activities.HomeActivityOld;
import com.weldetro.smartset.ui.activities.MySpinActivityOld;
import com.weldetro.smartset.ui.activities.MySpinSplashScreenActivityOld;
import com.weldetro.smartset.ui.fragments.MySpinDMCFragment;
import com.weldetro.smartset.ui.fragments.MySpinIntercomFragment;
import com.weldetro.smartset.utils.DMCUtils;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The car's head unit shows the intercom, and its knob calls a rider. */
public class CarScreenTest extends Screens {

    /**
     * Waits until the splash screen has started its next activity before following it, since the
     * switch to the car screen is not immediate.
     */
    private MySpinActivityOld plugIntoTheCar(HomeActivityOld home) {
        MySpinServerSDK.sharedInstance().onHeadUnitConnectionChanged(true);
        MySpinSplashScreenActivityOld splash = follow(home, MySpinSplashScreenActivityOld.class);
        Host.waitFor("the car screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return follow(splash, MySpinActivityOld.class);
    }

    private static void knob(int key) {
        // One down event per call stands for a single press or turn of the knob.
        MySpinServerSDK.sharedInstance().onHeadUnitFocusControl(new MySpinFocusControlEvent(KeyEvent.ACTION_DOWN, key));
    }

    private static String firstRow(MySpinActivityOld screen, Class<? extends androidx.fragment.app.Fragment> panel, int list, int name) {
        // Returns null while the panel or its view is not there yet, or while the list is empty,
        // so waitFor keeps polling instead of throwing.
        if (fragment(screen, panel) == null || fragment(screen, panel).getView() == null) return null;
        RecyclerView rows = fragment(screen, panel).getView().findViewById(list);
        return rows.getChildCount() == 0 ? null : ((TextView) rows.getChildAt(0).findViewById(name)).getText().toString();
    }

    @After
    public void unplug() {
        MySpinServerSDK.sharedInstance().onHeadUnitConnectionChanged(false);
    }

    @Test
    public void theKnobCallsTheRiderInFocusAndUnpluggingGoesHome() {
        // Two riders are paired before home opens, so both channels are connected by the time the
        // car screen appears.
        host.headset.pairWithButtons(1);
        host.headset.pairWithButtons(2);
        HomeActivityOld home = home();
        Host.waitFor("riders B and C", () -> headset().getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.C)
                && headset().getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.B));
        MySpinActivityOld screen = plugIntoTheCar(home);
        // The first ENTER is expected to call whoever is in the first row, so rider B has to be
        // there before the knob is used.
        Host.waitFor("rider B first", () -> "Rider B".equals(firstRow(screen, MySpinIntercomFragment.class,
                R.id.fragment_bt_channels_list, R.id.paired_channel_name)));

        knob(KeyEvent.KEYCODE_ENTER);
        Host.waitFor("the call on channel B", () -> activeChannel() == Channel.B);
        // DOWN moves the focus to the next row, so the second ENTER moves the call to channel C.
        knob(KeyEvent.KEYCODE_DPAD_DOWN);
        knob(KeyEvent.KEYCODE_ENTER);
        Host.waitFor("the call on channel C", () -> activeChannel() == Channel.C);

        // Unplugging while on the car screen is expected to bring back home, which follow checks.
        MySpinServerSDK.sharedInstance().onHeadUnitConnectionChanged(false);
        follow(screen, HomeActivityOld.class);
    }

    @Test
    public void theKnobWithNoRiderConnectedCallsNoOne() {
        MySpinActivityOld screen = plugIntoTheCar(home());
        // With no paired riders the car screen shows its empty text instead of a list.
        Host.waitFor("no rider on the car's screen", () -> screen.findViewById(R.id.no_riders_text).isShown());

        knob(KeyEvent.KEYCODE_DPAD_DOWN);
        knob(KeyEvent.KEYCODE_ENTER);
        // A pause rather than a wait, because the expected result is that nothing happens: the
        // screen stays open, the text is unchanged and no channel is active.
        pause();
        assertFalse(screen.isFinishing());
        assertEquals("0 riders connected", ((TextView) screen.findViewById(R.id.no_riders_text)).getText().toString());
        assertEquals(Channel.NONE, activeChannel());
    }

    @Test
    public void theKnobStartsAPrivateChatWithTheGroupsRider() {
        // The riders form the group while the app connects.
        host.headset.formGroupWithButtons();
        HomeActivityOld home = home();
        // Exactly one other rider in the grouping record gives the rider panel a single row to
        // focus.
        Host.waitFor("the other rider in the group", () -> headset().getServiceMessagesHandler().getGroupingRecord() != null
                && headset().getServiceMessagesHandler().getGroupingRecord().getRiderList().size() == 1);
        MySpinActivityOld screen = plugIntoTheCar(home);
        Host.waitFor("the rider on the car's screen", () -> "Ben".equals(firstRow(screen, MySpinDMCFragment.class,
                R.id.recycler_view, R.id.rider_name)));

        // ENTER on the focused group rider starts a private chat with that rider rather than a
        // channel call.
        knob(KeyEvent.KEYCODE_ENTER);
        Host.waitFor("the private chat with Ben", () -> DMCUtils.isPrivateChatActive()
                && "Ben".equals(DMCUtils.getPrivateChatRider().getRiderName()));
    }
}
