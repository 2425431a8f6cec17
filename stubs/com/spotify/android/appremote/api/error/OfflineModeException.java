// Stand-in for the Spotify App Remote SDK (not served by any registry): a local player for a user
// without premium (no seeking, no skipping back), so the app's Spotify source runs without the Spotify app.
package com.spotify.android.appremote.api.error;

public class OfflineModeException extends RuntimeException {
}
