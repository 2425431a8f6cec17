/*
 * Lists the selectable music sources, each with a fixed integer index.
 */
package com.weldetro.smartset.mvp.music.music_source

enum class MusicSource (val index: Int) {
    MUSIC_PLAYER(0),
    SPOTIFY(1),
    THIRD_PART(2);

    companion object {
        /**
         * Searches linearly by index and returns null for an unknown value such as 3.
         */
        fun from(s: Int): MusicSource? {
            for (e in MusicSource.values()) {
                if (e.index == s) return e
            }
            return null
        }
    }
}
