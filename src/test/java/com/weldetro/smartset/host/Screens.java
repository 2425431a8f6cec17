package com.weldetro.smartset.host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.smartset.R;
import com.weldetro.smartset.base.custom_view.BaseButton;
import com.weldetro.smartset.device.Device;
import com.weldetro.smartset.ui.activities.HomeActivityOld;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the app's jobs share: the host with the headset stand-in switched on, the home
 * screen once the headset is connected, and a rider's taps that follow the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHeadsetDevice.class)
public abstract class Screens {

    protected Host host;
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    @Before
    public void startHost() throws Exception {
        host = new Host();
    }

    @After
    public void stopHost() {
        for (int i = mScreens.size() - 1; i >= 0; i--) {
            try {
                mScreens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        // The next test's app starts with no headset link, as after a fresh start.
        Device.INSTANCE.stopConnecting();
        Device.INSTANCE.setCaipHeadsetHandler(null);
        BluetoothHelper.getInstance().setBluetoothHeadset(null);
        host.close();
    }

    protected static BluetoothHeadset headset() {
        return BluetoothHelper.getInstance().getBluetoothHeadset();
    }

    /** The home screen with the privacy policy accepted, once the headset is connected and supported. */
    protected HomeActivityOld home() {
        SharedPreferenceUtils.setPrivacyPolicyAccessing(RuntimeEnvironment.getApplication(), true);
        HomeActivityOld home = launch(HomeActivityOld.class, new Intent());
        Host.waitFor("the supported headset", () -> headset() != null && headset().getVersionChecker() != null
                && headset().getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.SUPPORTED
                && headset().getServiceMessagesHandler().getHeadsetStateHelper() != null);
        return home;
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
        mScreens.add(controller);
        return controller.get();
    }

    /** Taps the view, and returns the screen of the given type that the tap opened. */
    protected <T extends Activity> T open(Activity from, int id, Class<T> type) {
        tap(from, id);
        return follow(from, type);
    }

    /** The screen of the given type that the activity started last. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }

    /** Taps the view; the app's own buttons take taps on their inner click layout. */
    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        if (view instanceof BaseButton) view = view.findViewById(R.id.button_click_layout);
        view.performClick();
        Host.waitFor("the tap", () -> true);
    }

    /** Lets the headset stand-in finish the work that takes it time. */
    protected static void pause() {
        long end = System.currentTimeMillis() + 4 * standin.headset.HeadsetStandIn.STEP_MS;
        Host.waitFor("the headset", () -> System.currentTimeMillis() > end);
    }

    /** Waits for a dialog with this title to show, and returns it. */
    protected static MaterialDialog dialog(int title) {
        String text = RuntimeEnvironment.getApplication().getString(title);
        MaterialDialog[] found = new MaterialDialog[1];
        Host.waitFor("the dialog \"" + text + "\"", () -> {
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof MaterialDialog && dialog.isShowing()
                        && text.contentEquals(((MaterialDialog) dialog).getTitleView().getText())) {
                    found[0] = (MaterialDialog) dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment;
        }
        return null;
    }
}
