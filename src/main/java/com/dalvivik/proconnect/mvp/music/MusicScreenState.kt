package com.dalvivik.proconnect.mvp.music

/**
 * The music screen shows either the song list or the player.
 */
enum class MusicScreenState {
    /**
     * Ordinals follow declaration order, so reordering these constants changes their ordinals.
     */
    LIST, PLAYER
}
