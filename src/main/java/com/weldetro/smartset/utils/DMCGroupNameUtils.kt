/*
 * Persists a preferred group name and an intercom group counter in shared preferences.
 * getNextNewGroupName increments and saves the counter to build a default name, and
 * revertIfRelevant rolls it back when the newest id goes unused.
 */
package com.weldetro.smartset.utils

import android.content.Context
import android.content.SharedPreferences
import com.weldetro.smartset.R

object DMCGroupNameUtils {

    private var DMC_GROUP_PREFERRED_NAME_KEY = "dmc-group-preferred-name"
    private var INTERCOM_GROUP_COUNTER_KEY = "intercom-group-counter"
    private var PREFS_FILENAME = "com.weldetro.smartset.prefs"

    /**
     * Saves a preferred new name for future creation.
     *
     * @param context Context
     * @param name String
     * @return Boolean - True for success and false otherwise.
     *
     */
    fun savePreferredNewName(context: Context, name: String): Boolean {
        return getSharedPreferences(context).edit().putString(
            DMC_GROUP_PREFERRED_NAME_KEY, name
        ).commit()
    }

    /**
     * Tries to retrieve preferred name. If none exists, returns empty String.
     */
    fun getPreferredNewName(context: Context): String {
        return getSharedPreferences(context).getString(
            DMC_GROUP_PREFERRED_NAME_KEY,
            null
        ) ?: ""
    }

    /**
     * Clears the preferred name in storage.
     */
    fun clearPreferredNewName(context: Context): Boolean {
        return getSharedPreferences(context).edit().remove(DMC_GROUP_PREFERRED_NAME_KEY).commit()
    }

    /**
     * Defaults to 0, so the first generated id is 1.
     */
    fun getLastIntercomGroupId(context: Context): Int {
        return getSharedPreferences(context).getInt(INTERCOM_GROUP_COUNTER_KEY, 0)
    }

    /**
     * commit writes synchronously and returns whether the write succeeded.
     */
    fun saveLastIntercomGroupId(context: Context, value: Int): Boolean {
        return getSharedPreferences(context).edit().putInt(
            INTERCOM_GROUP_COUNTER_KEY,
            value
        ).commit()
    }

    fun getNextNewGroupName(context: Context): Pair<Int, String> {
        // With 3 stored, id 4 is saved and the name is formatted with 4; the save result is
        // ignored, so the pair is returned even if persisting fails.
        val nextIntercomGroupId = getLastIntercomGroupId(context) + 1
        saveLastIntercomGroupId(context, nextIntercomGroupId)
        return Pair(
            nextIntercomGroupId,
            String.format(
            context.getString(R.string.dmcGroupManagerMiscGroupDefaultName),
            nextIntercomGroupId
        ))
    }

    /**
     * Rolls back only the most recently issued id: counter 4 with index 4 becomes 3, while index 2
     * leaves it unchanged.
     */
    fun revertIfRelevant(context: Context, index: Int) {
        val nextIntercomGroupId = getLastIntercomGroupId(context)
        if (index == nextIntercomGroupId) {
            saveLastIntercomGroupId(context, nextIntercomGroupId - 1)
        }
    }

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
    }
}
