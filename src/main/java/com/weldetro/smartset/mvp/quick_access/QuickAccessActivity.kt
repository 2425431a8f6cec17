/*
 * Hosts the quick-access screen, which has three panes: phone, intercom and audio. The intercom
 * pane switches between a Bluetooth and a DMC fragment, and the audio pane shows one of several
 * music or FM fragments. The IQuickAccessView callbacks, the trigger methods of both audio
 * listener interfaces and changeAudioFragment all go through setAudioFragment to change the audio
 * pane. Audio fragments are added once under their AudioFragmentType name and then only hidden or
 * shown, tracked by addedFragmentTags and currentVisibleFragmentTag, while the phone and intercom
 * panes are replaced. Permission and activity results are passed on to whichever phone or music
 * fragment is currently registered as listener.
 */
package com.weldetro.smartset.mvp.quick_access

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.anthonycr.grant.PermissionsResultAction
import com.weldetro.bluetooth.packet.messeges.Channel
import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.extensions.disableScreenLock
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.listener.OnBluetoothFragmentUpdateChannelsState
import com.weldetro.smartset.listener.OnCallOrConferenceStartClickListener
import com.weldetro.smartset.mvp.music.SpotifyAuthentificationActivityResult
import com.weldetro.smartset.mvp.music.SpotifyMusicSourceChooserListener
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.music.music_source.MusicSourceActivity
import com.weldetro.smartset.mvp.quick_access.audio.AudioFragmentType
import com.weldetro.smartset.mvp.quick_access.audio.fm.QuickAccessFMFragment
import com.weldetro.smartset.mvp.quick_access.audio.fm_without_ic.QuickAccessFMWithoutICFragment
import com.weldetro.smartset.mvp.quick_access.audio.music.QuickAccessMusicFragment
import com.weldetro.smartset.mvp.quick_access.audio.music_only.QuickAccessSingleMusicFragment
import com.weldetro.smartset.mvp.quick_access.audio.music_without_ic.QuickAccessMusicWithoutICFragment
import com.weldetro.smartset.mvp.quick_access.phone.QuickAccessPhoneFragment
import com.weldetro.smartset.ui.fragments.QuickAccessDMCFragment
import com.weldetro.smartset.ui.fragments.QuickAccessIntercomFragment
import com.weldetro.smartset.utils.MusicSourceUtils
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.PermissionsUtils

