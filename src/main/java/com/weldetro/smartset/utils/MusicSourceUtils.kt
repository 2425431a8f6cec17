/*
 * Keeps the chosen music source as an integer index in a private shared preferences file and
 * announces changes through one shared data holder. Reading falls back to the MUSIC_PLAYER index
 * when nothing is stored. Saving first reads the stored value and writes only when the new source
 * differs.
 */
package com.weldetro.smartset.utils

import android.content.Context
import android.content.SharedPreferences

import com.weldetro.smartset.device.data_holders.BaseDataHolder
import com.weldetro.smartset.mvp.music.music_source.MusicSource

object MusicSourceUtils {

    private var PREFS_FILENAME = "com.weldetro.smartset.prefs"
    private var MUSIC_SOURCE_SAVED_TYPE = "music-source-saved-type"

    /**
     * Single holder instance, handed to every caller by getMusicSourceDataHolder.
     */
    private val musicSourceDataHolder = MusicSourceDataHolder()

    fun getMusicSourceDataHolder(): MusicSourceDataHolder = musicSourceDataHolder

    /**
     * Read music source from Shared Preferences.
     *
     * @param context - Context
     * @return MusicSource
     */
    fun getLastSavedMusicSourceType(context: Context): MusicSource? = getSharedPreferences(context).getInt(
                MUSIC_SOURCE_SAVED_TYPE,
                MusicSource.MUSIC_PLAYER.index
        ).let { return@let MusicSource.from(it) }

    /**
     * Save music source in Shared Preferences.
     *
     * @param context - Context
     * @param musicSource - MusicSource
     */
    fun saveLastSaveMusicSourceType(context: Context, musicSource: MusicSource) {
        // Saving MUSIC_PLAYER with nothing stored is skipped, since the default already reads back
        // as MUSIC_PLAYER.
        if(getLastSavedMusicSourceType(context) != musicSource) {
            getSharedPreferences(context).edit().putInt(MUSIC_SOURCE_SAVED_TYPE, musicSource.index).apply()
            getMusicSourceDataHolder().run {
                updateLiveData(musicSource)
                clearLiveData()
            }
        }
    }

    /**
     * Get shared preferences.
     *
     * @param context - Context
     * @return SharedPreferences instance
     */
    private fun getSharedPreferences(context: Context): SharedPreferences {
        // Same file as DayNightPreferencesUtils, with a different key.
        return context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
    }

    class MusicSourceDataHolder : BaseDataHolder<MusicSource>()
}
