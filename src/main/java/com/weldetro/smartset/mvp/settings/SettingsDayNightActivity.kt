/*
 * Lets the user choose a day-only, night-only or auto-switching theme, and allows auto-switching
 * only while location permission is granted. onCreate builds the toolbar and click handlers,
 * applies the current permission state, then marks the saved mode with a tick. Two methods switch
 * the auto-switch row between enabled and grayed out, and show or hide the allow-access layout.
 * They run once at start and again from the result of a permission request started by the
 * no-location button.
 */
package com.weldetro.smartset.mvp.settings

import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat

import com.anthonycr.grant.PermissionsResultAction
import com.weldetro.smartset.R
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.ui.activities.BaseActivityOld
import com.weldetro.smartset.utils.DayNightMode
import com.weldetro.smartset.utils.DayNightPreferencesUtils
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.PermissionUtils
import com.weldetro.smartset.utils.PermissionsUtils

import kotlinx.android.synthetic.main.activity_day_night_setting.*

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * A class to represent the Day/Night Setting Activity
 */
class SettingsDayNightActivity : BaseActivityOld() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_day_night_setting)
        initMaterialToolbarView()
        setupViews()
        // This must come after setupViews: setting a click listener makes a view clickable again,
        // which would undo the isClickable = false applied when permission is missing.
        checkLocationPermissionAndSetupUI()
        initSwitcherOnStart()
    }

    private fun setupViews() {
        activity_day_night_autoswitch_btn.onClick {
            // Each button calls its toggle only when that mode is not already the default night
            // mode, so tapping the current choice again does nothing.
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_AUTO_TIME)
                toggleAutoSwitch()
        }
        activity_day_night_day_only_btn.onClick {
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO)
                toggleDayMode()
        }
        activity_day_night_night_only_btn.onClick {
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES)
                toggleNightMode()
        }
        activity_day_night_setting_no_location_btn.onClick { askLocationPermissionAndSetupUI() }
    }

    private fun initMaterialToolbarView() {
        activity_day_night_material_toolbar.setLeftIconImageRes(R.drawable.ic_back)
        activity_day_night_material_toolbar.setToolbarTitleText(R.string.settingsListAppSettingsDayNightView)
        activity_day_night_material_toolbar.setLeftIconClickListener(View.OnClickListener {
            onBackPressed()
        })
    }

    /**
     * The toolbar back icon also ends up here, so both back paths use the animated exit.
     */
    override fun onBackPressed() {
        onBackPressedWithBackAnim()
    }

    private fun checkLocationPermissionAndSetupUI() {
        if (!PermissionUtils.checkLocationPermission(this)) {
            grayOutAutoSwitchAndShowAllowAccessLayout()
        } else {
            setAutoSwitchDefaultModeAndHideAllowAccessLayout()
        }
    }

    private fun askLocationPermissionAndSetupUI() {
        PermissionUtils.askLocationPermission(this, object : PermissionsResultAction() {
            override fun onGranted() {
                setAutoSwitchDefaultModeAndHideAllowAccessLayout()
            }

            // A denial puts the row back in its disabled state, so the allow-access layout stays
            // visible for another attempt.
            override fun onDenied(permission: String) {
                grayOutAutoSwitchAndShowAllowAccessLayout()
            }
        })
    }

    private fun grayOutAutoSwitchAndShowAllowAccessLayout() {
        // Turning off clicks plus the gray colors shows the row as disabled; the divider is hidden
        // while the allow-access layout is shown.
        activity_day_night_autoswitch_btn.isClickable = false
        activity_day_night_setting_auto_switch_text.setTextColor(ContextCompat.getColor(this, R.color.lightGray))
        activity_day_night_autoswitch_btn.setBackgroundColor(ContextCompat.getColor(this, R.color.backgroundGray))
        activity_day_night_setting_no_location_layout.show()
        auto_switch_top_divider.hide()
    }

    private fun setAutoSwitchDefaultModeAndHideAllowAccessLayout() {
        activity_day_night_autoswitch_btn.isClickable = true
        activity_day_night_setting_auto_switch_text.setTextColor(ContextCompat.getColor(this, R.color.darkGrayTitles))
        val outValue = TypedValue()
        // Resolving the theme attribute with resolveRefs set to true yields a drawable resource
        // id, which restores the standard touch feedback in place of the flat gray background.
        theme.resolveAttribute(R.attr.selectableItemBackground, outValue, true)
        activity_day_night_autoswitch_btn.setBackgroundResource(outValue.resourceId)
        activity_day_night_setting_no_location_layout.hide()
        auto_switch_top_divider.show()
    }

    private fun initSwitcherOnStart() {
        val lastDayNight = DayNightPreferencesUtils.getLastSavedDayNightType(this@SettingsDayNightActivity)

        // A tick is chosen when permission is granted or a mode was saved. A saved value of 1
        // marks day and 2 marks night. Otherwise the auto-switch tick appears only if permission
        // is granted. With no permission and a saved NONE, the day tick is shown. Ticks are only
        // shown here, never hidden.
        if (PermissionsUtils.checkPermission(this, PermissionType.LOCATION) ||
                lastDayNight != DayNightMode.NONE) {
            when {
                lastDayNight?.value == 1 ->
                    activity_day_setting_tick.visibility = View.VISIBLE //DayMode
                lastDayNight?.value == 2 ->
                    activity_night_setting_tick.show() //NightMode
                PermissionsUtils.checkPermission(this, PermissionType.LOCATION) ->
                    activity_autoswitch_setting_tick.show() //AutoSwitch Mode
            }
        } else {
            activity_day_setting_tick.show()
        }
    }

}
