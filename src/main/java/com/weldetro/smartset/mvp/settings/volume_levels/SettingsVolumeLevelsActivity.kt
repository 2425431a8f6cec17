/*
 * Shows the headset's volume levels in a list and lets the user save edits back through the
 * presenter. The presenter pushes levels through updateVolumeLevelsViewState. The first push
 * builds the adapter and later pushes refresh it, but only while no edits are pending. The
 * toolbar's right-hand Save title doubles as the dirty flag: onVolumeSettingsChanged enables it,
 * saveChanges disables it, and onBackPressed checks it to choose between a save-or-discard dialog
 * and leaving directly. setupViews runs before attachPresenter, so the toolbar exists before any
 * level update reads it.
 */
package com.weldetro.smartset.mvp.settings.volume_levels

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.custom_view.MaterialToolbarView
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeModel
import kotlinx.android.synthetic.main.activity_settings_volume_levels.*

class SettingsVolumeLevelsActivity : BaseActivity<SettingsVolumeLevelsPresenter>(), OnVolumeLevelChangedListener,
    ISettingsVolumeLevelsView {

    private var linearLayoutManager: LinearLayoutManager? = null

    private var discardDialog: MaterialDialog? = null

    // Null until the first levels arrive. Whether it is null decides if an update builds the list
    // or refreshes it, and saveChanges does nothing while it is null.
    private var volumeLevelsAdapter: VolumeLevelsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_volume_levels)
        setupViews()
        attachPresenter()
    }

    override fun onVolumeSettingsChanged() {
        // Enabling Save also stops further presenter refreshes, so device updates cannot overwrite
        // the user's unsaved values.
        activity_settings_volume_toolbar.setRightTitleEnable(true)
    }

    override fun onBackPressed() {
        // The save action is enabled only while there are unsaved changes
        if (activity_settings_volume_toolbar.isRightTitleEnabled()) {
            discardDialog?.show()
        } else {
            super.onBackPressedWithBackAnim()
        }
    }

    override fun setupViews() {
        setupToolbar()
        initDialog()
    }

    override fun getPresenter(): SettingsVolumeLevelsPresenter {
        return SettingsVolumeLevelsPresenter.createPresenter()
    }

    override fun updateVolumeLevelsViewState(levels: List<VolumeModel>) {
        // Incoming device values are ignored while edits are pending; once Save is disabled again,
        // the next update is applied.
        if (activity_settings_volume_toolbar.isRightTitleEnabled() == false) {
            if (volumeLevelsAdapter == null) {
                setupRecyclerView(levels)
            } else {
                volumeLevelsAdapter?.setData(levels)
            }
        }
    }

    private fun setupToolbar() {
        activity_settings_volume_toolbar.apply {
            setToolbarTitleText(R.string.audioSettingsVolumesLevelsTitle)
            setRightTitleText(R.string.commonActionsSave)
            setRightTitleTextColor(R.color.toolbar_set_active_color_general)
            // Save starts disabled; only onVolumeSettingsChanged enables it.
            setRightTitleEnable(false)
            setLeftIconClickListener { onBackPressed() }
            setLeftIconImageRes(R.drawable.ic_back)
            setRightTextClickListener { saveChanges() }
        }
    }

    private fun initDialog() {
        // With autoDismiss off and cancelable false, the user must pick Save or Discard, and each
        // button handler leaves the screen itself rather than just closing the dialog.
        discardDialog = MaterialDialog.Builder(this)
            .title(R.string.commonActionsSaveChanges)
            .positiveText(R.string.commonActionsSave)
            .autoDismiss(false)
            .negativeText(R.string.commonActionsDiscard)
            .positiveColor(ContextCompat.getColor(this, R.color.main_active_color))
            .negativeColor(ContextCompat.getColor(this, R.color.main_active_color))
            .cancelable(false)
            .onPositive { _, _ ->
                saveChanges()
                // saveChanges only hands the levels to the presenter, which queues a device
                // operation, so leaving right afterwards does not wait for the headset.
                onBackPressedWithBackAnim()
            }
            .onNegative { _, _ ->
                onBackPressedWithBackAnim()
            }
            .build()
    }

    private fun saveChanges() {
        volumeLevelsAdapter?.let {
            // Save is disabled before the adapter's current list goes to the presenter, which lets
            // device refreshes through again.
            activity_settings_volume_toolbar.setRightTitleEnable(false)
            mPresenter.setNewVolumeLevels(it.getData())
        }
    }

    private fun setupRecyclerView(volumeLevels: List<VolumeModel>) {
        linearLayoutManager = LinearLayoutManager(this)
        // Later checks override earlier ones, and a null availability (no config yet) fails both
        // == true and == false. For example, FM absent, Bluetooth present and DMC absent gives
        // BT_SUPPORT. DMC present always wins, becoming NO_FM_WITH_INTERCOM_SUPPORT when FM is
        // false. With nothing known, the result stays NO_BT_SUPPORT.
        var deviceType = VolumeLevelsDeviceType.NO_BT_SUPPORT
        if (mPresenter.isFmAvailable() == false) {
            deviceType = VolumeLevelsDeviceType.NO_FM_SUPPORT
        }
        if (mPresenter.isBluetoothAvailable() == true) {
            deviceType = VolumeLevelsDeviceType.BT_SUPPORT
        }
        if (mPresenter.isDMCAvailable() == true) {
            deviceType = VolumeLevelsDeviceType.IC_SUPPORT
            if (mPresenter.isFmAvailable() == false) {
                deviceType = VolumeLevelsDeviceType.NO_FM_WITH_INTERCOM_SUPPORT
            }
        }
        // A mutable copy is handed over, so edits made through the adapter do not change the list
        // the presenter passed in.
        volumeLevelsAdapter = VolumeLevelsAdapter(deviceType, this, volumeLevels.toMutableList())
        activity_settings_volume_levels_rv.apply {
            layoutManager = linearLayoutManager
            adapter = volumeLevelsAdapter
        }
    }
}