import kotlinx.android.synthetic.main.activity_quick_access.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class QuickAccessActivity : BaseActivity<QuickAccessPresenter>(),
        QuickAccessAudioFragmentChangeListener,
        QuickAccessAudioWithoutICFragmentChangeListener,
        IQuickAccessView,
        OnCallOrConferenceStartClickListener,
        OnBluetoothFragmentUpdateChannelsState,
        SpotifyMusicSourceChooserListener {

    /**
     * Set to phoneFragment in setupViews and called whenever a READ_CONTACTS result arrives.
     */
    private var phonePermissionListener: OnPermissionChangedListener? = null
    /**
     * Points at the music fragment most recently chosen by setAudioFragment; FM types leave it
     * unchanged, so it can still refer to a hidden music fragment.
     */
    private var musicPermissionListener: OnPermissionChangedListener? = null
    /**
     * Follows the same assignment rule as musicPermissionListener; while it is null,
     * onActivityResult passes results nowhere.
     */
    private var spotifyAuthentificationActivityResult: SpotifyAuthentificationActivityResult? = null

    /**
     * Tag of the audio fragment now visible, null until the first audio switch;
     * replaceMusicFmFragment hides the fragment with this tag before showing the next one.
     */
    private var currentVisibleFragmentTag: String? = null

    /**
     * Every fragment is created once per activity instance and reused on each switch instead of
     * being rebuilt per call.
     */
    private val phoneFragment = QuickAccessPhoneFragment.newInstance()
    private val bluetoothFragment =  QuickAccessIntercomFragment()
    private val dmcFragment = QuickAccessDMCFragment()

    private val quickAccessFMFragment = QuickAccessFMFragment.newInstance()
    private val quickAccessMusicFragment = QuickAccessMusicFragment.newInstance()
    private val quickAccessSingleMusicFragment = QuickAccessSingleMusicFragment.newInstance()
    private val quickAccessFMWithoutICMusicFragment = QuickAccessFMWithoutICFragment.newInstance()
    private val quickAccessMusicWithoutICMusicFragment = QuickAccessMusicWithoutICFragment.newInstance()

    /**
     * Audio tags already added to the fragment manager; a tag here means the fragment only needs
     * show(), not add(). The set is not saved across recreation, which is why onCreate removes
     * restored audio fragments.
     */
    private val addedFragmentTags = mutableSetOf<String>()

    /**
     * Builds a new presenter on every call, so no state is kept between calls.
     */
    override fun getPresenter(): QuickAccessPresenter = QuickAccessPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored audio fragments are removed first, otherwise a later add under the same tag
        // would place a new instance in the container beside the restored one.
        if (savedInstanceState != null) {
            removeRestoredAudioFragments()
        }
        // The layout must be inflated before setupViews, whose transactions and click listener
        // need its containers and views.
        setContentView(R.layout.activity_quick_access)
        setupViews()
        attachPresenter()
    }

    /**
     * Drops audio fragments restored by the fragment manager, since the tracking set starts empty.
     */
    private fun removeRestoredAudioFragments() {
        val ft = supportFragmentManager.beginTransaction()
        AudioFragmentType.values().forEach { type ->
            supportFragmentManager.findFragmentByTag(type.name)?.let { ft.remove(it) }
        }
        // Committed synchronously so the old fragments are gone before any new audio fragment is
        // added under the same tag.
        ft.commitNowAllowingStateLoss()
    }

    /**
     * Each trigger maps to exactly one AudioFragmentType and changes only the fragment, not the
     * pane weights.
     */
    override fun triggerMusic() {
        setAudioFragment(AudioFragmentType.MUSIC)
    }

    override fun triggerRadio() {
        setAudioFragment(AudioFragmentType.FM)
    }

    override fun triggerMusicWithoutIC() {
        setAudioFragment(AudioFragmentType.MUSIC_WITHOUT_IC)
    }

    override fun triggerRadioWithoutIC() {
        setAudioFragment(AudioFragmentType.FM_WITHOUT_IC)
    }

    /**
     * Besides swapping the fragment, sets the layout: MUSIC_WITHOUT_IC, MUSIC_ONLY and
     * FM_WITHOUT_IC hide the intercom pane and give the audio container weight 2; any other type
     * shows the intercom pane with audio weight 1. Example: MUSIC leaves intercom visible at
     * weight 1.
     */
    override fun onSetupAudioFragment(fragmentType: AudioFragmentType) {
        setAudioFragment(fragmentType)

        if (fragmentType == AudioFragmentType.MUSIC_WITHOUT_IC || fragmentType == AudioFragmentType.MUSIC_ONLY
                || fragmentType == AudioFragmentType.FM_WITHOUT_IC) {
            activity_quick_access_intercom_container.hide()
            // The cast requires the audio container's parent to be a LinearLayout, otherwise it
            // throws ClassCastException; the existing params object is changed in place.
            activity_quick_access_audio_container.layoutParams.let {
                (it as LinearLayout.LayoutParams).weight = 2F
            }
        } else {
            activity_quick_access_intercom_container.show()
            activity_quick_access_audio_container.layoutParams.let {
                (it as LinearLayout.LayoutParams).weight = 1F
            }
        }
    }

    override fun onUpdateBatteryState(status: BatteryStatus.Status) {
        // The synthetic view property is nullable here, so an update while the battery view is
        // absent is skipped.
        activity_quick_access_battery_view?.apply {
            setBatteryStatus(status)
        }
    }

    override fun onIntercomModeChange(isDMCMode: Boolean) {
        // Uses replace, so the outgoing intercom fragment's view is destroyed; the DMC and
        // BLUETOOTH tags name whichever one is in place.
        if (isDMCMode) {
            replaceFragmentWithFadeAnim(com.weldetro.mclarenintercom.R.id.activity_quick_access_intercom_container, dmcFragment, "DMC")
        } else {
            replaceFragmentWithFadeAnim(com.weldetro.mclarenintercom.R.id.activity_quick_access_intercom_container, bluetoothFragment, "BLUETOOTH")
        }
    }

    /**
     * Sets up only the phone and intercom panes; the audio pane stays empty until setAudioFragment
     * first runs. phonePermissionListener is assigned before the permission request.
     */
    override fun setupViews() {
        disableScreenLock()

        setPhoneFragment()
        setIntercomFragment()
        phonePermissionListener = phoneFragment
        requestPermissionsOnStart()

        activity_quick_access_close_btn.onClick {
            onBackPressed()
        }
    }

    /**
     * Asks for READ_CONTACTS every time, and adds READ_EXTERNAL_STORAGE only when the last saved
     * music source is MUSIC_PLAYER. Permissions already held first call
     * notifyMusicFragmentAboutPermission, which does nothing unless setAudioFragment has already
     * set a music listener.
     */
    private fun requestPermissionsOnStart() {
        if (PermissionsUtils.checkPermission(this, PermissionType.READ_CONTACTS)) {
            notifyMusicFragmentAboutPermission()
        }
        if (PermissionsUtils.checkPermission(this, PermissionType.READ_EXTERNAL_STORAGE)) {
            notifyMusicFragmentAboutPermission()
        }

        val requestedPermissions = arrayListOf(PermissionType.READ_CONTACTS)

        if (MusicSourceUtils.getLastSavedMusicSourceType(this) == MusicSource.MUSIC_PLAYER) {
            requestedPermissions.add(PermissionType.READ_EXTERNAL_STORAGE)
        }

        // Fragment notification happens in onRequestPermissionsResult; the callback object passed
        // here takes no action.
        PermissionsUtils.askPermission(this,
                object : PermissionsResultAction() {
                    override fun onDenied(permission: String?) {

                    }

                    override fun onGranted() {

                    }
                }, requestedPermissions)
    }

    private fun notifyPhoneFragmentAboutPermission() {
        phonePermissionListener?.onPermissionChanged()
    }

    private fun notifyMusicFragmentAboutPermission() {
        musicPermissionListener?.onPermissionChanged()
    }

    private fun setPhoneFragment() {
        replaceFragmentWithFadeAnim(R.id.activity_quick_access_phone_container, phoneFragment, null)
    }

    /**
     * Chooses the stored fragment for the type; for the three music types it also becomes the
     * permission and Spotify result listener, while FM types keep the earlier listeners. A type
     * with no branch gives null and leaves the audio pane unchanged. Example: MUSIC then FM leaves
     * both listeners on the hidden music fragment.
     */
    private fun setAudioFragment(audioFragmentType: AudioFragmentType) {
        val currentFragment = supportFragmentManager.findFragmentByTag(audioFragmentType.name)

        val fragment = when (audioFragmentType) {
            AudioFragmentType.MUSIC -> quickAccessMusicFragment.apply {
                musicPermissionListener = this
                spotifyAuthentificationActivityResult = this
            }
            AudioFragmentType.MUSIC_ONLY -> quickAccessSingleMusicFragment.apply {
                musicPermissionListener = this
                spotifyAuthentificationActivityResult = this
            }
            AudioFragmentType.FM -> quickAccessFMFragment
            AudioFragmentType.FM_WITHOUT_IC -> quickAccessFMWithoutICMusicFragment
            AudioFragmentType.MUSIC_WITHOUT_IC -> quickAccessMusicWithoutICMusicFragment.apply {
                musicPermissionListener = this
                spotifyAuthentificationActivityResult = this
            }
            else -> null
        }

        setupAudioFragment(fragment, currentFragment, audioFragmentType)
    }

    private fun setupAudioFragment(fragment: Fragment?, currentFragment: Fragment?, audioFragmentType: AudioFragmentType) {
        if (fragment != null) {
            // The type name is the tag, so each type has a single tag that replaceMusicFmFragment
            // checks against addedFragmentTags.
            replaceMusicFmFragment(com.weldetro.mclarenintercom.R.id.activity_quick_access_audio_container, fragment, audioFragmentType.name)
        }
    }

    private fun setIntercomFragment() {
        replaceFragmentWithFadeAnim(com.weldetro.mclarenintercom.R.id.activity_quick_access_intercom_container, bluetoothFragment, null)
    }

    override fun changeAudioFragment(audio: AudioFragmentType) {
        setAudioFragment(audio)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Matches on permission name without reading grantResults, so listeners are also called
        // after a denial and must check the permission state themselves.
        permissions.forEach {
            if (it == Manifest.permission.READ_CONTACTS) {
                notifyPhoneFragmentAboutPermission()
            }

            // musicFragment
            if (it == Manifest.permission.READ_EXTERNAL_STORAGE) {
                notifyMusicFragmentAboutPermission()
            }
        }
    }

    /**
     * Hides the previous fragment and shows or adds the new one in a single transaction, keeping
     * each instance alive between switches. Example: MUSIC, FM, MUSIC adds MUSIC, then hides it
     * and adds FM, then hides FM and shows MUSIC again.
     */
    private fun replaceMusicFmFragment(containerViewId: Int, fragment: Fragment, tag: String?) {
        val ft = supportFragmentManager.beginTransaction()
        // findFragmentByTag gives null for a null tag, so the first switch hides nothing.
        val prevFragment = supportFragmentManager.findFragmentByTag(currentVisibleFragmentTag)
        if (prevFragment != null) {
            ft.hide(prevFragment)
        }

        if (addedFragmentTags.contains(tag)) {
            ft.show(fragment)
        } else {
            ft.add(containerViewId, fragment, tag)
            if (tag != null) {
                addedFragmentTags.add(tag)
            }
        }

        // commitAllowingStateLoss lets a switch after onSaveInstanceState go ahead instead of
        // throwing. The tag set and current tag are updated at once, before the commit executes.
        ft.commitAllowingStateLoss()
        currentVisibleFragmentTag = tag
    }

    private fun replaceFragmentWithFadeAnim(containerViewId: Int, fragment: Fragment, tag: String?) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Arguments are in the order enter, exit, popEnter, popExit.
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out, android.R.anim.fade_out,
                android.R.anim.fade_in)
        fragmentTransaction.replace(containerViewId, fragment, tag)
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun openMusicSourceActivityScreen() {
        startActivityWithRightAnimation(Intent(this, MusicSourceActivity::class.java).apply {
            putExtra(MusicSourceActivity.CHOOSE_ANOTHER_SOURCE_BUNDLE, true)
        })
    }

    /**
     * Results with any request code are passed unfiltered to the Spotify listener last set by
     * setAudioFragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        spotifyAuthentificationActivityResult?.onSpotifyActivityResult(requestCode, resultCode, data)
    }

    /**
     * Exposes whether the full-screen active call dialog is currently shown.
     */
    fun activeCallScreenVisible(): Boolean = isFullScreenActiveCallDialogShown()

    /**
     * The conference and channel callbacks are accepted without action on this screen.
     */
    override fun onConferenceStart(firstChannel: Channel?, secondChannel: Channel?) {
    }

    override fun onConferenceWithOneActiveRiderStart(secondChannelForConference: Channel?) {
    }

    override fun onSetRecallFlag(channelForRecall: Channel?) {
    }

    override fun onUpdateChannelsState() {
    }
}
