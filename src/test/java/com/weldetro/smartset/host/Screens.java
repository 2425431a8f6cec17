package com.weldetro.smartset.host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.smartset.R;
import com.weldetro.smartset.base.custom_view.BaseButton;
import com.weldetro.smartset.base.operations.OperationsQueueWraper;
import com.weldetro.smartset.device.Device;
import com.weldetro.smartset.device.DeviceQueueHandler;
import com.weldetro.smartset.device.data_holders.BaseDataHolder;
import com.weldetro.smartset.mvp.intercom.database.DatabaseManager;
import com.weldetro.smartset.mvp.intercom.database.IntercomGroupModel;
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

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the app's jobs share: the host with the headset stand-in switched on, the home
 * screen once the headset is connected, and a rider's taps that follow the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowHeadsetDevice.class, PhoneMediaPlayer.class})
public abstract class Screens {

    protected Host host;
    // Every screen a test launches, kept so that teardown can destroy them all, newest first.
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    @Before
    public void startHost() throws Exception {
        host = new Host();
    }

    @After
    public void stopHost() throws ReflectiveOperationException {
        // The finally block closes the host even when a wait below fails, so one broken teardown
        // does not leave the next test on a running host.
        try {
            // The app's operations still queued for the headset finish (or time out) first.
            Field wrapper = DeviceQueueHandler.class.getDeclaredField("operationsQueueWrapper");
            wrapper.setAccessible(true);
            Field executor = OperationsQueueWraper.class.getDeclaredField("executorService");
            executor.setAccessible(true);
            // This reads private fields by name, so renaming operationsQueueWrapper or
            // executorService makes every teardown fail with NoSuchFieldException.
            ScheduledThreadPoolExecutor queue = (ScheduledThreadPoolExecutor) executor.get(wrapper.get(DeviceQueueHandler.INSTANCE));
            // Both checks are needed: a task already taken off the queue but still running counts
            // only as active.
            Host.waitFor("the queued operations", () -> queue.getQueue().isEmpty() && queue.getActiveCount() == 0);
            // Newest first, as the back stack would close them, so a screen is never destroyed
            // before the screens opened from it.
            for (int i = mScreens.size() - 1; i >= 0; i--) {
                try {
                    mScreens.get(i).pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // already finished by the app
                }
            }
            // The next test's app starts with no saved groups and no headset link, as after a
            // fresh install.
            if (Device.INSTANCE.getGroupsListLiveData() != null) {
                List<List<IntercomGroupModel>> saved = new ArrayList<>();
                // Each delivery goes to the front, so saved.get(0) is always the latest list the
                // observer received.
                Observer<List<IntercomGroupModel>> groups = list -> saved.add(0, list);
                Device.INSTANCE.subscribeToGroupListUpdates(groups);
                Host.waitFor("the saved groups", () -> !saved.isEmpty());
                for (IntercomGroupModel group : saved.get(0)) DatabaseManager.INSTANCE.deleteGroup(group);
                // Waits until the observer delivers an empty list, which means the deletions
                // reached the live data and not just the database.
                Host.waitFor("the groups deleted", () -> saved.get(0).isEmpty());
                Device.INSTANCE.unsubscribeFromGroupListUpdates(groups);
            }
            Device.INSTANCE.stopConnecting();
            Device.INSTANCE.setCaipHeadsetHandler(null);
            // Every public no-argument getter of Device that returns a BaseDataHolder is cleared.
            // A new holder is covered without a change here, but such a getter must not return
            // null.
            for (Method holder : Device.class.getMethods()) {
                if (BaseDataHolder.class.isAssignableFrom(holder.getReturnType()) && holder.getParameterCount() == 0) {
                    ((BaseDataHolder<?>) holder.invoke(Device.INSTANCE)).clearLiveData();
                }
            }
            BluetoothHelper.getInstance().setBluetoothHeadset(null);
        } finally {
            host.close();
        }
    }

