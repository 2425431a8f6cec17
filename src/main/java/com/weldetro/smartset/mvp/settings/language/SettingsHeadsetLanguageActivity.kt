/*
 * Hosts the headset language list and acts as both the presenter's view and the adapter's tap
 * listener. The presenter sends a language list, which creates the adapter or replaces its data.
 * It then sends a selection, which moves the check mark. A tap goes back through the presenter to
 * the device.
 */
package com.weldetro.smartset.mvp.settings.language

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.bluetooth.packet.messeges.settings.Language
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import kotlinx.android.synthetic.main.activity_settings_headset_language.*

class SettingsHeadsetLanguageActivity : BaseActivity<HeadsetLanguagesPresenter>(), IHeadsetLanguagesView,
    IChangeSelectedLanguageListener {

    // setContentView must come first, because the toolbar and list are reached through the
    // synthetic view properties of this layout. The presenter is attached last, after the list has
    // its layout manager.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_headset_language)
        initMaterialToolbarView()
        setupViews()
        attachPresenter()
    }

    override fun setupViews() {
        setupRecyclerView()
    }

    private fun initMaterialToolbarView() {
        toolbar.setLeftIconImageRes(R.drawable.ic_back)
        toolbar.setToolbarTitleText(R.string.audioSettingsHeadsetLanguageTitle)
        toolbar.setLeftIconClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }

    override fun onBackPressed() {
        onBackPressedWithBackAnim()
    }

    override fun getPresenter(): HeadsetLanguagesPresenter {
        return HeadsetLanguagesPresenter.createPresenter()
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        activity_settings_headset_language_rv.setLayoutManager(linearLayoutManager)
    }

    // When the list has not arrived yet, there is no adapter and the selection is dropped.
    override fun onSelectedLanguageChange(language: Language) {
        activity_settings_headset_language_rv.adapter?.also {
            (it as HeadsetLanguageAdapter).updateSelectedLanguage(language)
        }
    }

    override fun updateUiWithListOfSupportedLanguages(
        languages: List<Language>,
        deviceType: HSTypeConfig.DeviceType?
    ) {
        // The adapter is built only on the first call, so the device type from that call sets the
        // footer and marker for as long as the adapter lives. Later calls replace only the list.
        if (activity_settings_headset_language_rv.adapter == null) {
            (activity_settings_headset_language_rv as RecyclerView).adapter = HeadsetLanguageAdapter(
                languages, this@SettingsHeadsetLanguageActivity,
                deviceType
            )
        } else {
            (activity_settings_headset_language_rv.adapter as HeadsetLanguageAdapter).
                    updateHeadsetLanguageList(
                languages
            )
        }
    }

    // Forwards the tapped language. The screen updates only when the presenter reports it.
    override fun selectlanguageToDevice(language: Language) {
        mPresenter.setSelectedLanguageToDevice(language)
    }
}
