package com.weldetro.smartset.mvp.music.music_source

interface MusicSourceClickListener {

    // receive callback when user change music player
    fun onMusicSourceChangeListener(source : MusicSource)

    /**
     * Called only from the info button, which the adapter shows just for THIRD_PART.
     */
    fun onOtherPlayerInfoClickListener()
}
