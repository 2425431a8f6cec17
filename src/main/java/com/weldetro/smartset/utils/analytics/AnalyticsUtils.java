/*
 * Sets up one shared instance that holds the FirebaseAnalytics handle and starts App Center
 * analytics and crash reporting, then sends every logged event to both back ends through static
 * methods. init must run once before any logging; until it has, each static method checks isInit
 * and does nothing. In all but the single-argument addEvent, each back end's call sits in its own
 * try/catch, so a failure in the Firebase call is printed and the App Center call still runs.
 */
package com.weldetro.smartset.utils.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.weldetro.smartset.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtils {

    private final FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Shared instance, null until init runs; every static method reads it through isInit.
     */
    private static AnalyticsUtils instance;

    /**
     * Package-private, so outside this package instances are created only through init. App Center
     * is started with a key read from string resources, enabling its Analytics and Crashes
     * modules.
     */
    AnalyticsUtils(Application application) {

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
        AppCenter.start(application, application.getString(R.string.appcenter_key),
                Analytics.class, Crashes.class);

    }


    /**
     * init firebase
     *
     * @param application - application
     */
    public static void init(Application application) {
        // Only the first call creates the instance; later calls, even with another Application,
        // are ignored.
        if (instance == null) {
            instance = new AnalyticsUtils(application);
        }
    }


    /**
     * is firbase init
     *
     * @return true if inited
     */
    public static Boolean isInit() {
        return instance != null && instance.mFirebaseAnalytics != null;
    }


    /**
     * Add screen view
     *
     * @param activity - activity to log
     */
    public static void addScreenView(Activity activity) {
        // A null activity skips both back ends.
        if (isInit() && activity != null) {

            try {
                Bundle bundle = new Bundle();
                // Screen name and class are both the activity's simple class name, so an activity
                // class named MainActivity is logged as "MainActivity" for both.
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, activity.getClass().getSimpleName());
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.getClass().getSimpleName());
                instance.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // App Center receives a plain event named after the activity, with no parameters.
                Analytics.trackEvent(activity.getClass().getSimpleName());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Add simple event
     *
     * @param eventName - event name
     */
    public static void addEvent(String eventName) {
        if (isInit()) {
            // Passing a null bundle logs the event with no parameters.
            instance.mFirebaseAnalytics.logEvent(eventName, null);

            Analytics.trackEvent(eventName);
        }
    }


    /**
     * Add device connected event
     *
     * @param device          - device name
     * @param firmwareVersion - firmware version
     */
    public static void addDeviceConnected(String device, String firmwareVersion) {
        // Both values are required: if either is null, neither back end is called.
        if (isInit() && device != null && firmwareVersion != null) {

            try {
                Bundle bundle = new Bundle();
                bundle.putString("device", device);
                bundle.putString("firmware_version", firmwareVersion);
                instance.mFirebaseAnalytics.logEvent("device_connected", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The same two keys as the Firebase bundle, so both back ends get matching
                // parameter names.
                final Map<String, String> params = new HashMap<>();
                params.put("device", device);
                params.put("firmware_version", firmwareVersion);
                Analytics.trackEvent("device_connected", params);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Add event
     *
     * @param eventName  - event name
     * @param paramName  - parametr name
     * @param paramValue - parametr value
     */
    public static void addEvent(String eventName, String paramName, String paramValue) {
        // Only the parameter name and value are null-checked; the event is skipped if either is
        // null.
        if (isInit() && paramName != null && paramValue != null) {

            try {
                Bundle bundle = new Bundle();
                bundle.putString(paramName, paramValue);
                instance.mFirebaseAnalytics.logEvent(eventName, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                final Map<String, String> params = new HashMap<>();
                params.put(paramName, paramValue);
                Analytics.trackEvent(eventName, params);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Add event
     *
     * @param eventName - event name
     * @param map       - map to log
     */
    public static void addEvent(String eventName, Map<String, String> map) {
        if (isInit() && map != null) {

            try {
                Bundle bundle = new Bundle();
                // Every map entry becomes a string parameter in the bundle.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
                instance.mFirebaseAnalytics.logEvent(eventName, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The map is passed to App Center as-is.
                Analytics.trackEvent(eventName, map);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
