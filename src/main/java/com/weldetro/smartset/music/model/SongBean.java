/*
 * Carries one song between the media-store reader, the player service's AIDL interface and the
 * screens, travelling as a Parcelable. The parcel constructor reads the fields in exactly the
 * order writeToParcel writes them: id, title, artist, album, albumId, duration, filePath. The
 * album bitmap is not written to the parcel, so a copy that comes back from the service always has
 * it null. Equality and the hash both use id, title, artist, duration and filePath. Two beans
 * built from the same library row therefore match even when only one of them holds a bitmap.
 */
package com.weldetro.smartset.music.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A song of the phone's music library (or of another player, which fills only title, artist and
 * duration). An id of -1 marks a song that is not in the library.
 */
public class SongBean implements Parcelable {

    private static final String ALBUM_ART_URI = "content://media/external/audio/albumart/";

    private long id = -1;
    private String title;
    private String artist;
    private String album;
    private long albumId = -1;
    private int duration;
    private String filePath;
    private Bitmap albumBitmap;

    public SongBean() {
    }

    public SongBean(String title, String artist, int duration) {
        this.title = title;
        this.artist = artist;
        this.duration = duration;
    }

    /**
     * This must mirror writeToParcel field for field. A new field has to be written and read at
     * the same position in both methods, or every later field is read from the wrong place.
     */
    protected SongBean(Parcel in) {
        id = in.readLong();
        title = in.readString();
        artist = in.readString();
        album = in.readString();
        albumId = in.readLong();
        duration = in.readInt();
        filePath = in.readString();
    }

    public static final Creator<SongBean> CREATOR = new Creator<SongBean>() {
        @Override
        public SongBean createFromParcel(Parcel in) {
            return new SongBean(in);
        }

        @Override
        public SongBean[] newArray(int size) {
            return new SongBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeLong(albumId);
        dest.writeInt(duration);
        dest.writeString(filePath);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    /** The address of the song's album art in the media store. */
    public String getAlbumCover(Context context) {
        // The result is built by appending albumId to the album-art content URI. For a song
        // outside the library, albumId stays -1, so the address ends in -1.
        return ALBUM_ART_URI + albumId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SongBean)) return false;
        SongBean other = (SongBean) o;
        // album, albumId and the bitmap are left out, so beans that differ only in those fields
        // compare equal; hashCode uses the same five fields so it stays consistent with this.
        return id == other.id && duration == other.duration && Objects.equals(title, other.title)
                && Objects.equals(artist, other.artist) && Objects.equals(filePath, other.filePath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, artist, duration, filePath);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Bitmap getAlbumBitmap() {
        return albumBitmap;
    }

    public void setAlbumBitmap(Bitmap albumBitmap) {
        this.albumBitmap = albumBitmap;
    }
}
