// Stand-in for the Spotify App Remote SDK (not served by any registry): a local player for a user
// without premium (no seeking, no skipping back), so the app's Spotify source runs without the Spotify app.
package com.spotify.protocol.types;

public class Image {
    public enum Dimension {
        SMALL(144), MEDIUM(240), LARGE(360);

        public final int size;

        Dimension(int size) {
            this.size = size;
        }
    }
}
