/*
 * Shows the music playlist in a RecyclerView and sends song taps to a MusicPresenter, which
 * reports play state and the current song back through IMusicView callbacks. When the view is
 * created, the fragment starts the music service with the host activity. It then builds the
 * adapter from the presenter's playlist, current song and active flag. onDetach unregisters the
 * service. Search text filters the presenter's playlist by artist or title, ignoring case, and
 * switches between the list and a no-results layout. Many IMusicView callbacks have empty bodies
 * in this screen.
 */
package com.weldetro.smartset.mvp.music

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.music.model.SongBean
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.quick_access.audio.IMusicView
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.mvp.quick_access.audio.music.MusicPresenter

/**
 * One instance acts as the presenter's view, the adapter's song-click listener (passed as this)
 * and the search listener.
 */
class MusicPlaylistFragment : BaseFragment<MusicPresenter>(), IMusicView, PlaylistSongClickListener,
    OnSearchChangeListener {

    companion object {
        val TAG: String = "MusicPlayerPlaylistFragment"
        fun newInstance() = MusicPlaylistFragment()
    }

    /**
     * Stays null when the presenter returns no playlist, so every update that uses a safe call
     * does nothing.
     */
    private var musicPlayerSongsListAdapter: MusicPlayerSongsListAdapter? = null

    override fun getPresenter() = MusicPresenter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_music_player_playlist, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the fragment has no activity, the service is not started. setupViews still runs and
        // reads the playlist from the presenter.
        activity?.let {
            mPresenter.initMusicService(it)
        }

        setupViews()
    }

    override fun setupViews() {
        setupRecyclerView()
    }

    override fun updatePlayButtonState(state: PlayButtonState) {
        // The adapter shows playing only for PLAY. Every other state marks it as not playing.
        musicPlayerSongsListAdapter?.updatePlayingState(state == PlayButtonState.PLAY)
    }

    override fun updateSongInfo(song: SongBean) {
        // Marks this song as the selected one in the list.
        musicPlayerSongsListAdapter?.updateSelectedMusicSource(song)
    }

    override fun showUndefinedSpotifyErrorDialog() {

    }

    override fun updateSongCoverImage(bitmap: Bitmap) {

    }

    override fun updateProgressDurationInfo(currentDuration: Int?) {

    }

    override fun disableSeekBarIfUserCannotSeek(canSeek: Boolean) {

    }

    override fun enableMusicInfo() {

    }

    override fun disableSkipNextTrackButtonIfUserCannotSkip() {

    }

    override fun disableSkipPrevTrackButtonIfUserCannotSkip() {

    }

    override fun showDialogCouldNotFindSpotifyApp() {

    }

    override fun showCantStartOtherPlayerDialog() {

    }

    override fun showDialogWhenUserIsOffline() {

    }

    override fun showDialogWhenUserHasUnsuportedSpotifyVersion() {

    }

    override fun showSpotifyConnectionProgressDialog(show: Boolean) {

    }

    override fun showDialogThatUserIsNotLoggedInSpotify() {

    }

    override fun updateSharingModeAbility(isEnable: Boolean) {

    }

    override fun accessToMusicPlayerDenied() {

    }

    override fun accessToMusicPlayerGranted() {

    }

    override fun sharingStateIDLE() {

    }

    override fun sharingStateActive() {

    }

    override fun showMusicSharingProgress(isActive: Boolean) {

    }

    override fun showDefaultSharingModeToPassanger() {

    }

    override fun showActiveSharingModeToPassanger() {

    }

    override fun showMusicStopPSNGRSharingProgress() {

    }

    override fun isDeviceSupportMusicSharing(isSupport: Boolean) {

    }

    override fun isDeviceSupportFMSharing(isSupport: Boolean) {

    }

    override fun updateMusicSource() {
        // Starts the service again with the host activity. The cast throws if the fragment is not
        // attached.
        mPresenter.initMusicService(activity as Activity)
    }

    override fun updateUIForPlayer(musicSource: MusicSource) {
        when (musicSource) {
            MusicSource.MUSIC_PLAYER -> {

            }
            else -> {

            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with initMusicService in onViewCreated, so the service is released when the
        // fragment leaves its activity.
        mPresenter?.unregisterMusicService()
    }

    /**
     * Needs the inflated view, because requireView throws before onCreateView returns. The layout
     * manager is set even when the playlist is null, which leaves the list without an adapter.
     */
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.fragment_music_player_playlist_rv).layoutManager =
            layoutManager
        mPresenter.getSongsPlaylist()?.let {
            musicPlayerSongsListAdapter =
                MusicPlayerSongsListAdapter(it, this, mPresenter.getCurrentSongInfo(), mPresenter.isMusicActive)
            requireView().findViewById<RecyclerView>(R.id.fragment_music_player_playlist_rv).adapter =
                musicPlayerSongsListAdapter
        }
    }

    /**
     * Reached only from onSearchChange when the filter leaves nothing or the playlist is null.
     */
    private fun showNoResultsView() {
        requireView().findViewById<RelativeLayout>(R.id.fragment_speed_dial_no_results_no_contacts_layout)!!
            .show()
        requireView().findViewById<RecyclerView>(R.id.fragment_music_player_playlist_rv)!!.hide()
    }

    private fun showListView() {
        requireView().findViewById<RelativeLayout>(R.id.fragment_speed_dial_no_results_no_contacts_layout)
            ?.hide()
        requireView().findViewById<RecyclerView>(R.id.fragment_music_player_playlist_rv)?.show()
    }

    /**
     * Shows the list, then refills the adapter with the full playlist. A null playlist leaves the
     * current items in place.
     */
    private fun updateWithFullPlaylist() {
        showListView()

        mPresenter.getSongsPlaylist()?.let { playlist ->
            musicPlayerSongsListAdapter?.updateSongsPlayList(playlist)
        }
    }

    override fun onSongClick(song: SongBean) {
        // The adapter calls this with the tapped song, and the presenter handles playback.
        mPresenter.playSong(song)
    }

    override fun onSearchChange(text: String) {
        // An empty query restores the full list. For example, "que" matches artist "Queen" or a
        // title with "Que" in it.
        if (text.isEmpty()) {
            updateWithFullPlaylist()
        }
        // filter by artist or title
        else {
            val filteredList =
                mPresenter.getSongsPlaylist()?.filter {
                    it.artist.toLowerCase()
                        .contains(text.toLowerCase()) || it.title
                        .toLowerCase()
                        .contains(text.toLowerCase())
                }

            // A null playlist gives a null result and is treated as no results.
            if (filteredList.isNullOrEmpty()) {
                showNoResultsView()
            } else {
                showListView()
                // Copies the filtered List into an ArrayList for the adapter.
                musicPlayerSongsListAdapter?.updateSongsPlayList(ArrayList(filteredList))
            }
        }
    }

    override fun onSearchClosed() {
        // Closing the search always returns to the unfiltered playlist.
        updateWithFullPlaylist()
        showListView()
    }

    override fun onSearchShown() {

    }
}
