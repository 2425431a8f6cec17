package com.bosch.myspin.keyboardlib;

import android.app.Activity;
import android.os.Handler;
import android.view.Window;

import com.bosch.myspin.serversdk.ConnectedScreenConfiguration;
import com.bosch.myspin.serversdk.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This feature enables presentations to be shown on mySPIN virtual display.
 */
@SuppressWarnings("PMD")
public final class VirtualDisplayFeature {
    private static final Logger.LogComponent logComponent = Logger.LogComponent.VirtualDisplay;

    /**
     * Set and cleared together with serviceClient and handler, which are non-null only while this
     * is true.
     */
    private boolean connected;

    /**
     * A single flag shared by all host activities, toggled by the resume and pause callbacks.
     */
    private boolean activityResumed;

    private ServiceClient serviceClient;

    private Handler handler;

    private Window presentationWindow;

    private List<Class<? extends Activity>> hostActivities = new ArrayList<>();


    final void onConnected(ServiceClient serviceClient, Handler handler) {
        Logger.logDebug(logComponent, "VirtualDisplayFeature/onConnected");
        connected = true;
        this.serviceClient = serviceClient;
        this.handler = handler;
    }

    final void onDisconnected() {
        Logger.logDebug(logComponent, "VirtualDisplayFeature/onDisconnected");
        connected = false;
        serviceClient = null;
        handler = null;
    }

    /**
     * Request the mySPIN virtual display for the current HU session.
     *
     * @param firstActivity Class of one of the presenting activities.
     * @param hostActivityList Optional Class of any number of additional host activities
     *                         that are allowed to show a presentation.
     *
     * @return a session ID specifying the corresponding HU session.
     *
     * @throws IllegalArgumentException if neither a first activity nor any further host activity is given.
     */
    @SafeVarargs
    public final String requestMySpinDisplay(Class<? extends Activity> firstActivity,
            Class<? extends Activity>... hostActivityList) {
        Logger.logDebug(logComponent, "MySPinServerSDK/requestMySpinDisplay() called: " + "firstActivity = ["
                + firstActivity
                + "], hostActivityList.length = [" + hostActivityList.length + "]");
        // The session ID is shared across instances and created only once, so repeated requests
        // return the same ID.
        if (ServiceClient.sessionId == null) {
            ServiceClient.sessionId = ((ConnectedScreenConfiguration.SessionIdFactory) null).createSessionId();
        }

        if (firstActivity == null && hostActivityList.length == 0) {
            throw new IllegalArgumentException("mySPIN display should be requested with at least one host activity.");
        }
        // Each request replaces the whole host list instead of extending it, so activities
        // registered by an earlier call no longer count as hosts.
        hostActivities = new ArrayList<>(Arrays.asList(hostActivityList));
        // The first activity is appended after the varargs, so it is the last entry; it is added
        // even when null, as long as varargs were given.
        hostActivities.add(firstActivity);

        // When not yet connected, only the host list and session ID are kept; no display request
        // reaches the service client.
        if (connected) {
            serviceClient.onDisplayRequested();
        }

        return ServiceClient.sessionId;
    }

    /**
     * @param activity to be checked
     * @return true if the activity was added as a host activity.
     */
    final boolean isHostActivityRegistered(Activity activity) {
        // Matching is by exact runtime class, so a subclass of a registered activity is not
        // treated as a host.
        return hostActivities.contains(activity.getClass());
    }

    /**
     * Notifies mySPIN that the {@code presentationWindow} can now be mirrored on the mySPIN display.
     * Must be called after the host activity was resumed.
     *
     * @see Activity
     *
     * @throws IllegalStateException if mySPIN is not connected, the presentationWindow of an unknown activity is
     *                               announced to mySPIN or the host activity is not resumed.
     */
    public final void onPresentationStarted(final Window presentationWindow, Activity activity) {
        Logger.logDebug(logComponent, "MySpinServiceClient/onPresentationStarted");
        if (!connected) {
            throw new IllegalStateException("mySPIN is not connected");
        }

        if (!hostActivities.contains(activity.getClass())) {
            throw new IllegalStateException("Presentation's host activity was not registered with requestMySpinDisplay");
        }
        // The window is stored before the resumed check, so it stays recorded even when that check
        // throws; a later onPresentationStopped with the same window still matches.
        this.presentationWindow = presentationWindow;

        if (!activityResumed) {
            throw new IllegalStateException("Presentation must be started after the activity is resumed.");
        }

        // Notify the HU in the subsequent runloop.

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The connection can drop between posting and running, and onDisconnected clears
                // serviceClient, so the flag is checked again here rather than relying on the
                // check made before posting.
                if (connected) {
                    serviceClient.setScreenMode(ServiceClient.ScreenMode.Presentation);
                }
            }
        });
    }

    /**
     * Notifies mySPIN that the presentation window was stopped.
     *
     * @param presentationWindow The window of the presentation to be notified
     *
     * @throws IllegalStateException if the given presentationWindow does not match the one that was announced to be
     *                               started before.
     */
    public final void onPresentationStopped(Window presentationWindow) {
        Logger.logDebug(logComponent, "MySpinServiceClient/onPresentationStopped");
        // The comparison is by reference, so only the exact window passed to onPresentationStarted
        // is accepted.
        if (this.presentationWindow != presentationWindow) {
            throw new IllegalStateException("Stopped presentationWindow is not the started presentationWindow.");
        }
        this.presentationWindow = null;
    }
    final Window getPresentationWindow() {
        return presentationWindow;
    }

    final void onActivityResumed() {
        Logger.logDebug(logComponent, "MySpinServiceClient/onActivityResumed");
        activityResumed = true;
    }

    final void onActivityPaused() {
        Logger.logDebug(logComponent, "MySpinServiceClient/onActivityPaused");
        activityResumed = false;
    }
}
