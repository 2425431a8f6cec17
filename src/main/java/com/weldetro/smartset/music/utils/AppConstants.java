/*
 * Shared constants: intent action strings for song change, play, pause and another-player
 * broadcasts, plus a repeat mode code.
 */
package com.weldetro.smartset.music.utils;

public class AppConstants {
    public static final String broadcastSongChange = "com.weldetro.smartsetapp.songchanged";
    public static final String broadcastPlayState = "com.weldetro.smartsetapp.play";
    public static final String broadcastPauseState = "com.weldetro.smartsetapp.pause";
    public static final String broadcastAnotherPlayer = "com.weldetro.smartsetapp.another";
    public static final int RepeatAll = 563;


}
