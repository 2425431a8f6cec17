package com.weldetro.smartset.utils

import android.content.Context
import android.content.SharedPreferences

object DayNightPreferencesUtils {

    /**
     * Shared with MusicSourceUtils, so both day/night and music source keys live in one private
     * preferences file.
     */
    private var PREFS_FILENAME = "com.weldetro.smartset.prefs"
    private var DAY_NIGHT_SAVED_TYPE = "day-night-saved-type"

    //region Public Methods
    /**
     * Read day/night mode from Shared Preferences.
     *
     * @param context - Context
     * @return DayNightMode
     */
    fun getLastSavedDayNightType(context: Context): DayNightMode? = getSharedPreferences(context).getInt(
            DAY_NIGHT_SAVED_TYPE,
            DayNightMode.NONE.value
    ).let {
        // An unsaved value falls back to NONE's value before conversion, so a fresh install maps
        // through DayNightMode.from like any stored int.
        return@let DayNightMode.from(it)
    }

    /**
     * Save day/night mode in Shared Preferences.
     *
     * @param context - Context
     * @param mode - DayNightMode
     */
    fun saveLastSavedDayNightType(context: Context, mode: DayNightMode) {
        // apply() writes to disk asynchronously, but a read right after in the same process
        // already sees the new value.
        getSharedPreferences(context)
            .edit()
            .putInt(DAY_NIGHT_SAVED_TYPE, mode.value)
            .apply()
    }
    //endregion

    //region Private Methods
    /**
     * Get shared preferences.
     *
     * @param context - Context
     * @return SharedPreferences instance
     */
    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
    }
    //endregion
}
