// Stand-in for the Spotify App Remote SDK (not served by any registry): a local player for a user
// without premium (no seeking, no skipping back), so the app's Spotify source runs without the Spotify app.
package com.spotify.protocol.types;

public class Track {
    public final String name;
    public final Artist artist;
    public final long duration;
    public final ImageUri imageUri;

    public Track(String name, Artist artist, long duration, ImageUri imageUri) {
        this.name = name;
        this.artist = artist;
        this.duration = duration;
        this.imageUri = imageUri;
    }
}
