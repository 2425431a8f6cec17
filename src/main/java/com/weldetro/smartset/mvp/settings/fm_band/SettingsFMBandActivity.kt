/*
 * Screen where the user picks the headset's FM band from a two-row list and saves it. The
 * presenter pushes the device's band in through onSelectedFMBandChange, which only moves the
 * checkmark. A row tap comes back through onFmBandChangeListener, which stores the choice and
 * enables the toolbar's Save title. While Save is enabled, leaving goes through a save-or-discard
 * dialog.
 */
package com.weldetro.smartset.mvp.settings.fm_band

import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity

import kotlinx.android.synthetic.main.activity_fm_band.*

class SettingsFMBandActivity : BaseActivity<SettingsFMBandPresenter>(), ISettingsFMBandView, IChangeFmBandListener {

    private var discardDialog: MaterialDialog? = null
    // Null until a row is tapped, because device updates never set it.
    private var currentRegion: FMRegionConfig.Region? = null
    //region base class realization
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fm_band)
        initMaterialToolbarView()
        // Views are set up before attachPresenter, so the adapter already exists when a band
        // arrives at onSelectedFMBandChange after that.
        setupViews()
        attachPresenter()
    }

    override fun setupViews() {
        setupRecyclerView()
        initDialog()
    }

    override fun getPresenter(): SettingsFMBandPresenter = SettingsFMBandPresenter.createPresenter()
    //endregion


    //region Actions
    private fun initMaterialToolbarView() {
        toolbar.setLeftIconImageRes(R.drawable.ic_back)
        toolbar.setToolbarTitleText(R.string.localizationSettingOptionFmBand)
        toolbar.setRightTitleTextColor(R.color.toolbar_set_active_color_general)
        // Starts disabled, and onBackPressed treats the enabled state as the marker of an unsaved
        // choice.
        toolbar.setRightTitleEnable(false)
        toolbar.setRightTitleText(R.string.commonActionsSave)
        toolbar.setLeftIconClickListener { onBackPressed() }
        // With no region picked, a tap does nothing and the screen stays open. Otherwise the band
        // is sent to the presenter and the screen closes.
        toolbar.setRightTextClickListener { _ ->
            currentRegion?.let {
                mPresenter.setFmBandToDevice(it)
                onBackPressedWithBackAnim()
            }

        }
    }

    private fun initDialog() {
        // Because autoDismiss and cancelable are both false, the dialog stays up until a button is
        // pressed. Save acts like the toolbar Save, and Discard leaves without sending anything.
        discardDialog = MaterialDialog.Builder(this)
                .title(R.string.commonActionsSaveChanges)
                .positiveText(R.string.commonActionsSave)
                .autoDismiss(false)
                .negativeText(R.string.commonActionsDiscard)
                .positiveColor(ContextCompat.getColor(this, R.color.main_active_color))
                .negativeColor(ContextCompat.getColor(this, R.color.main_active_color))
                .cancelable(false)
                .onPositive{ _, _ ->
                    currentRegion?.let {
                        mPresenter.setFmBandToDevice(it)
                        onBackPressedWithBackAnim()
                    }
                }.onNegative { _, _ -> onBackPressedWithBackAnim() }
                .build()
    }

    override fun onBackPressed() {
        // If the toolbar is null, the safe call compares null with true, which gives false, so the
        // screen leaves directly.
        if (toolbar?.isRightTitleEnabled() == true) {
            discardDialog?.show()
        } else {
            onBackPressedWithBackAnim()
        }
    }


    //endregion
    //region Logic

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        // The list order is the display order, so Japan is the last row and has no divider.
        val fmBandList: MutableList<FMRegionConfig.Region> = mutableListOf(FMRegionConfig.Region.WORLDWIDE, FMRegionConfig.Region.JAPAN)
        val adapter = SettingsFMBandAdapter(fmBandList, this)
        activity_settings_fmband_list_recycler.setLayoutManager(layoutManager)
        activity_settings_fmband_list_recycler.setAdapter(adapter)
    }


    //endregion
    //region Implementation of IView

    override fun onSelectedFMBandChange(fmBand: FMRegionConfig.Region) {
        // The device value only moves the checkmark. It does not enable Save or change
        // currentRegion.
        if (activity_settings_fmband_list_recycler.adapter != null) {
            (activity_settings_fmband_list_recycler.adapter as SettingsFMBandAdapter).setSelectedFmBandValue(fmBand)
        }
    }

    //endregion

    override fun onFmBandChangeListener(fmBand: FMRegionConfig.Region) {
        // Save is enabled even when the tapped band equals the device's band, so saving then
        // resends the same value.
        toolbar.setRightTitleEnable(true)
        currentRegion = fmBand
    }
}
