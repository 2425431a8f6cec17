/*
 * Drives a headset's FM radio from one screen: a ruler scale and text show the current frequency,
 * a three-column grid shows the presets, and buttons play or stop, seek, scan and share. Each user
 * action becomes a packet sent through PacketHandler. When FM is not yet on, the code first powers
 * it on or switches away from music, then sends the real command after a 2-second Handler delay.
 * Headset callbacks for sharing, settings, channels and service state lead into checkFmStatus and
 * checkSharingModeStatuses, which redraw the screen from the state the headset reports. The
 * isEditPresetsModeActive flag is shared across these paths and blocks checkFmStatus while presets
 * are being edited. Listeners are added in onCreate and removed in onDestroy.
 */
package com.weldetro.smartset.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.listeners.ConnectedChannelsListener;
import com.weldetro.bluetooth.listeners.FMSharingListener;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.fm.FMA2DPSwitchToogle;
import com.weldetro.bluetooth.packet.messeges.fm.FMAutotune;
import com.weldetro.bluetooth.packet.messeges.fm.FMChangeCurrentFrequency;
import com.weldetro.bluetooth.packet.messeges.fm.FMPlayStation;
import com.weldetro.bluetooth.packet.messeges.fm.FMPower;
import com.weldetro.bluetooth.packet.messeges.fm.FMResetStations;
import com.weldetro.bluetooth.packet.messeges.fm.FMSaveStation;
import com.weldetro.bluetooth.packet.messeges.fm.FMScan;
import com.weldetro.bluetooth.packet.messeges.fm.FMSeek;
import com.weldetro.bluetooth.packet.messeges.fm.FMSharingToogle;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.modules.FMRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.bluetooth.packet.messeges.services.modules.SharingStatus;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.RadioPresetsViewAdapter;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.listener.FMPickerFinisheActionListener;
import com.weldetro.smartset.listener.OnActivityLayoutGrayOut;
import com.weldetro.smartset.listener.OnFMBottomSheetDialogButtonPressed;
import com.weldetro.smartset.listener.OnFillPresetSlotListener;
import com.weldetro.smartset.listener.OnRadioPresetClickListener;
import com.weldetro.smartset.models.FMFrequency;
import com.weldetro.smartset.ui.dialog.AutotuneDialog;
import com.weldetro.smartset.ui.dialog.FMMenuBottomSheetDialog;
import com.weldetro.smartset.ui.dialog.FMVerticalPresetPickerBottomSheetDialog;
import com.weldetro.smartset.utils.FMMusicFunctionalHelper;
import com.weldetro.smartset.utils.FMMusicUIHelper;
import com.weldetro.smartset.utils.FMStationDiffUtilCallback;
import com.weldetro.smartset.utils.HeadsetAudioUtils;
import com.weldetro.smartset.utils.MiuiUtils;
import com.weldetro.smartset.utils.analytics.AnalyticsUtils;
import com.weldetro.smartset.utils.frequencyscale.RulerValuePicker;
import com.weldetro.smartset.utils.frequencyscale.RulerValuePickerListener;

import java.util.ArrayList;

