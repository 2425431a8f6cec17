package com.weldetro.smartset.car;

import android.view.KeyEvent;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.smartset.host.Host;
import com.weldetro.smartset.host.Screens;
import com.weldetro.smartset.ui.activities.HomeActivityOld;
import com.weldetro.smartset.ui.activities.MySpinActivityOld;
import com.weldetro.smartset.ui.activities.MySpinSplashScreenActivityOld;
import com.weldetro.smartset.ui.fragments.MySpinIntercomFragment;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/** Job 44: the car's head unit shows the intercom, and its knob calls a rider. */
public class CarScreenTest extends Screens {

    @Test
    public void theKnobCallsTheRiderAndUnpluggingGoesHome() {
        host.headset.pairWithButtons(0);
        HomeActivityOld home = home();
        Host.waitFor("rider A", () -> headset().getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.A));
        MySpinServerSDK car = MySpinServerSDK.sharedInstance();
        car.onHeadUnitConnectionChanged(true);
        MySpinSplashScreenActivityOld splash = follow(home, MySpinSplashScreenActivityOld.class);
        Host.waitFor("the car screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MySpinActivityOld screen = follow(splash, MySpinActivityOld.class);
        Host.waitFor("the channels", () -> fragment(screen, MySpinIntercomFragment.class) != null
                && fragment(screen, MySpinIntercomFragment.class).getView() != null);

        car.onHeadUnitFocusControl(new MySpinFocusControlEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Host.waitFor("the call on channel A", () ->
                headset().getServiceMessagesHandler().getHeadsetStateHelper().getICRecord().getActiveChannel() == Channel.A);

        car.onHeadUnitConnectionChanged(false);
        follow(screen, HomeActivityOld.class);
    }
}
