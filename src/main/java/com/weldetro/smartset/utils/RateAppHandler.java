/*
 * Decides when to show the rate-app dialog by counting connected sessions in the default shared
 * preferences. While the pressed flag is unset and the vendor check passes, each connected call to
 * handleRateAppDialog either bumps the counter or, once the counter reaches the limit, posts the
 * dialog two seconds later and resets the counter. The static rateAppPressedPref sets the flag
 * that stops all of this for good.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.weldetro.smartset.extensions.DialogExtensionsKt;
import com.weldetro.smartset.ui.dialog.RateAppDialog;

public class RateAppHandler {

    private static final String RATE_APP_PRESSED_PREF = "rate_app_pressed_pref";
    private static final String CONNECTION_COUNTER_PREF = "connection_counter_pref";

    /**
     * The counter starts at 1, so calls that read 1 through 9 only increment it, and the tenth
     * connected call reads 10 and shows the dialog.
     */
    private static final int MAX_CONNECTION_TIME_BEFORE_RATE = 10;

    private Context context;

    public RateAppHandler(Context context) {
        this.context = context;
    }

    public void handleRateAppDialog(boolean isConnected) {
        if (!isAlreadyPressedRateApp(context) && isConnected) {
            if (VendorsTypesUtils.INSTANCE.isCardoApp()) {
                int connectionCount = getConnectionCount(context);
                if (connectionCount >= MAX_CONNECTION_TIME_BEFORE_RATE) {
                    // new Handler() binds to the calling thread's Looper, so this must run on a
                    // thread that has one. The context must also be a FragmentActivity, because
                    // showRateAppDialog casts it to one.
                    new Handler().postDelayed(this::showRateAppDialog, 2000);
                    resetConnectionCounter(context);
                } else {
                    increaseConnectionCounter(context);
                }
            }
        }
    }

    private void increaseConnectionCounter(Context context) {
        int connectionCounter = getConnectionCount(context);
        connectionCounter++;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(CONNECTION_COUNTER_PREF, connectionCounter).apply();
    }

    private void resetConnectionCounter(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(CONNECTION_COUNTER_PREF, 1).apply();
    }

    private int getConnectionCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(CONNECTION_COUNTER_PREF, 1);
    }

    private boolean isAlreadyPressedRateApp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(RATE_APP_PRESSED_PREF, false);
    }

    public static void rateAppPressedPref(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(RATE_APP_PRESSED_PREF, true).apply();
    }

    private void showRateAppDialog() {
        RateAppDialog dialog = RateAppDialog.newInstance();
        DialogExtensionsKt.showIfNotShowing(dialog, ((FragmentActivity) context).getSupportFragmentManager(), "dialog");
    }

}
