// Stand-in for the Spotify App Remote SDK (not served by any registry): a local player for a user
// without premium (no seeking, no skipping back), so the app's Spotify source runs without the Spotify app.
package com.spotify.protocol.client;

public class CallResult<T> {

    public interface ResultCallback<T> {
        void onResult(T data);
    }

    private final T mResult;

    public CallResult(T result) {
        mResult = result;
    }

    public CallResult<T> setResultCallback(ResultCallback<T> callback) {
        // Runs the callback at once; the SDK delivers later.
        callback.onResult(mResult);
        return this;
    }
}
