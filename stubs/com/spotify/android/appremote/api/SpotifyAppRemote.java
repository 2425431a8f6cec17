// Stand-in for the Spotify App Remote SDK (not served by any registry): a local player for a user
// without premium (no seeking, no skipping back), so the app's Spotify source runs without the Spotify app.
package com.spotify.android.appremote.api;

import android.content.Context;

import com.spotify.android.appremote.api.error.NotLoggedInException;

public class SpotifyAppRemote {

    private final PlayerApi mPlayerApi = new PlayerApi();
    private final ImagesApi mImagesApi = new ImagesApi();
    private boolean mConnected = true;

    /**
     * Calls back at once; the SDK calls back later.
     */
    public static void connect(Context context, ConnectionParams params, Connector.ConnectionListener listener) {
        if (params == null || params.clientId == null) {
            listener.onFailure(new NotLoggedInException());
        } else {
            listener.onConnected(new SpotifyAppRemote());
        }
    }

    public static void disconnect(SpotifyAppRemote remote) {
        if (remote != null) remote.mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public PlayerApi getPlayerApi() {
        return mPlayerApi;
    }

    public ImagesApi getImagesApi() {
        return mImagesApi;
    }
}
