/*
 * Queries the media store's external audio table and turns each music row into a SongBean, filling
 * every field except the bitmap. A single instance serves the whole app. It keeps the application
 * context, so an activity passed to getStaticInstance is not retained.
 */
package com.weldetro.smartset.music.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.weldetro.smartset.music.model.SongBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the songs of the phone's music library from the media store.
 */
public class MediaLibraryUtils {

    public static final int SORT_BY_TITLE = 1;
    private static MediaLibraryUtils sInstance;
    private final Context mContext;

    private MediaLibraryUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized MediaLibraryUtils getStaticInstance(Context context) {
        if (sInstance == null) sInstance = new MediaLibraryUtils(context);
        return sInstance;
    }

    /** All music files, by title when sortBy is SORT_BY_TITLE, else in the order they were added. */
    public List<SongBean> getAllSongs(int sortBy) {
        List<SongBean> songs = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA};
        // Both orders are ascending; for example, passing sortBy 0 gives the songs from the oldest
        // added to the newest.
        String order = sortBy == SORT_BY_TITLE ? MediaStore.Audio.Media.TITLE + " ASC" : MediaStore.Audio.Media.DATE_ADDED + " ASC";
        try (Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, order)) {
            // A null cursor gives an empty list, and try-with-resources skips close on null and
            // otherwise closes the cursor when the loop ends.
            while (cursor != null && cursor.moveToNext()) {
                // The column indexes follow the projection order: 0 is the id, 1 the title, 2 the
                // artist, 3 the album, 4 the album id, 5 the duration and 6 the file path.
                SongBean song = new SongBean(cursor.getString(1), cursor.getString(2), cursor.getInt(5));
                song.setId(cursor.getLong(0));
                song.setAlbum(cursor.getString(3));
                song.setAlbumId(cursor.getLong(4));
                song.setFilePath(cursor.getString(6));
                songs.add(song);
            }
        }
        return songs;
    }
}