    /** Runs the work on a thread of its own, as the app does with its database, and waits for it. */
    protected static <T> T offMain(Callable<T> work) {
        // The work's own exceptions arrive wrapped in ExecutionException from get(). Any failure
        // becomes an AssertionError, so it fails the test.
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static BluetoothHeadset headset() {
        return BluetoothHelper.getInstance().getBluetoothHeadset();
    }

    /** The intercom channel that the headset reports in a call. */
    protected static Channel activeChannel() {
        return headset().getServiceMessagesHandler().getHeadsetStateHelper().getICRecord().getActiveChannel();
    }

    /** The home screen with the privacy policy accepted, once the headset is connected and supported. */
    protected HomeActivityOld home() {
        // Accepted before the launch, so home opens straight to the headset and not to the policy
        // screen.
        SharedPreferenceUtils.setPrivacyPolicyAccessing(RuntimeEnvironment.getApplication(), true);
        HomeActivityOld home = launch(HomeActivityOld.class, new Intent());
        // headset() is checked for null first because the later clauses dereference it.
        Host.waitFor("the supported headset", () -> headset() != null && headset().getVersionChecker() != null
                && headset().getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.SUPPORTED
                && headset().getServiceMessagesHandler().getHeadsetStateHelper() != null
                && home.findViewById(R.id.device_name_connected) != null);
        return home;
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume. The focus change makes it
        // behave like a screen in front of the rider.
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
        // getNextStartedActivity takes the intent off the queue, so a second follow for the same
        // start finds nothing.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Launched from the started intent itself, so its extras reach the new screen.
        return launch(type, next);
    }

    /**
     * Taps the view, which must show; as under a finger, a view that the app made unclickable or
     * disabled does nothing. The app's own buttons take taps on their inner click layout.
     */
    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        assertTrue("hidden view " + activity.getResources().getResourceEntryName(id), view.isShown());
        // The app's buttons listen for clicks on this inner layout, not on the outer view.
        if (view instanceof BaseButton) view = view.findViewById(R.id.button_click_layout);
        // A disabled or unclickable view is passed over silently, so callers check the effect, not
        // the tap.
        if (view.isClickable() && view.isEnabled()) view.performClick();
        Host.waitFor("the tap", () -> true);
    }

    /** The list once it shows its rows, more than one, so that a second row can be picked. */
    protected static RecyclerView rows(Activity screen, int list) {
        RecyclerView rows = screen.findViewById(list);
        // More than one row, so that getChildAt(1) exists.
        Host.waitFor("the rows", () -> rows.getChildCount() > 1);
        return rows;
    }

    /** Lets the headset stand-in finish the work that takes it time. */
    protected static void pause() {
        long end = System.currentTimeMillis() + 4 * standin.headset.HeadsetStandIn.STEP_MS;
        Host.waitFor("the headset", () -> System.currentTimeMillis() > end);
    }

    /** Waits for a dialog with this title, or this text where it has no title, to show, and returns it. */
    protected static MaterialDialog dialog(int title) {
        String text = RuntimeEnvironment.getApplication().getString(title);
        // An array, because the lambda can only capture an effectively final local variable.
        MaterialDialog[] found = new MaterialDialog[1];
        Host.waitFor("the dialog \"" + text + "\"", () -> {
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Matches on the title, or on the content when a content view exists.
                // contentEquals compares the shown CharSequence without building a String.
                if (dialog instanceof MaterialDialog && dialog.isShowing()
                        && (text.contentEquals(((MaterialDialog) dialog).getTitleView().getText())
                        || ((MaterialDialog) dialog).getContentView() != null && text.contentEquals(((MaterialDialog) dialog).getContentView().getText()))) {
                    found[0] = (MaterialDialog) dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The shown fragment of this type, at any depth. */
    protected static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    private static Fragment fragment(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return fragment;
            // Only added fragments are searched further, because getChildFragmentManager throws
            // IllegalStateException on a fragment that is not attached.
            Fragment child = fragment.isAdded() ? fragment(fragment.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        // Null when no fragment of the type is shown. Callers wait until the result is not null.
        return null;
    }
}
