/*
 * Reads and writes one integer per language in a private shared preferences file, keyed by the
 * Language enum's name.
 */
package com.weldetro.smartset.utils

import android.content.Context
import android.content.SharedPreferences
import com.weldetro.bluetooth.packet.messeges.settings.Language

object ASRThresholdPreferencesUtils {
    /**
     * DMCGroupNameUtils uses this same file name, so both objects share one preferences file.
     */
    private var PREFS_FILENAME = "com.weldetro.smartset.prefs"

    /**
     * A null context returns defaultValue without opening preferences.
     */
    fun getASRValueToSet(context: Context?, language: Language?, defaultValue: Int): Int {
        if (context != null)
            return this.getSharedPreferences(context).getInt(language?.name, defaultValue)
        return defaultValue
    }

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
    }

    /**
     * The third argument is the value written under language.name; apply() queues the write, so
     * nothing reports failure.
     */
    fun savetASRValue(context: Context, language: Language, defaultValue: Int) {
        this.getSharedPreferences(context).edit()
            .putInt(language.name, defaultValue)
            .apply()
    }
}
