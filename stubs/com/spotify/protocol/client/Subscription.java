// Stand-in for the Spotify App Remote SDK (not served by any registry): a local player for a user
// without premium (no seeking, no skipping back), so the app's Spotify source runs without the Spotify app.
package com.spotify.protocol.client;

import java.util.function.Supplier;

public class Subscription<T> {

    public interface EventCallback<T> {
        void onEvent(T data);
    }

    private final Supplier<T> mSource;
    private EventCallback<T> mCallback;

    public Subscription(Supplier<T> source) {
        mSource = source;
    }

    /** The current value is delivered at once, then every change. */
    public Subscription<T> setEventCallback(EventCallback<T> callback) {
        mCallback = callback;
        publish();
        return this;
    }

    public void publish() {
        if (mCallback != null) mCallback.onEvent(mSource.get());
    }
}
