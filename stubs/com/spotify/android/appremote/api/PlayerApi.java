// Stand-in for the Spotify App Remote SDK (not served by any registry): a local player for a user
// without premium (no seeking, no skipping back), so the app's Spotify source runs without the Spotify app.
package com.spotify.android.appremote.api;

import com.spotify.protocol.client.CallResult;
import com.spotify.protocol.client.Subscription;
import com.spotify.protocol.types.Artist;
import com.spotify.protocol.types.ImageUri;
import com.spotify.protocol.types.PlayerRestrictions;
import com.spotify.protocol.types.PlayerState;
import com.spotify.protocol.types.Track;

import java.util.ArrayList;
import java.util.List;

public class PlayerApi {

    /** A free account may skip forward only and may not seek. */
    private static final PlayerRestrictions FREE_USER = new PlayerRestrictions(true, false, false);
    private static final int TRACKS_PER_PLAYLIST = 3;

    private final List<Subscription<PlayerState>> mSubscriptions = new ArrayList<>();
    private final List<Track> mQueue = new ArrayList<>();
    private int mIndex;
    private boolean mPaused = true;
    private long mStartedAt;
    private long mPosition;

    public Subscription<PlayerState> subscribeToPlayerState() {
        Subscription<PlayerState> subscription = new Subscription<>(this::state);
        mSubscriptions.add(subscription);
        return subscription;
    }

    public CallResult<PlayerState> getPlayerState() {
        return new CallResult<>(state());
    }

    /**
     * No uri is played: three made-up tracks are queued instead, with the text after the uri's
     * last colon as artist and lengths of 180, 210 and 240 seconds.
     */
    public CallResult<Void> play(String uri) {
        mQueue.clear();
        for (int i = 1; i <= TRACKS_PER_PLAYLIST; i++) {
            mQueue.add(new Track(uri + " #" + i, new Artist(uri.substring(uri.lastIndexOf(':') + 1)),
                    (150 + 30 * i) * 1000L, new ImageUri(uri + ":" + i)));
        }
        mIndex = 0;
        return startTrack();
    }

    public CallResult<Void> resume() {
        if (!mQueue.isEmpty() && mPaused) {
            mPaused = false;
            mStartedAt = System.currentTimeMillis();
            publish();
        }
        return new CallResult<>(null);
    }

    public CallResult<Void> pause() {
        if (!mPaused) {
            mPosition = position();
            mPaused = true;
            publish();
        }
        return new CallResult<>(null);
    }

    public CallResult<Void> skipNext() {
        if (mQueue.isEmpty()) return new CallResult<>(null);
        mIndex = (mIndex + 1) % mQueue.size();
        return startTrack();
    }

    /**
     * Does nothing, as seekTo does, while the SDK sends the command to the Spotify app.
     */
    public CallResult<Void> skipPrevious() {
        return new CallResult<>(null);
    }

    public CallResult<Void> seekTo(long position) {
        return new CallResult<>(null);
    }

    private CallResult<Void> startTrack() {
        mPosition = 0;
        mPaused = false;
        mStartedAt = System.currentTimeMillis();
        publish();
        return new CallResult<>(null);
    }

    private long position() {
        return mPaused ? mPosition : mPosition + System.currentTimeMillis() - mStartedAt;
    }

    private PlayerState state() {
        Track track = mQueue.isEmpty() ? null : mQueue.get(mIndex);
        return new PlayerState(track, mPaused, mPaused ? 0f : 1f, position(), FREE_USER);
    }

    private void publish() {
        for (Subscription<PlayerState> subscription : mSubscriptions) subscription.publish();
    }
}
