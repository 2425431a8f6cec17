/*
 * Shows the terms and conditions screen with a toolbar. Both the toolbar's back icon and the
 * system back action close the screen through the base class's animated back path.
 */
package com.weldetro.smartset.mvp.settings

import android.os.Bundle
import android.view.View
import com.weldetro.smartset.R
import com.weldetro.smartset.custom_view.MaterialToolbarView
import com.weldetro.smartset.ui.activities.BaseActivityOld

class SettingsTermsAndConditionsActivity : BaseActivityOld() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_and_condition)
        // Runs after setContentView, because findViewById can only find the toolbar once the
        // layout is inflated.
        initMaterialToolbarView()
    }

    private fun initMaterialToolbarView() {
        findViewById<MaterialToolbarView>(R.id.toolbar)
            .setLeftIconImageRes(R.drawable.ic_back);
        findViewById<MaterialToolbarView>(R.id.toolbar)
                .setToolbarTitleText(R.string.settingsListSupportTermsAndConditions);
        findViewById<MaterialToolbarView>(R.id.toolbar).setLeftIconClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }
        });
    }

    /**
     * Sends system back presses to the animated variant, so they close the screen the same way as
     * the toolbar icon.
     */
    override fun onBackPressed() {
        super.onBackPressedWithBackAnim()
    }
}
