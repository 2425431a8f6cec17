/*
 * Shows the three music sources in a list, passes the user's pick to MusicSourcePresenter, and
 * shows the Spotify dialogs the presenter asks for through IMusicSourceView. onCreate attaches the
 * presenter before building views, so the source read in setupMusicSource is already in
 * lastSavedMusicSource when the adapter is created. The dialogs are built once in setupDialogs and
 * reused, and the login and retry dialogs call back into the presenter. Activity results go to the
 * presenter for Spotify authentication.
 */
package com.weldetro.smartset.mvp.music.music_source

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.ui.dialog.SpotifyHelperDialogs
import kotlinx.android.synthetic.main.activity_music_source.*

class MusicSourceActivity : BaseActivity<MusicSourcePresenter>(), IMusicSourceView, MusicSourceClickListener {

    companion object {
        /**
         * Boolean intent extra: when true, the presenter picks a default source instead of reading
         * the saved one. It counts as false when absent.
         */
        val CHOOSE_ANOTHER_SOURCE_BUNDLE = "choose_another_source_bundle"
    }

    // Every dialog stays null until setupDialogs runs, so the show and dismiss calls below do
    // nothing before setupViews.
    private var musicSourceInfoDialog: MaterialDialog? = null
    private var spotifyConnectingDialog: MaterialDialog? = null
    private var spotifyNotInstalledDialog: MaterialDialog? = null
    private var spotifyNotLoggedInDialog: MaterialDialog? = null
    private var spotifyCantConnect: MaterialDialog? = null
    private var spotifyOfflineMode: MaterialDialog? = null
    private var spotifyUnsupportedVersionDialog: MaterialDialog? = null

    private var musicSourceAdapter: MusicSourceAdapter? = null
    // The source shown as selected. setupMusicSource reads it from the presenter, and each
    // updateUIWithLastSavedMusicSource call replaces it.
    private var lastSavedMusicSource: MusicSource? = null

