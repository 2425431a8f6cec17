/*
 * Callback that passes activity result codes and intent for Spotify authentication.
 */
package com.weldetro.smartset.mvp.music

import android.content.Intent

interface SpotifyAuthentificationActivityResult {
    fun onSpotifyActivityResult(requestCode: Int, resultCode: Int, intent: Intent?)
}
