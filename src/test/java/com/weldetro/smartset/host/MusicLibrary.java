package com.weldetro.smartset.host;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The phone's music library: short WAV songs in the shared Music folder, and a provider at the
 * media authority that lists them as the media store does. The host's media player plays each
 * file for the length its header gives.
 */
public class MusicLibrary extends ReadOnlyProvider {

    /** Title, artist and length in seconds of each song, in the order they were added. */
    static final Object[][] SONGS = {{"Open Road", "The Riders", 3}, {"Backroads", "Pillion", 2}, {"Mountain Pass", "The Riders", 4}};
    /**
     * 8000 samples a second at 1 byte each, so bytes per second equals RATE.
     */
    private static final int RATE = 8000;

    private File[] mFiles;

    @Override
    public boolean onCreate() {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // The files are rewritten each time the provider is created, so they always match SONGS.
        folder.mkdirs();
        mFiles = new File[SONGS.length];
        try {
            for (int i = 0; i < SONGS.length; i++) {
                mFiles[i] = new File(folder, SONGS[i][0] + ".wav");
                int seconds = (int) SONGS[i][2];
                writeWav(mFiles[i], seconds);
                // Registers each file with the shadow player, so preparing it succeeds and reports
                // this length.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mFiles[i].getPath()),
                        new ShadowMediaPlayer.MediaInfo(durationMs(mFiles[i]), 0));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** 8-bit mono silence of the given length. */
    private static void writeWav(File file, int seconds) throws IOException {
        // Data size: 3 s of song gives 24000 bytes.
        int data = RATE * seconds;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file less its first 8 bytes: 36 header bytes plus the data. The
        // fields after it are: format-chunk size 16, PCM, one channel, the rate, bytes per second,
        // block align 1, 8 bits per sample.
        header.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(RATE).putInt(RATE).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(data);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            byte[] silence = new byte[data];
            // In 8-bit WAV, samples are unsigned and 0x80 is the zero level.
            java.util.Arrays.fill(silence, (byte) 0x80);
            out.write(silence);
        }
    }

    /** The length that the file's header gives: data bytes over bytes per second. */
    private static int durationMs(File file) {
        // For 3 s: (24044 - 44) * 1000 / 8000 = 3000 ms.
        return (int) ((file.length() - 44) * 1000 / RATE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Holds one index per song and must grow with SONGS.
        Integer[] order = {0, 1, 2};
        // Any order starting with the title column sorts by title ascending; any other keeps the
        // order the songs were added in.
        if (sortOrder != null && sortOrder.startsWith(MediaStore.Audio.Media.TITLE)) {
            java.util.Arrays.sort(order, (a, b) -> ((String) SONGS[a][0]).compareTo((String) SONGS[b][0]));
        }
        for (int i : order) {
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                switch (projection[c]) {
                    // The id is the song's position plus one, so ids keep the order the songs were
                    // added in after sorting.
                    case MediaStore.Audio.Media._ID: row[c] = i + 1; break;
                    case MediaStore.Audio.Media.TITLE: row[c] = SONGS[i][0]; break;
                    case MediaStore.Audio.Media.ARTIST: row[c] = SONGS[i][1]; break;
                    case MediaStore.Audio.Media.ALBUM: row[c] = "Touring"; break;
                    case MediaStore.Audio.Media.ALBUM_ID: row[c] = 1; break;
                    case MediaStore.Audio.Media.DURATION: row[c] = durationMs(mFiles[i]); break;
                    case MediaStore.Audio.Media.DATA: row[c] = mFiles[i].getPath(); break;
                    // Columns the library does not know are returned as null.
                    default: row[c] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }
}
