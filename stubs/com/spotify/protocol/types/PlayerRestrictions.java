// Stand-in for the Spotify App Remote SDK (not served by any registry): a local player for a user
// without premium (no seeking, no skipping back), so the app's Spotify source runs without the Spotify app.
package com.spotify.protocol.types;

public class PlayerRestrictions {
    public final boolean canSkipNext;
    public final boolean canSkipPrev;
    public final boolean canSeek;

    public PlayerRestrictions(boolean canSkipNext, boolean canSkipPrev, boolean canSeek) {
        this.canSkipNext = canSkipNext;
        this.canSkipPrev = canSkipPrev;
        this.canSeek = canSeek;
    }
}