public class RadioActivityOld extends BaseActivityOld implements ServiceStateListener, FMSharingListener,
        OnRadioPresetClickListener, OnActivityLayoutGrayOut, OnFillPresetSlotListener, ConnectedChannelsListener, OnFMBottomSheetDialogButtonPressed, FMPickerFinisheActionListener {

    public static int scanCounter = 0;
    /**
     * ButterKnife.bind in onCreate fills these views, so they are null until then and no method
     * touching them may run earlier.
     */
    @BindView(R.id.activity_radio_presets_rv) RecyclerView mPresetsRv;
    @BindView(R.id.activity_radio_current_frequency_tv) TextView mCurrentFrequencyTv;
    @BindView(R.id.activity_radio_current_frequency_tv_mzh_static_text) TextView mMhzStaticText;
    @BindView(R.id.activity_radio_start_stop_radio_btn) FrameLayout mPlayStopBtn;
    @BindView(R.id.activity_radio_sharing_preset_layout) FrameLayout mRadioSharingParentLayout;
    @BindView(R.id.activity_radio_play_icon) ImageView mPlayStopIcon;
    @BindView(R.id.activity_radio_sharing_button) FrameLayout mRadioSharingButton;
    @BindView(R.id.ruler_picker) RulerValuePicker mRulerPicker;
    @BindView(R.id.activity_radio_sharing_icon) ImageView mRadioSharingIcon;
    @BindView(R.id.activity_radio_material_toolbar_view) MaterialToolbarView mToolbarView;
    @BindView(R.id.activity_radio_next_icon) ImageView mNextBtnIcon;
    @BindView(R.id.activity_radio_previous_icon) ImageView mPreviousBtnIcon;
    @BindView(R.id.activity_radio_next_station_btn) FrameLayout mNextBtn;
    @BindView(R.id.activity_radio_previous_station_btn) FrameLayout mPreviousBtn;
    private FMMenuBottomSheetDialog mMenuBottomSheetDialog;
    /**
     * One listener instance that the scale setters detach and later re-attach, so moving the ruler
     * from code does not echo a frequency change back to the headset.
     */
    private ValueChangeListener mValueChangeListener = new ValueChangeListener();
    private RadioPresetsViewAdapter mRadioPresetsAdapter;
    /**
     * Backing list handed to the presets adapter; initFMFrequencies and setNewDataToRecyclerView
     * clear it and refill it from the station array, one FMFrequency per stored frequency.
     */
    private ArrayList<FMFrequency> mFrequenciesList = new ArrayList<>();
    /**
     * True while presets are being edited. checkFmStatus returns early while it is set, and
     * onBackPressed then asks about unsaved changes instead of closing the screen.
     */
    private boolean isEditPresetsModeActive = false;
    //Material Dialogs
    private MaterialDialog saveChangeDialog, mResetAllStationsDialog, mFMSharingDialog;
    //Auto Tune Dialog
    private AutotuneDialog mAutotuneDialog;
    private FMVerticalPresetPickerBottomSheetDialog mFMVerticalPresetPickerBottomSheetDialog;
    /**
     * Zero-based index of the last tapped preset. Packets get it plus one, and leaving edit mode
     * uses it to re-highlight the playing preset.
     */
    private int currentPreset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before anything reads them, the ruler range is set
        // before a value is selected on it, and initRecyclerView creates the adapter that
        // checkFmStatus needs at the end.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);
        MiuiUtils.setMiuiStatusBarDarkMode(this, true);
        ButterKnife.bind(this);
        showHideFMScaleIfSupported();
        setCurrentRegionFrequencyRange();
        initMaterialToolbarView();
        initHeadsetListeners();
        initMaterialDialogs();
        initRecyclerView();
        hideSharingButtonForSpecificDevices();
        setCurrentFrequencyToScale(FMMusicFunctionalHelper.getCurrentPlayingFrequency());

        checkFmStatus();
    }

    /**
     * Picks one of two ruler ranges from the device region. It runs again on every settings
     * response, so the range follows whatever region the latest configuration reports.
     */
    private void setCurrentRegionFrequencyRange() {
        if (FMMusicFunctionalHelper.isDeviceWorldWide()) {
            mRulerPicker.setMinMaxValue(87, 5, 108, 0);
        } else {
            mRulerPicker.setMinMaxValue(76, 0, 95, 0);
        }
    }

    /**
     * Shows the scale only when the headset supports scanning. INVISIBLE keeps the scale's space
     * in the layout. With no config helper yet, the visibility is left as it is.
     */
    private void showHideFMScaleIfSupported() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            if (mBluetoothHeadset.getHeadsetConfigsHelper().getFMPropsConfig().isScanFuncSupported()) {
                mRulerPicker.setVisibility(View.VISIBLE);
            } else {
                mRulerPicker.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeHeadsetListeners();
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        super.onServiceStateChanged(headsetStateHelper);
        checkFmStatus();
    }

    @Override
    public void onFmSharingServiceStatusChanged(SharingStatus status) {
        checkFmStatus();
    }

    /**
     * Three outcomes: sharing not possible grays the button out; sharing active highlights it,
     * shows the hint and closes the waiting dialog; sharing possible but off restores the default
     * button and hides the hint.
     */
    private void checkSharingModeStatuses() {
        if (HeadsetAudioUtils.isAbleToShareFM(mBluetoothHeadset)) {
            if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
                //Dismiss the waiting dialog once the headset reports FM sharing
                dismissFMSharingDialogIfActive();
                FMMusicUIHelper.setSharingButtonFMSharingActive(this, mRadioSharingButton, mRadioSharingIcon);
                mToolbarView.setHintTitleText(R.string.musicSharingSharingModeActivated);
                mToolbarView.showHintText();
            } else {
                mToolbarView.hideHintText();
                FMMusicUIHelper.setSharingButtonDefaultState(this, mRadioSharingButton, mRadioSharingIcon);
            }
        } else {
            FMMusicUIHelper.setSharingButtonGrayedOut(this, mRadioSharingButton, mRadioSharingIcon);
        }
    }

    @Override
    public void onRadioPresetClick(int currentPreset) {
        this.currentPreset = currentPreset;
        playFMPreset(currentPreset);
    }

    /**
     * With FM on, FMPlayStation goes out at once with the preset plus one, so preset 0 becomes
     * station 1. Otherwise FM is powered on first and the station is sent 2000 ms later. The
     * delayed lambda reads currentPreset when it runs.
     */
    private void playFMPreset(int preset) {
        if (HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPlayStation(currentPreset + 1));
        } else {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
            new Handler().postDelayed(() -> PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPlayStation(currentPreset + 1)), 2000L);
        }
    }

    /**
     * Three paths lead to the same FMAutotune packet: sent at once if FM is on, or 2000 ms after
     * switching from music to FM, or 2000 ms after powering FM on.
     */
    private void startAutoTune() {
        if (HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMAutotune());
        } else if (HeadsetAudioUtils.isMusicActive(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMA2DPSwitchToogle());
            new Handler().postDelayed(() -> PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMAutotune()), 2000L);
        } else {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
            new Handler().postDelayed(() -> PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMAutotune()), 2000L);
        }
    }

    @Override
    public void onForEditPresetClick() {
        onEditPresetsClick();
    }

    @Override
    public void onEditPresetClickForChooseFrequency(int presetPosition, double frequency) {
        mFMVerticalPresetPickerBottomSheetDialog = FMVerticalPresetPickerBottomSheetDialog.newInstance(presetPosition, frequency);
        mFMVerticalPresetPickerBottomSheetDialog.setCancelable(false);
        mFMVerticalPresetPickerBottomSheetDialog.show(getSupportFragmentManager(), "fm_menu_dialog");
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper configs) {
        super.onSuccessSettings(configs);
        setNewDataToRecyclerView(configs);
        setCurrentRegionFrequencyRange();
        showHideFMScaleIfSupported();
        showHideThreeDotsMenuIfSupported();
        checkSharingModeStatuses();
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onBackPressed() {
        if (isEditPresetsModeActive) {
            if (mRadioPresetsAdapter.areThereAnyChangesInPresets()) {
                if (saveChangeDialog != null && !saveChangeDialog.isShowing()) {
                    saveChangeDialog.show();
                }
            } else {
                mRadioPresetsAdapter.setFlagForEditModeFalse();
                mRadioPresetsAdapter.cancelAllChanges();
                onActivityLayoutNormalState();
            }
        } else {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onActivityLayoutGrayOut() {
        setLayoutViewsGrayedOut();
        mToolbarView.setLeftIconImageRes(R.drawable.ic_back);
        mToolbarView.setRightIconInvisible();
        mToolbarView.setRightTitleVisible();
        mRadioPresetsAdapter.searchForPlayingFrequencyInPresetListAndSetPlaying(FMMusicFunctionalHelper.getCurrentPlayingFrequency(), -1);
        isEditPresetsModeActive = true;
    }

    @Override
    public void onActivityLayoutNormalState() {
        setLayoutViewsDefault();
        mToolbarView.setLeftIconImageRes(R.drawable.ic_close);
        isEditPresetsModeActive = false;
        mToolbarView.setRightIconVisible();
        mToolbarView.setRightTitleInvisible();
        mRadioPresetsAdapter.setFlagForEditModeFalse();
        mRadioPresetsAdapter.searchForPlayingFrequencyInPresetListAndSetPlaying(FMMusicFunctionalHelper.getCurrentPlayingFrequency(), currentPreset);
        checkFmStatus();
    }

    @Override
    public void onFillSlotOnPosition(int currentSlot) {
        PacketHandler.sendPacketToHeadset(
                mBluetoothHeadset, new FMSaveStation(currentSlot, FMMusicFunctionalHelper.getCurrentPlayingFrequency()));
    }

    @Override
    public void onChannelConnected(O2OConnectivityService o2OConnectivityService) {
        checkSharingModeStatuses();
    }

    @Override
    public void onEditPresetsClick() {
        mRadioPresetsAdapter.initEditPresetsMode();
        isEditPresetsModeActive = true;
        onActivityLayoutGrayOut();
    }

    @Override
    public void onAutoTunePresetsClick() {
        startAutoTune();
    }

    @Override
    public void onResetAllPresetsClick() {
        mResetAllStationsDialog.show();
    }


    @OnClick(R.id.activity_radio_previous_station_btn) protected void onPreviousBtnClick() {
        // While a scan is running, a tap only goes to stopScanIfActive and returns. Otherwise it
        // seeks down if seeking is enabled, or else powers FM on.
        if (HeadsetAudioUtils.stopScanIfActive(mBluetoothHeadset)) return;
        if (HeadsetAudioUtils.isFMSeekEnabled(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSeek(FMSeek.SeekType.DOWN));
        } else {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
        }
    }

    @OnClick(R.id.activity_radio_start_stop_radio_btn) protected void onStartStopBtnClick() {
        // The branches in order: a running scan is only stopped. FM on with sharing turns sharing
        // off, shows the wait dialog and powers off 2000 ms later. FM on without sharing powers
        // off at once. Music switches to FM. Anything else powers FM on.
        if (HeadsetAudioUtils.stopScanIfActive(mBluetoothHeadset)) return;
        if (HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
            if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSharingToogle());
                showFMSharingDialog(R.string.fmSharingStoppingSharing);
                new Handler().postDelayed(() -> PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(false)), 2000L);
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(false));
            }
        } else if (HeadsetAudioUtils.isMusicActive(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMA2DPSwitchToogle());
        } else {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
        }
    }

    @OnClick(R.id.activity_radio_next_station_btn) protected void onNextBtnClick() {
        // Mirrors the previous button with an upward seek.
        if (HeadsetAudioUtils.stopScanIfActive(mBluetoothHeadset)) return;
        if (HeadsetAudioUtils.isFMSeekEnabled(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSeek(FMSeek.SeekType.UP));
        } else {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
        }
    }

    @OnClick(R.id.activity_radio_sharing_button) protected void onShareBtnClick() {
        // If sharing is active, it is toggled off behind the wait dialog. Music is first switched
        // to FM, and then startOrStopFMSharing runs at once, without waiting for the switch.
        if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSharingToogle());
            showFMSharingDialog(R.string.fmSharingStoppingSharing);
        } else if (HeadsetAudioUtils.isMusicActive(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMA2DPSwitchToogle());
            startOrStopFMSharing();
        } else {
            startOrStopFMSharing();
        }
    }

    @OnLongClick(R.id.activity_radio_next_station_btn) protected boolean onNextStationLongClick() {
        // Every link of the config chain is null-checked before scanning up. The analytics event
        // is logged only when a scan packet was sent. Returning true consumes the long press in
        // every case.
        if (mBluetoothHeadset != null && mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getFMPropsConfig() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getFMPropsConfig().isScanFuncSupported()) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMScan(FMScan.Scan.UP));
            AnalyticsUtils.addEvent(getString(R.string.fm_scan_up));
        }
        return true;
    }

    @OnLongClick(R.id.activity_radio_previous_station_btn) protected boolean onPreviousStationLongClick() {
        // Same as the long press on next, scanning down instead.
        if (mBluetoothHeadset != null && mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getFMPropsConfig() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getFMPropsConfig().isScanFuncSupported()) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMScan(FMScan.Scan.DOWN));
            AnalyticsUtils.addEvent(getString(R.string.fm_scan_down));
        }
        return true;
    }

    private void resetScanButtonsStatus() {
        // Restores all three transport buttons to their default icons and colours, undoing what
        // updateScanUpDownUI changed.
        FMMusicUIHelper.setRadioButtonState(this, mNextBtn, mNextBtnIcon, R.drawable.ic_next,
                R.drawable.ripple_effect, R.color.fm_section_default_icon_colors);
        FMMusicUIHelper.setRadioButtonState(this, mPreviousBtn, mPreviousBtnIcon, R.drawable.ic_prev,
                R.drawable.ripple_effect, R.color.fm_section_default_icon_colors);
        FMMusicUIHelper.setRadioButtonState(this, mPlayStopBtn, mPlayStopIcon, R.drawable.ic_play,
                R.drawable.ripple_effect, R.color.fm_section_default_icon_colors);
    }

    private void setLayoutGrayedOutForScan() {
        // While scanning, the menu, sharing button, presets and ruler are disabled so that only
        // the transport buttons respond.
        mToolbarView.setRightIconColorFilter(R.color.warmGrey);
        mToolbarView.setRightIconAvailability(false);
        FMMusicUIHelper.setSharingButtonGrayedOut(this, mRadioSharingButton, mRadioSharingIcon);
        mRadioPresetsAdapter.initPresetsGrayedOutMode(true);
        mRulerPicker.setEnableDisableScale(false);
    }

    private void showHideThreeDotsMenuIfSupported() {
        // The menu is disabled only when scanning is unsupported and every preset is empty, since
        // there is then nothing to edit or tune. In every other case, including a missing config
        // helper, it stays enabled.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && !mBluetoothHeadset.getHeadsetConfigsHelper().getFMPropsConfig().isScanFuncSupported()) {
            if (FMMusicFunctionalHelper.areAllPresetsEmpty()) {
                mToolbarView.setRightIconColorFilter(R.color.warmGrey);
                mToolbarView.setRightIconAvailability(false);
            } else {
                mToolbarView.setRightIconColorFilter(R.color.darkGrayElements);
                mToolbarView.setRightIconAvailability(true);
            }
        } else {
            mToolbarView.setRightIconColorFilter(R.color.darkGrayElements);
            mToolbarView.setRightIconAvailability(true);
        }
    }

    private void setLayoutNormalAfterScan() {
        // checkFmStatus calls this first on every refresh, so the scan look comes back only if the
        // headset still reports a scan.
        setLayoutViewsDefault();
        mToolbarView.setLeftIconImageRes(R.drawable.ic_close);
        showHideThreeDotsMenuIfSupported();
        mToolbarView.hideHintText();
        mRadioPresetsAdapter.initPresetsGrayedOutMode(false);
    }

    private void initRecyclerView() {
        // The list is filled before the adapter is built so the first layout already shows the
        // stored presets.
        initFMFrequencies();
        mPresetsRv.setNestedScrollingEnabled(false);
        GridLayoutManager recyclerViewLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mPresetsRv.setLayoutManager(recyclerViewLayoutManager);
        mRadioPresetsAdapter = new RadioPresetsViewAdapter(mFrequenciesList, this);
        mPresetsRv.setAdapter(mRadioPresetsAdapter);
        mPresetsRv.setNestedScrollingEnabled(false);
    }

    private void initMaterialToolbarView() {
        mToolbarView.setLeftIconImageRes(R.drawable.ic_close);
        mToolbarView.setRightIconImageRes(R.drawable.ic_more);
        mToolbarView.setRightIconVisible();
        mToolbarView.setToolbarTitleText(R.string.homeSectionsFmRadio);
        mToolbarView.setRightTitleText(R.string.commonActionsSave);
        mToolbarView.setRightTitleTextColor(R.color.fm_section_active_color);
        mToolbarView.setRightTitleInvisible();
        // The close/back icon goes through onBackPressed, so leaving edit mode and closing the
        // screen follow the same rules.
        mToolbarView.setLeftIconClickListener((View.OnClickListener) v -> onBackPressed());
        mToolbarView.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveChangesForPresets();
            }
        });
        mToolbarView.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showThreeDotsMenu();
            }
        });
    }

    private void saveChangesForPresets() {
        // Does nothing without a station config. Otherwise it writes the adapter's changed
        // frequencies and the selected index into that config, sends it as SetSettings, and then
        // lets the adapter commit its changes.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getFMStationConfig() != null) {
            double[] changedFrequencyArray = FMMusicFunctionalHelper.convertListOfFrequenciesToArrayOfDouble(mRadioPresetsAdapter.getChangedFrequencies());
            mBluetoothHeadset.getHeadsetConfigsHelper().getFMStationConfig().setConfig(changedFrequencyArray, FMMusicFunctionalHelper.getSelectedStationIndex());
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getFMStationConfig()));
            mRadioPresetsAdapter.saveAllChanges();
        }
    }

    private void showThreeDotsMenu() {
        // The menu is told whether all presets are empty and whether scanning is supported, so it
        // can choose its entries.
        if (mBluetoothHeadset != null && mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getFMPropsConfig() != null) {
            mMenuBottomSheetDialog = FMMenuBottomSheetDialog.newInstance(FMMusicFunctionalHelper.areAllPresetsEmpty(), mBluetoothHeadset.getHeadsetConfigsHelper().getFMPropsConfig().isScanFuncSupported());
            mMenuBottomSheetDialog.show(getSupportFragmentManager(), "fm_menu_dialog");
        }
    }

    private void setNewDataToRecyclerView(HeadsetConfigsHelper configs) {
        // The old contents are copied before clearing, so DiffUtil compares the previous presets
        // with the new ones. setNewData runs before dispatchUpdatesTo so the adapter already holds
        // the new list when the change notifications arrive.
        ArrayList<FMFrequency> oldList = new ArrayList<>(mFrequenciesList);
        mFrequenciesList.clear();
        for (double i : configs.getFMStationConfig().getStationsArray()) {
            mFrequenciesList.add(new FMFrequency(i));
        }
        DiffUtil.Callback callback = new FMStationDiffUtilCallback(oldList, mFrequenciesList);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);
        mRadioPresetsAdapter.setNewData(mFrequenciesList);
        diffResult.dispatchUpdatesTo(mRadioPresetsAdapter);
        // When FM is on, the preset matching the headset's FM record (frequency and station ID) is
        // marked as playing.
        if (HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
            FMRecord fmRecord = mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord();
            mRadioPresetsAdapter.searchForPlayingFrequencyInPresetListAndSetPlaying(fmRecord.getFrequency(), fmRecord.getStationID());
        }
    }

    private void initHeadsetListeners() {
        // Added here and removed in removeHeadsetListeners, in matching pairs.
        mBluetoothHeadset.addFMSharingChangedListener(this);
        mBluetoothHeadset.addSettingsResponseListener(this);
        mBluetoothHeadset.addConnectedChannelsListener(this);
    }

    private void removeHeadsetListeners() {
        mBluetoothHeadset.removeFMSharingChangedListener(this);
        mBluetoothHeadset.removeSettingsResponseListener(this);
        mBluetoothHeadset.removeConnectedChannelsListener(this);
    }

    private void initMaterialDialogs() {
        // The dialogs are built once and reused. Discard rolls back the adapter and Save sends the
        // changes; both then leave edit mode.
        saveChangeDialog = new MaterialDialog
                .Builder(this)
                .title(R.string.commonActionsSaveChanges)
                .negativeColor(ContextCompat.getColor(this, R.color.fm_section_active_color))
                .negativeText(R.string.commonActionsDiscard)
                .onNegative((dialog, which) -> {
                    mRadioPresetsAdapter.cancelAllChanges();
                    onActivityLayoutNormalState();

                }).positiveText(R.string.commonActionsSave)
                .positiveColor(ContextCompat.getColor(this, R.color.fm_section_active_color))
                .onPositive((MaterialDialog dialog, DialogAction which) -> {
                    saveChangesForPresets();
                    onActivityLayoutNormalState();
                })
                .build();

        mResetAllStationsDialog = new MaterialDialog.Builder(this)
                .title(R.string.fmMiscResetPresets)
                .content(R.string.fmMiscAllStationsWillBeLost)
                .negativeColor(ContextCompat.getColor(this, R.color.fm_section_active_color))
                .positiveColor(ContextCompat.getColor(this, R.color.fm_section_active_color))
                .positiveText(R.string.commonActionsReset)
                .negativeText(R.string.commonActionsCancel)
                .onPositive((MaterialDialog dialog, DialogAction which) ->
                        new FMResetStations(mBluetoothHeadset))
                .build();

        // Indeterminate, non-cancellable progress dialog shown while sharing starts or stops. Its
        // message is set on each use by showFMSharingDialog.
        mFMSharingDialog = new MaterialDialog
                .Builder(this)
                .title(R.string.commonActionsPleaseWait)
                .cancelable(false)
                .widgetColor(ContextCompat.getColor(this, R.color.fm_section_active_color))
                .progress(true, 0)
                .build();
    }

    private void initFMFrequencies() {
        // Clears first so a second call never duplicates presets. The list stays empty when there
        // is no config helper or no station array.
        mFrequenciesList.clear();
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            double[] stationsArray = FMMusicFunctionalHelper.getStationsArray();
            if (stationsArray == null) return;
            for (double i : stationsArray) {
                mFrequenciesList.add(new FMFrequency(i));
            }
        }
    }

    private void checkFmStatus() {
        // Edit mode freezes the screen so a headset event cannot overwrite unsaved preset edits.
        // After that, the layout is reset to normal and each active state (playing, scanning,
        // autotune, off) is applied on top of it.
        if (isEditPresetsModeActive) return;
        setLayoutNormalAfterScan();
        checkSharingModeStatuses();
        if (HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
            FMMusicUIHelper.setRadioButtonActiveRadio(this, mPlayStopBtn, mPlayStopIcon);
            mRadioPresetsAdapter.searchForPlayingFrequencyInPresetListAndSetPlaying(FMMusicFunctionalHelper.getCurrentPlayingFrequency(), FMMusicFunctionalHelper.getCurrentPlayingStationId());
        }
        if (HeadsetAudioUtils.isFMActiveScanUP(mBluetoothHeadset)) {
            updateScanUpDownUI(true);
        } else if (HeadsetAudioUtils.isFMActiveScanDown(mBluetoothHeadset)) {
            updateScanUpDownUI(false);
        }
        if (HeadsetAudioUtils.isFMAutoTuneActive(mBluetoothHeadset)) {
            // The autotune dialog is created once, and while it is visible its preset progress
            // follows the current station ID. Leaving autotune dismisses it.
            showAutoTuneDialog();
            if (mAutotuneDialog != null && mAutotuneDialog.isVisible()) {
                mAutotuneDialog.updatedConfiguredPresets(FMMusicFunctionalHelper.getCurrentPlayingStationId());
            }
        } else {
            dismissAutoTuneDialog();
        }
        // With FM off, the adapter drops its playing marks. The frequency text and the scale are
        // still updated below.
        if (HeadsetAudioUtils.isFMNotActive(mBluetoothHeadset)) {
            mRadioPresetsAdapter.clearFMFrequencies();
        }
        setCurrentFrequency(String.valueOf(FMMusicFunctionalHelper.getCurrentPlayingFrequency()));
        setSmoothCurrentFrequencyToScale(FMMusicFunctionalHelper.getCurrentPlayingFrequency());
    }

    private void showAutoTuneDialog() {
        // Only one autotune dialog is created at a time. Any fragment already tagged "dialog" is
        // removed first, and the analytics event fires once per new dialog.
        if (mAutotuneDialog == null) {
            mAutotuneDialog = AutotuneDialog.newInstance(FMMusicFunctionalHelper.getCurrentPlayingStationId());

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            mAutotuneDialog.show(ft, "dialog");
            AnalyticsUtils.addEvent(getString(R.string.fm_auto_tune));
        }
    }

    private void dismissAutoTuneDialog() {
        // dismissAllowingStateLoss does not throw if the state was already saved. Clearing the
        // field lets the next autotune build a fresh dialog.
        if (mAutotuneDialog != null && mAutotuneDialog.isVisible()) {
            mAutotuneDialog.dismissAllowingStateLoss();
            mAutotuneDialog = null;
        }
    }

    private void updateScanUpDownUI(boolean isScanUp) {
        // The play button shows active, the button for the scan direction turns orange with a seek
        // icon, and the scanning hint appears before the rest of the screen grays out.
        FMMusicUIHelper.setRadioButtonActiveRadio(this, mPlayStopBtn, mPlayStopIcon);
        if (isScanUp) {
            FMMusicUIHelper.setRadioButtonState(this, mNextBtn, mNextBtnIcon, R.drawable.ic_seek_next, R.drawable.ripple_effect_orange, R.color.backgroundWhite);
        } else {
            FMMusicUIHelper.setRadioButtonState(this, mPreviousBtn, mPreviousBtnIcon, R.drawable.ic_seek_prev, R.drawable.ripple_effect_orange, R.color.backgroundWhite);
        }
        mToolbarView.setHintTitleText(R.string.fmMiscScanningActivated);
        mToolbarView.showHintText();
        setLayoutGrayedOutForScan();
    }

    private void setCurrentFrequency(String currentFrequency) {
        // String.valueOf(0.0) gives "0.0", so a zero frequency shows the fixed text "107.5"
        // instead; any other value is shown as it is.
        if (!currentFrequency.equals("0.0")) {
            mCurrentFrequencyTv.setText(currentFrequency);
        } else {
            mCurrentFrequencyTv.setText("107.5");
        }
    }


    private void setSmoothCurrentFrequencyToScale(double currentFrequency) {
        // The listener is detached so this move from code does not send FMChangeCurrentFrequency.
        // It is re-attached 1000 ms later, after the smooth scroll has had time to settle.
        mRulerPicker.setValuePickerListener(null);
        mRulerPicker.smoothSelectValue(currentFrequency);
        mRulerPicker.postDelayed(() -> mRulerPicker.setValuePickerListener(mValueChangeListener), 1000);
    }

    private void setCurrentFrequencyToScale(double currentFrequency) {
        // Same as the smooth version but jumps straight to the value; onCreate uses it for the
        // first position.
        mRulerPicker.setValuePickerListener(null);
        mRulerPicker.selectValue(currentFrequency);
        mRulerPicker.postDelayed(() -> mRulerPicker.setValuePickerListener(mValueChangeListener), 1000);
    }

    private void showFMSharingDialog(int stringResource) {
        // Each call schedules its own close after 8000 ms. checkSharingModeStatuses closes the
        // dialog earlier once sharing is reported active.
        mFMSharingDialog.setContent(stringResource);
        mFMSharingDialog.show();
        new Handler().postDelayed((Runnable) this::dismissFMSharingDialogIfActive, 8000L);
    }

    private void dismissFMSharingDialogIfActive() {
        // Does nothing when no dialog is showing, so both the timer and the status check can call
        // it safely in any order.
        if (mFMSharingDialog != null && mFMSharingDialog.isShowing()) {
            mFMSharingDialog.cancel();
        }
    }

    //Turns the FM on first if needed, then toggles sharing
    private void startOrStopFMSharing() {
        // When FM is off, the dialog appears at once and the sharing toggle follows 2000 ms after
        // power-on. When FM is already on, the dialog is shown just before the toggle is sent.
        if (!HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
            showFMSharingDialog(R.string.fmSharingInitiatingSharing);
            new Handler().postDelayed(() -> PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSharingToogle()), 2000L);
        } else {
            showFMSharingDialog(R.string.fmSharingInitiatingSharing);
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSharingToogle());
        }
    }

    private void hideSharingButtonForSpecificDevices() {
        // A PPF config with zero supported channels hides the whole sharing area. GONE also
        // removes its space from the layout.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getSupportedChanels().size() == 0) {
            mRadioSharingParentLayout.setVisibility(View.GONE);
        }
    }

    private void setLayoutViewsGrayedOut() {
        // The edit-mode look grays out the frequency text, all buttons and the ruler. Only the
        // presets grid and the toolbar stay active.
        mCurrentFrequencyTv.setTextColor(ContextCompat.getColor(this, R.color.warmGrey));
        mMhzStaticText.setTextColor(ContextCompat.getColor(this, R.color.warmGrey));
        FMMusicUIHelper.setSharingButtonGrayedOut(this, mRadioSharingButton, mRadioSharingIcon);
        FMMusicUIHelper.setFullRadioButtonGrayedOutState(this, mPlayStopBtn, mPlayStopIcon);
        FMMusicUIHelper.setRadioButtonGrayedOutState(this, mPreviousBtn, mPreviousBtnIcon);
        FMMusicUIHelper.setRadioButtonGrayedOutState(this, mNextBtn, mNextBtnIcon);
        mRulerPicker.setEnableDisableScale(false);
    }

    private void setLayoutViewsDefault() {
        // Resets the button icons, re-reads the sharing state, restores the colours and re-enables
        // the buttons and the ruler that edit mode and scanning had disabled.
        resetScanButtonsStatus();
        checkSharingModeStatuses();
        mCurrentFrequencyTv.setTextColor(ContextCompat.getColor(this, R.color.darkGrayElements));
        mMhzStaticText.setTextColor(ContextCompat.getColor(this, R.color.darkGrayElements));
        mPlayStopBtn.setEnabled(true);
        mPlayStopBtn.setClickable(true);
        mNextBtn.setEnabled(true);
        mNextBtn.setClickable(true);
        mPreviousBtn.setEnabled(true);
        mPreviousBtn.setClickable(true);
        mRulerPicker.setEnableDisableScale(true);
    }

    private void onValueChangeRulerManupulation(double value) {
        // Ruler moves are ignored during a scan. Otherwise the frequency is sent at once if FM is
        // on, or 2000 ms after switching from music or powering on.
        if (!HeadsetAudioUtils.isFMScanActive(mBluetoothHeadset)) {
            if (HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMChangeCurrentFrequency(value));
            } else if (HeadsetAudioUtils.isMusicActive(mBluetoothHeadset)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMA2DPSwitchToogle());
                new Handler().postDelayed(() -> PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMChangeCurrentFrequency(value)), 2000L);
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
                new Handler().postDelayed(() -> PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMChangeCurrentFrequency(value)), 2000L);
            }
        }
    }

    @Override
    public void onSaveOnPresetPosition(int presetPosition, double frequencyValue) {
        // A picker result only changes the adapter; nothing reaches the headset until the presets
        // are saved.
        mRadioPresetsAdapter.setFrequencyToPreset(presetPosition, frequencyValue);
    }

    /**
     * Bridges the ruler to the headset. Only the final value sends a packet and logs analytics;
     * values reached while dragging only update the frequency text.
     */
    private class ValueChangeListener implements RulerValuePickerListener {
        @Override
        public void onValueChange(double value) {
            onValueChangeRulerManupulation(value);
            AnalyticsUtils.addEvent(getString(R.string.fm_changed_current_frequency));
        }

        @Override
        public void onIntermediateValueChange(double value) {
            mCurrentFrequencyTv.setText(String.valueOf(value));
        }
    }

}
