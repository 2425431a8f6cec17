/*
 * Reads the night bits of the current resource configuration; any value other than night yes,
 * including undefined, counts as day.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Whether the screens currently show the night theme.
 */
public class NightModeHelper {

    public enum DayNightMode {
        DAY, NIGHT
    }

    public static DayNightMode getUiNightMode(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES ? DayNightMode.NIGHT : DayNightMode.DAY;
    }
}
