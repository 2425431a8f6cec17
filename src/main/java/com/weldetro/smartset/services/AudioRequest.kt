/*
 * Lists the three media-control requests: play/pause toggle, previous and next.
 */
package com.weldetro.smartset.services

enum class AudioRequest {
    PLAY_PAUSE,
    PREVIOUS,
    NEXT
}
