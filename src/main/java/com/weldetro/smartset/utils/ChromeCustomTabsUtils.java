/*
 * Opens web pages and PDF links in a Custom Tab styled with the app's white toolbar colour. Both
 * public methods build their intent through one helper. That helper also binds the Custom Tabs
 * service of the package in CUSTOM_TAB_PACKAGE_NAME and warms it up once connected. The binding is
 * asynchronous, so the tab is launched without waiting for it.
 */
package com.weldetro.smartset.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.core.content.ContextCompat;

import com.weldetro.smartset.R;

public class ChromeCustomTabsUtils {

    private static final String CUSTOM_TAB_PACKAGE_NAME = "com.android.chrome";

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The intent is set to
     * view the URI and grants read permission on it.
     */
    public static void openPdf(Context context, Uri pdfUrl) {
        CustomTabsIntent customTabsIntent = getCustomTabsIntentBuilder(context).build();
        customTabsIntent.intent.setAction(Intent.ACTION_VIEW);
        customTabsIntent.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        customTabsIntent.launchUrl((Activity) context, pdfUrl);
    }

    public static void openURL(Context context, String url) {
        CustomTabsIntent customTabsIntent = getCustomTabsIntentBuilder(context).build();
        customTabsIntent.launchUrl((Activity) context, Uri.parse(url));
    }

    private static CustomTabsIntent.Builder getCustomTabsIntentBuilder(Context context) {
        // A one-element array lets the anonymous connection store the client, since a captured
        // local must be effectively final.
        final CustomTabsClient[] mClient = new CustomTabsClient[1];
        CustomTabsServiceConnection mConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
                mClient[0] = customTabsClient;
                mClient[0].warmup(0L);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };
        CustomTabsClient.bindCustomTabsService(context, CUSTOM_TAB_PACKAGE_NAME, mConnection);

        CustomTabsIntent.Builder customTabsIntentBuilder = new CustomTabsIntent.Builder();
        customTabsIntentBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.backgroundWhite));
        customTabsIntentBuilder.setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.backgroundWhite));
        customTabsIntentBuilder.setShowTitle(true);
        return customTabsIntentBuilder;
    }
}
