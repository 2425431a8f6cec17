/*
 * Screen that shows the voice-command list: it inflates its layout, sets the toolbar's back icon
 * and title, and attaches its presenter. The presenter then calls setupListOfVoiceCommands with
 * rows to show in a vertical RecyclerView.
 */
package com.weldetro.smartset.mvp.settings.list_of_voice_commands

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import kotlinx.android.synthetic.main.activity_settings_voice_commands.*

class SettingsVoiceCommandsActivity : BaseActivity<SettingsVoiceCommandsPresenter>(), IVoiceCommandsView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the toolbar and list are touched, because those synthetic view
        // references are looked up in this content view.
        setContentView(R.layout.activity_settings_voice_commands)
        initMaterialToolbarView()
        setupViews()
        attachPresenter()
    }

    override fun setupViews() {}

    private fun initMaterialToolbarView() {
        toolbar.setLeftIconImageRes(R.drawable.ic_back)
        toolbar.setToolbarTitleText(R.string.voiceCommandsCommonTitle)
        toolbar.setLeftIconClickListener { onBackPressed() }
    }

    override fun getPresenter() = SettingsVoiceCommandsPresenter.createPresenter(this)

    override fun onBackPressed() {
        super.onBackPressedWithBackAnim()
    }

    // Each call builds a fresh adapter and layout manager, replacing whatever list was shown
    // before.
    override fun setupListOfVoiceCommands(voiceCommandsList: List<VoiceCommandModel>) {
        val adapter = VoiceCommandsAdapter(voiceCommandsList)
        val layoutManager = LinearLayoutManager(this)

        activity_settings_voice_commands_rv.layoutManager = layoutManager
        activity_settings_voice_commands_rv.adapter = adapter
    }
}
