/*
 * Shows a two-row list for picking the headset's audio priority, with a description of the current
 * choice. The presenter pushes the device's priority through updateDeviceAudioPriority, which
 * builds the adapter on its first call and afterwards only updates the selection. A row tap comes
 * back through onAudioPriorityChanged and is forwarded to the presenter.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings.audio_priority

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.custom_view.MaterialToolbarView

import kotlinx.android.synthetic.main.activity_advanced_audio_priority_activity.*

class AudioPriorityActivity : BaseActivity<AudioPriorityPresenter>(), IAudioPriorityActivityView,
    IAudioPriorityChangeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before the toolbar and RecyclerView are looked up below;
        // attachPresenter runs last, once those views exist.
        setContentView(R.layout.activity_advanced_audio_priority_activity)

        initMaterialToolbarView()
        setupViews()

        attachPresenter()
    }

    private fun initMaterialToolbarView() {
        findViewById<MaterialToolbarView>(R.id.toolbar).setLeftIconImageRes(R.drawable.ic_back)
        findViewById<MaterialToolbarView>(R.id.toolbar).setToolbarTitleText(R.string.advancedAudioSettingsAudioPriorityTitle)
        findViewById<MaterialToolbarView>(R.id.toolbar).setLeftIconClickListener(View.OnClickListener { onBackPressed() })
    }

    override fun onBackPressed() {
        onBackPressedWithBackAnim()
    }

    override fun setupViews() {
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        activity_advanced_audio_priority_rv.run {
            this.layoutManager = layoutManager
        }
    }

    override fun getPresenter(): AudioPriorityPresenter = AudioPriorityPresenter.createPresenter()

    override fun updateDeviceAudioPriority(audioPriority: AudioPriority) {
        // The adapter is created from the first priority received because it needs an initial
        // selection; later calls move the check mark on that same adapter instead of rebuilding
        // it, and the cast relies on this being the only adapter ever set.
        if (activity_advanced_audio_priority_rv.adapter == null) {
            val adapter = AudioPriorityAdapter(audioPriority, this)
            activity_advanced_audio_priority_rv.run { this.adapter = adapter }
        } else {
            (activity_advanced_audio_priority_rv.adapter as AudioPriorityAdapter).setSelectedAudioPriority(audioPriority)
        }

        when (audioPriority) {
            AudioPriority.INTERCOM -> activity_advanced_audio_priority_description.setText(R.string.audioPriorityPageDescriptionIntercom)
            AudioPriority.AUDIO_SOURCE -> activity_advanced_audio_priority_description.setText(R.string.audioPriorityPageDescriptionAudioSource)
        }
    }

    override fun onAudioPriorityChanged(priority: AudioPriority) {
        mPresenter.changeDeviceAudioPriority(priority)
    }
}
