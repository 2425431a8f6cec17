/*
 * Hosts the music screen: one container shows either a player fragment or a playlist fragment,
 * chosen by musicState, under a toolbar whose icons and search view follow that state. setupViews
 * configures the toolbar first, then setupMusicView applies the state. The right icon flips the
 * state and reruns setupMusicView, unless the last saved music source is Spotify, in which case it
 * launches the Spotify app instead. Search events go to the playlist fragment through
 * onSearchChangeListener, and activity results go to the player fragment through
 * spotifyAuthentificationActivityResult.
 */
package com.weldetro.smartset.mvp.music

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.weldetro.smartset.R
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.music.music_source.MusicSourceActivity
import com.weldetro.smartset.ui.activities.BaseActivityOld
import com.weldetro.smartset.utils.MusicSourceUtils
import com.dalvivik.proconnect.mvp.music.MusicScreenState
import com.dalvivik.proconnect.mvp.music.MusicScreenState.LIST
import com.dalvivik.proconnect.mvp.music.MusicScreenState.PLAYER
import com.miguelcatalan.materialsearchview.MaterialSearchView
import kotlinx.android.synthetic.main.activity_music_new.*

class MusicActivity : BaseActivityOld(), MusicActivityInteractionListener, SpotifyMusicSourceChooserListener,
        MaterialSearchView.SearchViewListener, SpotifyMusicDialogsCancelListener {

    companion object {
        var DELAY_FOR_DIALOGS: Long = 15000
            private set
    }

    // Starts as PLAYER, so the first setupMusicView call from onCreate shows the player fragment.
    private var musicState: MusicScreenState = MusicScreenState.PLAYER

    // Each fragment is created once per activity and reused on every toggle, so switching views
    // reinserts the same instances.
    private val musicFragment = MusicPlayerFragment.newInstance()
    private val musicPlaylisFragment = MusicPlaylistFragment.newInstance()

    private val onSearchTextChangedListenner = OnSearchTextChangedListenner()

    // Points at the playlist fragment, and this class never reassigns it, so search callbacks
    // reach that fragment whatever musicState is.
    private var onSearchChangeListener: OnSearchChangeListener = musicPlaylisFragment

    // Activity results are always handed to the player fragment.
    private var spotifyAuthentificationActivityResult: SpotifyAuthentificationActivityResult = musicFragment

    val requestCode = 101

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setupViews, because the synthetic toolbar property is looked up in this
        // inflated layout.
        setContentView(R.layout.activity_music_new)

        setupViews()
    }

    private fun setupViews() {
        // The toolbar is set up first because setupMusicView then overwrites the right and second
        // icons for the current state.
        setupToolbar()
        setupMusicView()
    }

    override fun sharingModeActivated(isActivated: Boolean) {
        if (isActivated) {
            toolbar.showHintText()
        } else {
            toolbar.hideHintText()
        }
    }

    override fun playlistButtonEnabled(isEnabled: Boolean) {
        toolbar.setRightIconEnable(isEnabled)
    }

    override fun updatePlaylistButton(isSpotifyMusicSource: Boolean) {
        if (isSpotifyMusicSource) {
            toolbar.setRightIconImageRes(R.drawable.ic_spotify_playlist)
        } else {
            toolbar.setRightIconImageRes(R.drawable.ic_list)
        }
    }

    // Passes true so the source screen offers choosing another source; the toolbar's source button
    // passes false.
    override fun openMusicSourceActivityScreen() {
        startMusicSourceActivity(true)
    }

    private fun setupToolbar() {
        toolbar.setLeftIconImageRes(R.drawable.ic_close)
        toolbar.setToolbarTitleText(R.string.homeSectionsMusic)
        toolbar.setHintTitleText(R.string.musicSharingSharingModeActivated)

        toolbar.setRightIconImageRes(R.drawable.ic_list)
        toolbar.setRightIconColorFilter(R.color.darkGrayTitles)
        toolbar.setRightIconAvailability(true)
        toolbar.setRightIconSecondIconVisibility(true)

        toolbar.setLeftIconClickListener(View.OnClickListener { onBackPressed() })

        // One button with two roles: it opens the source screen in PLAYER and acts as search in
        // LIST, and setupMusicView swaps its icon to match.
        toolbar.setMusicSourceBtnClickListener(View.OnClickListener {
            when (musicState) {
                PLAYER -> startMusicSourceActivity(false)
                LIST -> toolbar.setOnSearchIconClickListener()
            }
        })

        toolbar.setRightIconClickListener(View.OnClickListener {
            // Spotify handles its own playlists, so hand over to the Spotify app
            when (MusicSourceUtils.getLastSavedMusicSourceType(this)) {
                // Sets the state to PLAYER and returns early, so neither the toggle nor
                // setupMusicView runs and the current fragment stays in the container.
                MusicSource.SPOTIFY -> {
                    musicState = PLAYER
                    openSpotifyApplication()
                    return@OnClickListener
                }
            }
            // Example: in PLAYER a tap sets LIST and setupMusicView shows the playlist with a back
            // icon; the next tap sets PLAYER again.
            musicState = if (musicState == PLAYER) {
                LIST
            } else {
                PLAYER
            }

            setupMusicView()
        })

        toolbar.addSearchViewTextListener(onSearchTextChangedListenner)
        toolbar.addSearchViewListener(this)
    }

    private fun startMusicSourceActivity(isChooseAnotherSourceParameterAvailble: Boolean) {
        val intent = Intent(this, MusicSourceActivity::class.java)
        intent.putExtra(MusicSourceActivity.CHOOSE_ANOTHER_SOURCE_BUNDLE, isChooseAnotherSourceParameterAvailble)
        startActivityWithRightAnimation(intent)
    }

    private fun setupMusicView() {
        // Only PLAYER and LIST change anything; the else branch does nothing.
        when (musicState) {

            PLAYER -> {
                toolbar.setRightIconImageRes(R.drawable.ic_list)
                toolbar.setRightSecondIconResource(R.drawable.ic_music_source)

                replaceFragmentWithFadeAnim(R.id.activity_music_fragment_container,
                        musicFragment, MusicPlayerFragment.TAG)
                // Closes the search view so that a search opened in list mode does not stay open
                // over the player.
                toolbar.closeSearchView()

            }

            LIST -> showPlaylistFragmentForDefaultMusicPlayer()
            else -> {
            }
        }
    }

    private fun showPlaylistFragmentForDefaultMusicPlayer() {
        // Playlist mode always hides the sharing hint.
        sharingModeActivated(false)

        // The right icon becomes a back-to-player icon and the second icon becomes search,
        // matching the LIST branch of the source button.
        toolbar.setRightIconImageRes(R.drawable.ic_icon_back_to_music_player)
        toolbar.setRightSecondIconResource(R.drawable.ic_search)
        replaceFragmentWithFadeAnim(R.id.activity_music_fragment_container,
                musicPlaylisFragment, MusicPlaylistFragment.TAG)
    }

    private fun openSpotifyApplication() {
        // An ActivityNotFoundException is swallowed, so a failed launch leaves the user on this
        // screen.
        try {
            val intent = packageManager.getLaunchIntentForPackage("com.spotify.music")
            // No launch intent when Spotify is not installed
            if (intent != null) {
                startActivity(intent)
            }
        } catch (ignore: ActivityNotFoundException) {
        }
    }

    private inner class OnSearchTextChangedListenner : MaterialSearchView.OnQueryTextListener {

        /**
         * Submitting only hides the keyboard and returns true to mark the query as handled.
         */
        override fun onQueryTextSubmit(query: String?): Boolean {
            hideKeyboard()
            return true
        }

        /**
         * Each non-null text change goes to the playlist fragment; returning false does not claim
         * the event.
         */
        override fun onQueryTextChange(newText: String?): Boolean {
            newText?.let {
                onSearchChangeListener.onSearchChange(it)
            }

            return false
        }
    }

    // replace removes whatever fragment the container holds, and nothing is put on the back stack.
    // commitAllowingStateLoss lets the swap go through even after state has been saved, at the
    // risk of that change being lost.
    private fun replaceFragmentWithFadeAnim(containerId: Int, fragment: Fragment, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()

        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_out, android.R.anim.fade_in)

        transaction.replace(containerId, fragment, tag)
        transaction.commitAllowingStateLoss()
    }

    override fun onSearchViewShown() {
        onSearchChangeListener.onSearchShown()
    }

    override fun onSearchViewClosed() {
        onSearchChangeListener.onSearchClosed()
    }

    // Every result is forwarded after super, whatever its request code.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        spotifyAuthentificationActivityResult.onSpotifyActivityResult(requestCode, resultCode, data)
    }

    // Cancelling the Spotify dialogs closes the whole activity.
    override fun onCancelButtonClicked() {
        finish()
    }
}
