/*
 * Play-button states shared by the FM and music views.
 */
package com.weldetro.smartset.mvp.quick_access.audio

enum class PlayButtonState {

    PLAY,

    PAUSE,

    SCAN_UP,

    SCAN_DOWN

}
