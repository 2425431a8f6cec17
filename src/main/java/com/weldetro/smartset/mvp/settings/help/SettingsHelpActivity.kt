/*
 * Shows the help screen and handles its three taps: the voice-command list, the support web page
 * and the quick guide. The quick guide is looked up by the presenter's device type name and the
 * locale language. A locally stored PDF opens through a FileProvider URI; otherwise its online
 * path opens in a custom tab. The presenter drives visibility through the view callbacks: the
 * commands row, and the user-guide row with its divider on connect or disconnect.
 */
package com.weldetro.smartset.mvp.settings.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.content.FileProvider

import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.settings.list_of_voice_commands.SettingsVoiceCommandsActivity
import com.weldetro.smartset.network.FetchQuickGuide
import com.weldetro.smartset.utils.ChromeCustomTabsUtils
import com.weldetro.smartset.utils.VendorsTypesUtils
import com.weldetro.smartset.utils.analytics.AnalyticsUtils

import java.io.File
import java.util.Locale

import kotlinx.android.synthetic.main.activity_settings_help.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class SettingsHelpActivity : BaseActivity<SettingsHelpPresenter>(), ISettingsHelpView {

    /**
     * The presenter passes true only when the headset type supports voice commands and voice
     * control is enabled.
     */
    override fun setupListOfCommands(visible: Boolean) {
        if (visible) {
            activity_help_list_of_commands.show()
        } else {
            activity_help_list_of_commands.hide()
        }
    }

    /**
     * Each call builds a new presenter through the factory.
     */
    override fun getPresenter(): SettingsHelpPresenter {
        return SettingsHelpPresenter.createPresenter()
    }

    /**
     * The layout is inflated before the toolbar and listeners touch its synthetic views, and the
     * presenter is attached last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_help)

        initMaterialToolbarView()
        setupViews()

        attachPresenter()
    }

    override fun setupViews() {
        setupClickListeners()
    }

    private fun setupClickListeners() {
        activity_help_list_of_commands.onClick {
            Intent(this@SettingsHelpActivity, SettingsVoiceCommandsActivity::class.java).apply {
                startActivity(this)
                overridePendingTransition(R.anim.enter_from_right, R.anim.enter_to_left)
            }
        }
        activity_help_contact_support.onClick {
            ChromeCustomTabsUtils.openURL(
                this@SettingsHelpActivity,
                getString(R.string.website_contact_support_url)
            )
        }
        activity_help_quick_quide.onClick {
            val deviceType = mPresenter.getDeviceType()
            // Language code of the system locale, for example "de" on a German device; it is
            // paired with the device type to pick one guide.
            val language = Locale.getDefault().language

            // Open the locally stored guide if present, otherwise view it online
            FetchQuickGuide(this@SettingsHelpActivity).apply {
                // The same language and device type pair goes to check, file and path, so the
                // local and online choices point at the same guide.
                if (check(language, deviceType)) {
                    val file = file(language, deviceType)
                    openPDF(file)
                } else {
                    ChromeCustomTabsUtils.openPdf(
                        this@SettingsHelpActivity,
                        Uri.parse(path(language, deviceType))
                    )
                }
            }

            // The event is logged on every tap, whether the guide opened locally or online.
            AnalyticsUtils.addEvent(getString(R.string.quick_guides_event))
        }
    }


    override fun onBackPressed() {
        onBackPressedWithBackAnim()
    }

    private fun initMaterialToolbarView() {
        toolbar.setLeftIconImageRes(R.drawable.ic_back)
        toolbar.setToolbarTitleText(R.string.settingsListSupportUserGuideSupport)
        toolbar.setLeftIconClickListener(View.OnClickListener { onBackPressed() })
    }

    /**
     * While disconnected, both the user-guide row and its divider are hidden.
     */
    private fun setDisconnectedUIState() {
        activity_help_user_quides?.hide()
        user_quides_divider.hide()
    }

    /**
     * While connected, the row follows the vendor's user-guide support, but the divider is always
     * shown.
     */
    private fun setConnectedUIState() {
        showHideTerranoConfigs(VendorsTypesUtils.isSupportUserGuides())
        user_quides_divider?.show()
    }

    private fun showHideTerranoConfigs(supportUserGuides: Boolean) {
        if (!supportUserGuides)
            activity_help_user_quides?.hide()
        else
            activity_help_user_quides?.show()
    }


    /**
     * A content URI, rather than a raw file path, is handed to the viewer, and the read-grant flag
     * lets that app open it. If no app handles PDFs, the exception is only logged, so the tap has
     * no visible effect.
     */
    private fun openPDF(fileLocation: File) {
        val pdfURI = FileProvider.getUriForFile(
            this,
            "com.weldetro.mclarenintercom.provider",
            fileLocation
        )

        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(pdfURI, "application/pdf")

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onDeviceDisconnected() {
        setDisconnectedUIState()
    }

    override fun onDeviceConnected() {
        setConnectedUIState()
    }
}
