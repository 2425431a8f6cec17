/*
 * Shows the FM radio controls of the quick access audio panel and passes their clicks on as calls
 * to the presenter or to the host activity. The presenter reports back through the IFMView
 * callbacks, which set the play and scan buttons, the sharing button and the layout. Starting or
 * stopping FM sharing shows a blocking progress dialog. It closes when a sharing state callback
 * arrives, or when a timeout posted on a Handler runs out.
 */
package com.weldetro.smartset.mvp.quick_access.audio.fm

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.extensions.active
import com.weldetro.smartset.extensions.disable
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.music.MusicActivity
import com.weldetro.smartset.mvp.quick_access.QuickAccessAudioFragmentChangeListener
import com.weldetro.smartset.mvp.quick_access.audio.IFMView
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.ui.view.buttons.MediumButtonRadio
import com.weldetro.smartset.ui.view.buttons.MusicSwitchButton
import com.weldetro.smartset.utils.DimensionHelper
import kotlinx.android.synthetic.main.fragment_quick_access_audio_fm.*

class QuickAccessFMFragment : BaseFragment<QuickAccessFMPresenter>(), IFMView {

    // Holds the most recent progress dialog. showProgressDialog replaces it each time, and the
    // field is never set back to null.
    private var fmProgressDialog: MaterialDialog? = null
    private var fragmentChangeListener: QuickAccessAudioFragmentChangeListener? = null
    // The no-argument Handler binds to the looper of the thread that creates the fragment, so the
    // timeout runnable runs on that thread.
    private val progressDialogHandler = Handler()
    // The same Runnable instance is posted for every timeout, and it only calls
    // dismissSharingDialog.
    private var progressDialogRunnable: Runnable = Runnable { dismissSharingDialog() }

    companion object {
        fun newInstance() = QuickAccessFMFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_quick_access_audio_fm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs here because the synthetic view properties it uses need the inflated
        // view.
        setupViews()
    }

