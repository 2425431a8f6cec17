/*
 * Builds an About screen with a back-navigating toolbar, the app version text, and buttons that
 * open a website, social pages, the terms screen or an expandable info section. onCreate runs the
 * setup steps after the layout is inflated, because the synthetic view properties they use resolve
 * against that layout. Vendor checks decide which social buttons and sections are visible. The
 * Facebook and Twitter buttons first try an app-specific URI and fall back to an https page.
 */
package com.weldetro.smartset.mvp.settings

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle

import com.weldetro.smartset.R
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.isVisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.ui.activities.BaseActivityOld
import com.weldetro.smartset.utils.ChromeCustomTabsUtils
import com.weldetro.smartset.utils.VendorsTypesUtils

import kotlinx.android.synthetic.main.activity_about_app.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class SettingsAboutAppActivity : BaseActivityOld() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_app)
        initMaterialToolbarView()
        initViews()
        setupAppVersion()
        setupClickListeners()
    }

    private fun initMaterialToolbarView() {
        toolbar.setLeftIconImageRes(R.drawable.ic_back)
        toolbar.setToolbarTitleText(R.string.settingsListSupportAbout)
        // Routing the toolbar icon through onBackPressed gives it the same back animation as the
        // system back button.
        toolbar.setLeftIconClickListener { onBackPressed() }
    }

    private fun initViews() {
        // The container is shown up front, so only the not-support-any branch below ends up hiding
        // it.
        activity_about_app_second_containter.show()

        if (VendorsTypesUtils.isSupportSocialNetworks()) {
            activity_about_app_twitter_btn.show()
            activity_about_app_instagram_btn.show()
            activity_about_app_show_more_btn.show()
        } else if (VendorsTypesUtils.isNotSupportAnySocialNetworks()) {
            activity_about_app_second_containter.hide()
        } else {
            activity_about_app_twitter_btn.hide()
            activity_about_app_instagram_btn.hide()
            activity_about_app_show_more_btn.hide()
        }

        // The "show more" button is only offered in the Cardo-branded app
        if (VendorsTypesUtils.isCardoApp())
                // This runs after the vendor branches, so it alone decides the show-more button's
                // final visibility.
                activity_about_app_show_more_btn.show()
        else
                activity_about_app_show_more_btn.hide()
    }

    private fun setupAppVersion() {
        activity_about_app_version.text = getAppVersion()
    }

    private fun setupClickListeners() {
        activity_about_app_go_to_our_website_btn.onClick {
            ChromeCustomTabsUtils.openURL(this@SettingsAboutAppActivity, getString(R.string.website_url))
        }

        activity_about_app_facebook_btn.onClick {
            openFacebookAppOrPageInBrowser(this@SettingsAboutAppActivity)
        }

        activity_about_app_twitter_btn.onClick {
            openTwitterAppOrPageInBrowser()
        }

        activity_about_app_terms_and_condition_btn.onClick {
            startActivity(Intent(this@SettingsAboutAppActivity, SettingsTermsAndConditionsActivity::class.java))
        }

        activity_about_app_instagram_btn.onClick {
            ChromeCustomTabsUtils.openURL(this@SettingsAboutAppActivity, getString(R.string.instagram_url))
        }

        activity_about_app_show_more_btn.onClick {
            // The container's current visibility picks the direction, and the button label
            // switches to name the next action.
            if (activity_about_app_show_more_info_container.isVisible()) {
                activity_about_app_show_more_btn.setText(R.string.aboutMiscShowMore)
                activity_about_app_show_more_info_container.hide()
            } else {
                activity_about_app_show_more_info_container.show()
                activity_about_app_show_more_btn.setText(R.string.aboutMiscShowLess)
            }
        }
    }

    override fun onBackPressed() {
        onBackPressedWithBackAnim()
    }

    // Private

    private fun getAppVersion(): String {
        // On success the versionName is inserted into the formatted string resource. If the lookup
        // throws NameNotFoundException, the bare "1.0" is returned without that formatting.
        return try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            String.format(getString(R.string.appVersionFormatted), pInfo.versionName)
        } catch (ex: PackageManager.NameNotFoundException) {
            ex.printStackTrace()
            "1.0"
        }
    }

    //Social network Helper Functions
    private fun openFacebookAppOrPageInBrowser(context: Context) {
        try {
            // This call only checks whether the package exists. A missing package throws, and
            // because the catch takes any Exception, a failed app launch also falls back to the
            // web page.
            context.packageManager.getPackageInfo("com.facebook.katana", 0)
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getFacebookCardoPageId(this))))
        } catch (e: Exception) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + getString(R.string.facebook_id))))
        }
    }


    private fun openTwitterAppOrPageInBrowser() {
        try {
            // If no installed app handles the twitter scheme, startActivity throws
            // ActivityNotFoundException, and the catch opens the same screen name over https.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + getString(R.string.twitter_id))))
        } catch (e: Exception) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + getString(R.string.twitter_id))))
        }
    }
    /**
     * Picks the URI format from the installed app's versionCode. If the package lookup fails, it
     * returns the plain web URL instead.
     */
    private fun getFacebookCardoPageId(context: Context): String {
        return try {
            val packageManager = context.packageManager
            val versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode

            // For example, a versionCode of 3002850 or higher gets the facewebmodal form wrapping
            // facebook_url, and anything lower gets the page form built from facebook_id.
            if (versionCode >= 3002850) { //newer versions of fb app
                "fb://facewebmodal/f?href=" + getString(R.string.facebook_url)
            } else { //older versions of fb app
                "fb://page/" + getString(R.string.facebook_id)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // This runs if the package lookup fails here even though the caller's probe found the
            // package.
            getString(R.string.facebook_url)
        }

    }
}
