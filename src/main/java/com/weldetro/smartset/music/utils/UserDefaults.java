/*
 * Holds one lazily created SharedPreferences for the private "pref_tag" file, so every caller of
 * getStaticInstance reads and writes the same store.
 */
package com.weldetro.smartset.music.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class UserDefaults {
    private SharedPreferences preferences;
    private String pref_tag = "pref_tag";
    private static UserDefaults staticInstance;

    private UserDefaults(Context context) {
        preferences = context.getSharedPreferences(pref_tag,Context.MODE_PRIVATE);
    }

    public static UserDefaults getStaticInstance(Context context){
        if(staticInstance == null){
            // The application context is kept instead of the caller's, so the static instance does
            // not keep an activity alive.
            staticInstance = new UserDefaults(context.getApplicationContext());
        }
        return staticInstance;
    }

    @SuppressLint("CommitPrefEdits")
    public SharedPreferences getPreferences(){
        return preferences;
    }
}
