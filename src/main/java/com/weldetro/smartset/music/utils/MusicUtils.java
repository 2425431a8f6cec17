/*
 * Formats play times as minutes and zero-padded seconds, and saves the current song's details and
 * play position from the AIDLDumper singleton into the shared preferences held by UserDefaults.
 */
package com.weldetro.smartset.music.utils;

import android.content.Context;

import com.weldetro.smartset.music.AIDLDumper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MusicUtils {

    public static String getFormatTimeMillis(int millis){
        // Whole minutes come first, then the seconds left after removing those minutes; 125000 ms
        // gives 2 and 125-120=5, so "2:05". Minutes are not wrapped into hours, so 3700000 ms
        // gives "61:40".
        return String.format(Locale.getDefault(),"%d:%02d",
                TimeUnit.MILLISECONDS.toMinutes((long) millis),
                TimeUnit.MILLISECONDS.toSeconds((long) millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) millis))
        );
    }

    public static String getFormatTimeSeconds(long seconds){
        // Same split as above, but starting from seconds: 59 gives "0:59" and 600 gives "10:00".
        return String.format(Locale.getDefault(),"%d:%02d",
                TimeUnit.SECONDS.toMinutes((long) seconds),
                TimeUnit.SECONDS.toSeconds((long) seconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes((long) seconds))
        );
    }

    public static void saveCurrentSongToPreferencess(Context context){
        // Does nothing when no song is current; otherwise it writes eight keys in one edit, with
        // the play position under CurrentDuration, and apply() saves them in the background.
        if(AIDLDumper.getInstance(context).getCurrentSong() != null){
            UserDefaults.getStaticInstance(context).getPreferences().edit()
                    .putLong("Id",AIDLDumper.getInstance(context).getCurrentSong().getId())
                    .putString("Title",AIDLDumper.getInstance(context).getCurrentSong().getTitle())
                    .putString("Album",AIDLDumper.getInstance(context).getCurrentSong().getAlbum())
                    .putLong("AlbumId",AIDLDumper.getInstance(context).getCurrentSong().getAlbumId())
                    .putString("Artist",AIDLDumper.getInstance(context).getCurrentSong().getArtist())
                    .putString("FilePath",AIDLDumper.getInstance(context).getCurrentSong().getFilePath())
                    .putLong("Duration",AIDLDumper.getInstance(context).getCurrentSong().getDuration())
                    .putLong("CurrentDuration",AIDLDumper.getInstance(context).getCurrentSongPosition())
                    .apply();
        }
    }
}
