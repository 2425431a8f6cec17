/*
 * Drives the music player screen and reads its title view to tell what is playing. player() opens
 * the screen from home and waits for the play/pause control. choose() then switches the music
 * source on the source screen and returns to the player, confirming the change both in saved
 * settings and in the row's check mark. The tests cover the phone's own songs, a third-party
 * source with nothing to play, and Spotify's limits on a free account.
 */
package com.weldetro.smartset.music;

import android.widget.TextView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetro.smartset.R;
import com.weldetro.smartset.host.Host;
import com.weldetro.smartset.host.Screens;
import com.weldetro.smartset.mvp.music.MusicActivity;
import com.weldetro.smartset.mvp.music.music_source.MusicSource;
import com.weldetro.smartset.mvp.music.music_source.MusicSourceActivity;
import com.weldetro.smartset.utils.MusicSourceUtils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

/** The phone's own music, the music source, and Spotify. */
public class MusicTest extends Screens {

    /**
     * The null check is needed because the title view may not be in the layout yet. contentEquals
     * compares against the CharSequence that getText returns.
     */
    private static void playing(MusicActivity music, String title) {
        TextView shown = music.findViewById(R.id.fragment_music_player_title);
        Host.waitFor("\"" + title + "\" shown", () -> shown != null && title.contentEquals(shown.getText()));
    }

    private MusicActivity player() {
        MusicActivity music = open(home(), R.id.music_btn, MusicActivity.class);
        // The play/pause control appears only once the player fragment is attached, so the player
        // is returned only then.
        Host.waitFor("the player", () -> music.findViewById(R.id.fragment_music_player_play_pause) != null);
        return music;
    }

    /** Chooses the source at this row of the source screen, and goes back to the player. */
    private void choose(MusicActivity music, int row, MusicSource source) {
        // The second right toolbar button opens the source screen. It lists three rows, and the
        // tests use row 1 for Spotify and row 2 for a third-party player.
        MusicSourceActivity sources = open(music, R.id.material_design_toolbar_right_icon_second_btn, MusicSourceActivity.class);
        RecyclerView rows = sources.findViewById(R.id.activity_music_source_recycler_view);
        Host.waitFor("the sources", () -> rows.getChildCount() == 3);
        rows.getChildAt(row).performClick();
        // Both the saved source type and the row's visible check icon must agree, so the test does
        // not leave before the row has updated.
        Host.waitFor("the source saved", () -> MusicSourceUtils.INSTANCE.getLastSavedMusicSourceType(sources) == source
                && rows.getChildAt(row).findViewById(R.id.item_check_icon).getVisibility() == View.VISIBLE);
        // The left toolbar icon goes back to the player.
        tap(sources, R.id.material_design_toolbar_left_icon_container);
    }

    @Test
    public void theLocalSongsPlayFromThePlayerAndTheList() {
        MusicActivity music = player();
        tap(music, R.id.fragment_music_player_play_pause);
        // On the phone the songs come in this order: "Backroads", "Mountain Pass", "Open Road".
        // Play starts the first song, and next moves to the second.
        playing(music, "Backroads");
        tap(music, R.id.fragment_music_player_next_btn);
        playing(music, "Mountain Pass");

        // The same toolbar icon opens the playlist and, when tapped again later, closes it. Row 2
        // is the third song, so the player must end on "Open Road".
        tap(music, R.id.material_design_toolbar_right_icon_container);
        Host.waitFor("the list", () -> music.findViewById(R.id.fragment_music_player_playlist_rv) != null);
        RecyclerView songs = music.findViewById(R.id.fragment_music_player_playlist_rv);
        Host.waitFor("the songs", () -> songs.getChildCount() == 3);
        songs.getChildAt(2).performClick();
        tap(music, R.id.material_design_toolbar_right_icon_container);
        playing(music, "Open Road");
    }

    @Test
    public void withAnotherPlayerAsTheSourceAndNoneOnThePhoneNothingStarts() {
        MusicActivity music = player();
        choose(music, 2, MusicSource.THIRD_PART);
        // With a third-party source and no player on the phone, the title shows the unknown-track
        // text, and pressing play brings up the no-source dialog.
        playing(music, music.getString(R.string.musicSongInfoUnknownTrack));
        tap(music, R.id.fragment_music_player_play_pause);
        dialog(R.string.musicNoMusicSourcePopupTitle);
    }

    @Test
    public void spotifyPlaysButAFreeAccountCannotGoBack() {
        MusicActivity music = player();
        choose(music, 1, MusicSource.SPOTIFY);
        // Spotify track titles end in their number, so "#1" and then "#2" show that next worked.
        Host.waitFor("the first track", () -> music.<TextView>findViewById(R.id.fragment_music_player_title).getText().toString().endsWith("#1"));
        tap(music, R.id.fragment_music_player_next_btn);
        Host.waitFor("the next track", () -> music.<TextView>findViewById(R.id.fragment_music_player_title).getText().toString().endsWith("#2"));
        // A free account cannot go back: the previous button brings up a dialog instead, and the
        // seek bar stays disabled.
        tap(music, R.id.fragment_music_player_previous_btn);
        dialog(R.string.musicSpotifyNonPremiumCantSkip);
        assertFalse(music.findViewById(R.id.fragment_music_player_seekbar).isEnabled());
    }
}
