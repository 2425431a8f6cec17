/*
 * Keeps the latest firmware info as one Gson JSON string under a fixed key in a private
 * preferences file and parses it back into a LatestFWInfo on read.
 */
package com.weldetro.smartset.utils.fw

import android.content.Context
import android.content.SharedPreferences
import com.weldetro.smartset.network.fw.LatestFWInfo
import com.google.gson.Gson

object LatestFWVersionInfoSharedPrefs {

    private const val LATEST_FW_PREF = "LATEST_FW_INFO"
    private const val SHARED_PREF_NAME = "LATEST_FW_INFO_PREF"

    fun getLatestFWInfoFromSharedPref(context: Context): LatestFWInfo? {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        val gson = Gson()
        val json = sharedPreferences.getString(LATEST_FW_PREF, "")
        // When the key was never written, the fallback value matches this check, so null is
        // returned instead of parsing.
        return if (json.equals("", true)) null else gson.fromJson(
            json,
            LatestFWInfo::class.java
        )
    }

    fun saveLatestFWInfoToSharedPref(context: Context, latestFWInfo: LatestFWInfo?) {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        val gson = Gson()
        val latestFWJson: String = gson.toJson(latestFWInfo)
        editor.putString(LATEST_FW_PREF, latestFWJson)
        // apply writes to disk asynchronously, but later reads through these preferences see the
        // new value at once.
        editor.apply()
    }
}