    //region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music_source)
        // Must come before setupViews, because attachPresenter fills lastSavedMusicSource and
        // setupRecyclerView passes it to the adapter.
        attachPresenter()
        setupViews()
    }

    override fun updateUIWithLastSavedMusicSource(source: MusicSource) {
        when (source) {
            MusicSource.MUSIC_PLAYER -> {
                dismissAllSpotifyDialogs()
            }
            // Choosing Spotify leaves any open Spotify dialog on screen, while the other two
            // sources close them all.
            MusicSource.SPOTIFY -> {
            }
            MusicSource.THIRD_PART -> {
                dismissAllSpotifyDialogs()
            }
        }
        lastSavedMusicSource = source
        musicSourceAdapter?.updateSelectedMusicSource(source)
    }

    override fun setupViews() {
        setupToolbar()
        setupRecyclerView()
        setupDialogs()
        setupMusicSource()
    }

    override fun attachPresenter() {
        super.attachPresenter()
        setupMusicSource()
    }

    private fun setupMusicSource(){
        if(intent.getBooleanExtra(CHOOSE_ANOTHER_SOURCE_BUNDLE, false)){
            mPresenter.chooseDefaultMusicSource(this)
        } else {
            // Only this branch sets lastSavedMusicSource directly; the default-choice branch
            // leaves it unchanged here.
            lastSavedMusicSource = mPresenter.getLastSaveMusicSource(this)
        }
    }


    private fun setupDialogs(){
        // With autoDismiss(false) and cancelable(false), only the positive button closes this
        // dialog, through onPositive.
        musicSourceInfoDialog = MaterialDialog.Builder(this)
                .title(R.string.musicOtherMusicPlayerPopupTitle)
                .content(R.string.musicOtherMusicPlayerPopupBody)
                .positiveText(R.string.commonActionsOk)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(this, R.color.audio_section_active_color))
                .cancelable(false)
                .onPositive{ dialog, _ ->  dialog.dismiss()}
                .build()

        spotifyConnectingDialog = SpotifyHelperDialogs.createSpotifyConnectionProgressDialog(this)
        spotifyNotInstalledDialog = SpotifyHelperDialogs.createSpotifyNotInstalledDialog(this)
        // These lambdas run later on button presses; the safe call skips the action when
        // mPresenter is null.
        spotifyNotLoggedInDialog = SpotifyHelperDialogs.createSpotifyNotLoggedInDialog(this, { mPresenter?.loginToSpotify() })
        spotifyCantConnect = SpotifyHelperDialogs.createSpotifyCantConnect(this, { mPresenter?.trySpotifyConnectionAgain() })
        spotifyOfflineMode = SpotifyHelperDialogs.createSpotifyOfflineModeDialog(this, { mPresenter?.trySpotifyConnectionAgain() })
        spotifyUnsupportedVersionDialog = SpotifyHelperDialogs.createSpotifyUnsupportedVersionDialog(this, { mPresenter?.trySpotifyConnectionAgain() })
    }

    //endregion

    //region ui
    private fun setupToolbar() {
        toolbar.setLeftIconImageRes(R.drawable.ic_back)
        toolbar.setToolbarTitleText(R.string.musicMusicSourceTitle)
        toolbar.setLeftIconClickListener(View.OnClickListener { onBackPressedWithBackAnim() })
    }

    private fun setupRecyclerView() {
        // This order sets the row order and matches the enum indices 0, 1 and 2.
        val list = arrayListOf(
                MusicSource.MUSIC_PLAYER,
                MusicSource.SPOTIFY,
                MusicSource.THIRD_PART)

        musicSourceAdapter = MusicSourceAdapter(list, this, lastSavedMusicSource)
        val layoutManager = LinearLayoutManager(this)
        activity_music_source_recycler_view.layoutManager = layoutManager
        activity_music_source_recycler_view.adapter = musicSourceAdapter
    }
    //endregion

    //region lister
    override fun onMusicSourceChangeListener(source: MusicSource) {
        // lastSavedMusicSource is not updated here; that happens when the presenter calls
        // updateUIWithLastSavedMusicSource.
        mPresenter.changeMusicSource(source, this)
    }


    override fun onOtherPlayerInfoClickListener() {
        musicSourceInfoDialog?.show()
    }

    // Passing false closes every Spotify dialog, not only the progress one, so any open error
    // dialog closes too.
    override fun showSpotifyDialog(show: Boolean) {
        if (show) {
            spotifyConnectingDialog?.show()
        } else {
            dismissAllSpotifyDialogs()
        }
    }

    private fun dismissAllSpotifyDialogs(){
        spotifyConnectingDialog?.dismiss()
        spotifyNotInstalledDialog?.dismiss()
        spotifyNotLoggedInDialog?.dismiss()
        spotifyOfflineMode?.dismiss()
        spotifyCantConnect?.dismiss()
        spotifyUnsupportedVersionDialog?.dismiss()

    }
    override fun showDialogCouldNotFindSpotifyApp() {
        spotifyNotInstalledDialog?.show()
    }

    override fun showDialogIfUserIsNotLoggedIn() {
        spotifyNotLoggedInDialog?.show()
    }

    override fun saveConnectedMusicSource() {
        mPresenter.saveConnectedMusicSource(this)
    }

    override fun showUndefinedSpotifyErrorDialog(){
        // Skips the call while the dialog is already showing. If the dialog is null, null == false
        // is false, so nothing is shown.
        if(spotifyCantConnect?.isShowing == false){
            spotifyCantConnect?.show()
        }
    }

    override fun showDialogWhenUserIsOffline() {
        spotifyOfflineMode?.show()
    }

    override fun showDialogWhenUserHasUnsuportedSpotifyVersion() {
        spotifyUnsupportedVersionDialog?.show()
    }


    //endregion

    override fun getPresenter(): MusicSourcePresenter = MusicSourcePresenter.createPresenter()


    //region activity results


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is passed on whatever its requestCode, so the presenter gets the raw codes
        // and data.
        super.onActivityResult(requestCode, resultCode, data)
        // set data in presenter
        mPresenter?.onSpotifyActivityAuthenficationResult(requestCode, resultCode, data)
    }

    //endregion
}
