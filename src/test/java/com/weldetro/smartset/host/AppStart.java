package com.weldetro.smartset.host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: launches the app as Android would, from its manifest's launcher intent,
 * with the headset stand-in paired and switched on and the replacement servers running, follows
 * the screens that it opens by itself, and prints what the last one shows. Run with
 * {@code mvn -q test -Dtest=AppStart}; {@code -Dtaps=id,id...} taps those views in turn first, as a
 * rider would (on a text with a link, the link), following each screen that a tap opens and
 * printing a page that it opens outside the app; {@code -Dcar=true} then plugs the phone into
 * the car's head unit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowHeadsetDevice.class, PhoneMediaPlayer.class})
public class AppStart {

    @Test
    public void start() throws Exception {
        Host host = new Host();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only the first launcher activity is started; with none, get(0) throws.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        Intent intent = new Intent(launcher).setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        Activity activity = follow(launch(intent));
        // An unset or empty taps list splits to one empty name, which is skipped.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) continue;
            // An unknown id name resolves to 0, finds no view and fails below with the screen's
            // name.
            View view = activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName()));
            if (view == null) throw new AssertionError("no view #" + tap + " on " + activity.getClass().getSimpleName());
            ClickableSpan[] links = view instanceof TextView && ((TextView) view).getText() instanceof Spanned
                    ? ((Spanned) ((TextView) view).getText()).getSpans(0, ((TextView) view).length(), ClickableSpan.class)
                    : new ClickableSpan[0];
            // A tap on a text with a link lands on the link; any other goes as in the tests.
            if (links.length > 0) links[0].onClick(view);
            else Screens.tap(activity, view.getId());
            activity = follow(activity);
        }
        if (Boolean.getBoolean("car")) {
            // The phone is plugged into the car's head unit; -Dknob=ENTER,DPAD_DOWN... turns and
            // presses its control knob.
            MySpinServerSDK.sharedInstance().onHeadUnitConnectionChanged(true);
            activity = follow(activity);
            for (String key : System.getProperty("knob", "").split(",")) {
                if (key.isEmpty()) continue;
                MySpinServerSDK.sharedInstance().onHeadUnitFocusControl(
                        new MySpinFocusControlEvent(KeyEvent.ACTION_DOWN, KeyEvent.keyCodeFromString("KEYCODE_" + key)));
                activity = follow(activity);
            }
        }
        // The last screen is printed whether or not any taps or knob keys were given.
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
        host.close();
    }

    /** Lets the screen settle, then goes on to the screens that it opens by itself. */
    private static Activity follow(Activity activity) throws Exception {
        while (true) {
            // One second, in which the screen's own timers run five.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            // Taking the intent removes it, so each opened screen is launched once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent with no component leaves the app; it is printed as action and data and
            // following stops there.
            if (next != null && next.getComponent() == null) System.out.println("-> " + next.getAction() + " " + next.getData());
            if (next == null || next.getComponent() == null) return activity;
            activity = launch(next);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the screen through create, start, resume and visible, as a launch would.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views with neither an id nor text are not printed but are still descended into.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
