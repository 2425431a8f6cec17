/*
 * Opens the installed app's launch activity, or, when the package has no launch intent, its store
 * page through a market link; NEW_TASK lets the call start from a context that is not an activity.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens another app, or its store page when it is not installed.
 */
public class ThirdPartyApplicationHelper {

    public static void startThirdPartyApplication(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