    override fun setupViews() {
        try {
            // If the host activity does not implement the listener, the cast fails and the
            // exception is caught. The listener then stays null and clicks on the music switcher
            // do nothing.
            fragmentChangeListener = activity as QuickAccessAudioFragmentChangeListener
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
        fragment_quick_access_fm_music_switcher.setClickLayoutClickListener {
            fragmentChangeListener?.triggerMusic()
        }
        // A click only asks the presenter to toggle. The button changes its look only when the
        // presenter calls updatePlayButtonState.
        fragment_quick_access_fm_play_stop.setClickLayoutClickListener {
            mPresenter?.startFMToggle()
        }
        fragment_quick_access_fm_next.setClickLayoutClickListener {
            mPresenter?.playNextPreset()
        }
        fragment_quick_access_fm_previous.setClickLayoutClickListener {
            mPresenter?.playPreviousPreset()
        }
        fragment_quick_access_fm_share.setClickLayoutClickListener {
            mPresenter?.fmSharingToggle()
        }
    }

    override fun getPresenter(): QuickAccessFMPresenter = QuickAccessFMPresenter()

    override fun updatePlayButtonState(state: PlayButtonState) {
        // Each handled state sets the play button and both scan buttons. For example, SCAN_UP
        // makes play active, stops the previous scan and activates the next scan. Any other state
        // leaves the views as they are.
        when (state) {
            PlayButtonState.PLAY -> startFmPlaying()
            PlayButtonState.PAUSE -> stopFMPlaying()
            PlayButtonState.SCAN_UP -> scanUpEnable()
            PlayButtonState.SCAN_DOWN -> scanDownEnable()
            else -> {}
        }
    }

    override fun updateSharingModeAbility(isEnable: Boolean) {
        if (isEnable) {
            fragment_quick_access_fm_share.enable()
        } else {
            fragment_quick_access_fm_share.disable()
        }
    }

    override fun sharingStateActive() {
        dismissSharingDialog()
        fragment_quick_access_fm_share.active()
        // While sharing is active the music switcher is disabled. Both sharing state callbacks
        // also close a pending progress dialog.
        fragment_quick_access_fm_music_switcher.disable()
    }

    override fun sharingStateIDLE() {
        dismissSharingDialog()
        fragment_quick_access_fm_share.enable()
        fragment_quick_access_fm_music_switcher.enable()
    }

    override fun isDeviceSupportSharing(isSupport: Boolean) {
        // These are the same LayoutParams objects whose weights are changed below, so the margins
        // and the weights end up on one set of params.
        val paramsFm =
            fragment_quick_access_fm_switcher.layoutParams as ViewGroup.MarginLayoutParams
        val paramsMusic =
            fragment_quick_access_fm_music_switcher.layoutParams as ViewGroup.MarginLayoutParams

        // With sharing supported, the share button is shown, both switchers get weight 1 and the
        // margin is 16 dp. Without it, the button is hidden and they get weight 1.5 with an 8 dp
        // margin.
        val margin = if (isSupport) {
            fragment_quick_access_fm_share.show()
            (fragment_quick_access_fm_music_switcher.layoutParams as LinearLayout.LayoutParams)
                .weight = 1f
            (fragment_quick_access_fm_switcher.layoutParams as LinearLayout.LayoutParams).weight =
                1f
            16f
        } else {
            fragment_quick_access_fm_share.hide()
            (fragment_quick_access_fm_music_switcher.layoutParams as LinearLayout.LayoutParams)
                .weight = 1.5f
            (fragment_quick_access_fm_switcher.layoutParams as LinearLayout.LayoutParams).weight =
                1.5f
            8f
        }
        // Without a context the weights are still set, but the margins keep their old values.
        context?.run {
            // The dp value is converted to pixels for this context, then used as the inner start
            // margin of the FM switcher and the inner end margin of the music switcher.
            val marginpx = DimensionHelper.dpTopx(this, margin)
            paramsFm.marginStart = marginpx
            paramsMusic.marginEnd = marginpx
        }
    }

    override fun showFMSharingProgress(isActive: Boolean) {
        // true shows the initiating text and false shows the stopping text. Both cases use the
        // same dialog and the same timeout.
        if (isActive) {
            showProgressDialog(R.string.fmSharingInitiatingSharing)
        } else {
            showProgressDialog(R.string.fmSharingStoppingSharing)
        }
    }

    override fun updateUIWithFmStation(station: String) {

    }

    private fun scanUpEnable() {
        fragment_quick_access_fm_play_stop?.activeMusicState()
        fragment_quick_access_fm_previous.stopScanDownButton()
        fragment_quick_access_fm_next.activeScanUPButton()
    }

    private fun stopFMPlaying() {
        fragment_quick_access_fm_play_stop?.pauseMusicState()
        fragment_quick_access_fm_next.stopScanUPButton()
        fragment_quick_access_fm_previous.stopScanDownButton()
    }

    private fun startFmPlaying() {
        fragment_quick_access_fm_play_stop?.activeMusicState()
        fragment_quick_access_fm_next.stopScanUPButton()
        fragment_quick_access_fm_previous.stopScanDownButton()
    }

    private fun scanDownEnable() {
        fragment_quick_access_fm_play_stop?.activeMusicState()
        fragment_quick_access_fm_next.stopScanUPButton()
        fragment_quick_access_fm_previous.activeScanDownButton()
    }

    private fun showProgressDialog(stringResource: Int) {
        // Any previous dialog is dismissed first. Without a context the dialog stays null, nothing
        // is shown, but the dismissal timeout is still posted.
        dismissSharingDialog()
        fmProgressDialog = context?.let {
            // The dialog has indeterminate progress and is not cancelable, so it closes only
            // through dismissSharingDialog.
            MaterialDialog.Builder(it)
                .title(R.string.commonActionsPleaseWait)
                .cancelable(false)
                .content(stringResource)
                .widgetColor(ContextCompat.getColor(it, R.color.dialog_progress_fm_color))
                .progress(true, 15000)
                .build()
        }
        fmProgressDialog?.show()
        setDelayFoCancellingDialog()

    }

    // Dismisses the progress dialog after a fixed timeout
    private fun setDelayFoCancellingDialog() {
        // The timeout length comes from MusicActivity.DELAY_FOR_DIALOGS. Callbacks posted earlier
        // are not removed here.
        progressDialogHandler.postDelayed(progressDialogRunnable, MusicActivity.DELAY_FOR_DIALOGS)
    }

    private fun dismissSharingDialog() {
        // The dialog is dismissed only while an activity is attached and not finishing. A null
        // activity makes the comparison false, so nothing happens then.
        if (fmProgressDialog != null && activity?.isFinishing == false) {
            fmProgressDialog?.dismiss()
        }
    }
}
