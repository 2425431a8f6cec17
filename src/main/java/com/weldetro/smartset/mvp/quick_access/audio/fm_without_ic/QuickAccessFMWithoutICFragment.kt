/*
 * Fragment for the FM quick-access screen in the without-IC layout. It inflates its layout, then
 * wires four click layouts: music switching goes to the host activity, and play/stop and preset
 * stepping go to QuickAccessFMPresenter. Presenter callbacks are rendered into play/stop and
 * scan-button states and the station text. The sharing callbacks of IFMView change nothing on this
 * screen.
 */
package com.weldetro.smartset.mvp.quick_access.audio.fm_without_ic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.mvp.quick_access.QuickAccessAudioWithoutICFragmentChangeListener
import com.weldetro.smartset.mvp.quick_access.audio.IFMView
import com.weldetro.smartset.mvp.quick_access.audio.PlayButtonState
import com.weldetro.smartset.mvp.quick_access.audio.fm.QuickAccessFMPresenter
import kotlinx.android.synthetic.main.fragment_quick_access_audio_fm_without_ic.*

class QuickAccessFMWithoutICFragment : BaseFragment<QuickAccessFMPresenter>(), IFMView {

    // Set from the host activity in setupViews. It stays null if the activity does not implement
    // the interface, and the music switcher tap then does nothing.
    private var fragmentChangeListener: QuickAccessAudioWithoutICFragmentChangeListener? = null

    companion object {
        fun newInstance() = QuickAccessFMWithoutICFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_quick_access_audio_fm_without_ic,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    // Runs from onViewCreated, after inflation, because the synthetic view properties resolve
    // against the inflated view.
    override fun setupViews() {
        try {
            fragmentChangeListener = activity as QuickAccessAudioWithoutICFragmentChangeListener
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

        fragment_quick_access_fm_music_switcher.setClickLayoutClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                fragmentChangeListener?.triggerMusicWithoutIC()
            }

        })

        fragment_quick_access_fm_play_stop.setClickLayoutClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPresenter?.startFMToggle()
            }
        })

        fragment_quick_access_fm_next.setClickLayoutClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPresenter?.playNextPreset()
            }
        })

        fragment_quick_access_fm_previous.setClickLayoutClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPresenter?.playPreviousPreset()
            }
        })
    }

    override fun getPresenter() = QuickAccessFMPresenter()

    // update screen from interface

    override fun updatePlayButtonState(state: PlayButtonState) {
        // PLAY and PAUSE reset both scan indicators. Each scan state only activates its own button
        // and does not clear the other one, so going from SCAN_UP straight to SCAN_DOWN leaves
        // both indicators on until PLAY or PAUSE arrives.
        when (state) {
            PlayButtonState.PLAY -> {
                startFmPlaying()
            }
            PlayButtonState.PAUSE -> {
                stopFMPlaying()
            }
            PlayButtonState.SCAN_UP -> {
                scanUpEnable()
            }
            PlayButtonState.SCAN_DOWN -> {
                scanDownEnable()
            }
        }
    }

    // Play/stop shows the active state while scanning, since FM is still on.
    private fun scanUpEnable() {
        fragment_quick_access_fm_play_stop?.activeMusicState()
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
        fragment_quick_access_fm_previous.activeScanDownButton()
    }

    override fun updateUIWithFmStation(station: String) {
        setCurrentFrequency(station)
    }

    // The comparison is an exact string match: "87.5" is shown as is and "0.0" is shown as
    // "107.5". Other spellings of zero, such as "0" or "0.00", would be shown verbatim.
    private fun setCurrentFrequency(currentFrequency: String) {

        if (currentFrequency != "0.0") {
            fragment_quick_access_fm_station.text = currentFrequency
        } else {
            fragment_quick_access_fm_station.text = "107.5"
        }

    }

    override fun updateSharingModeAbility(isEnable: Boolean) {
    }

    override fun showFMSharingProgress(isActive: Boolean) {
    }

    override fun sharingStateActive() {
    }

    override fun sharingStateIDLE() {
    }

    override fun isDeviceSupportSharing(isSupport: Boolean) {
    }

}
