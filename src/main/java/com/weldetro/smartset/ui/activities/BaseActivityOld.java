/*
 * Base activity that connects each screen extending it to the shared Bluetooth headset. onCreate
 * gets the headset (creating it if needed), registers this activity for version, service-state,
 * connection, settings, grouping and disconnect-status callbacks, and builds a fixed set of themed
 * dialogs; onDestroy removes the same registrations. Headset events become dialogs: lost
 * connection, a pairing search with a two-minute timeout, conference, shutdown, Bluetooth off, and
 * outdated or unsupported firmware. Call states become a full-screen active-call fragment. Dialogs
 * are shown or dismissed only while this instance is the application's current visible activity,
 * which onResume records.
 */
package com.weldetro.smartset.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.anthonycr.grant.PermissionsManager;
import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.listeners.BluetoothConnectionListener;
import com.weldetro.bluetooth.listeners.DisconnectStatusListenner;
import com.weldetro.bluetooth.listeners.GroupingRecordListener;
import com.weldetro.bluetooth.listeners.OnBluetoothStateChanged;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.listeners.SettingsResponse;
import com.weldetro.bluetooth.listeners.VersionCheckerListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.intercom.ICPairNonCardoRider;
import com.weldetro.bluetooth.packet.messeges.intercom.ICPairRider;
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.smartset.BluetoothPairingService;
import com.weldetro.smartset.PairingType;
import com.weldetro.smartset.R;
import com.weldetro.smartset.base.services.ASRVoiceRecognitionHelper;
import com.weldetro.smartset.device.Device;
import com.weldetro.smartset.ui.CardoConnectApplication;
import com.weldetro.smartset.ui.dialog.FullScreenActiveCallDialog;
import com.weldetro.smartset.utils.DayNightMode;
import com.weldetro.smartset.utils.DayNightPreferencesUtils;
import com.weldetro.smartset.utils.GeneralDeviceUtils;
import com.weldetro.smartset.utils.MiuiUtils;
import com.weldetro.smartset.utils.NightModeHelper;
import com.weldetro.smartset.utils.RateAppHandler;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.weldetro.smartset.utils.ThirdPartyApplicationHelper;
import com.weldetro.smartset.utils.analytics.AnalyticsUtils;

import java.util.concurrent.TimeUnit;

public class BaseActivityOld extends AppCompatActivity implements BluetoothConnectionListener, DisconnectStatusListenner,
        SettingsResponse, GroupingRecordListener, OnBluetoothStateChanged,
        ServiceStateListener, VersionCheckerListener {

    /**
     * Application singleton, set in onCreate; it holds the visible-activity slot used by isActive,
     * the list of activities to finish and the day/night listener list.
     */
    protected CardoConnectApplication mCardoConnectApplication;

    /**
     * Built in onCreate from the headset; showMaterialDialog reads isMySpinConnected from it, so
     * it must exist before any dialog is shown.
     */
    protected GeneralDeviceUtils mGeneralDeviceUtils;

    @SuppressWarnings("unused")
    private static final String TAG = BaseActivityOld.class.getSimpleName();

    /**
     * Each dialog below is built once in initMaterialDialogs with the theme of that moment and
     * reused; they stay null until onCreate runs.
     */
    private MaterialDialog mDisconnectedDialog;

    private MaterialDialog mConnectionWasLostDueToResetPairingDialog;

    private MaterialDialog mTurnedOffDialog;

    private MaterialDialog mBluetoothTurnOffDialog;

    private MaterialDialog mUnableToPairDialog;

    private MaterialDialog mConferenceDialog;

    private MaterialDialog mOutDatedDialog;

    private MaterialDialog mNotCompatibleDialog;

    private MaterialDialog mHeadsetSearchingDialog;

    /**
     * Set when the conference dialog is shown so repeated conference statuses don't show it again;
     * only dismissAllDisconnectedDialogs resets it.
     */
    private boolean wasConferenceDialogShown = false;

    private RateAppHandler rateAppHandler;

    protected BluetoothHelper mBluetoothHelper;

    protected BluetoothHeadset mBluetoothHeadset;

    private ASRVoiceRecognitionHelper asrVoiceRecognitionHelper;

    /**
     * Two-minute pairing timeout, started when a pairing disconnect status arrives; onTick does
     * nothing, and it is cancelled by dismissAllDisconnectedDialogs and onDestroy so a reply or
     * teardown stops the fallback.
     */
    CountDownTimer mUnableToPairUnsuccess = new CountDownTimer(TimeUnit.MINUTES.toMillis(2), 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Runs only if nothing cancelled the timer within the two minutes, turning the
            // searching spinner into the lost-connection dialog.
            showNotConnectedScreenAfterTimerWasFinished();
        }
    };

    public BaseActivityOld() {
        // The recognition helper singleton is taken at construction, but it is subscribed only in
        // onCreate and unsubscribed in onDestroy.
        asrVoiceRecognitionHelper = ASRVoiceRecognitionHelper.Companion.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters below: setupBluetoothHeadset must give a non-null headset before listeners
        // are added and GeneralDeviceUtils is built from it.
        MiuiUtils.setMiuiStatusBarDarkMode(this, true);
        mBluetoothHelper = BluetoothHelper.getInstance();
        mCardoConnectApplication = CardoConnectApplication.getInstance();
        mBluetoothHeadset = mBluetoothHelper.getBluetoothHeadset();
        setupBluetoothHeadset();
        addHeadsetListeners();
        mGeneralDeviceUtils = new GeneralDeviceUtils(mBluetoothHeadset);
        // This registration lets notifyDayNightModeListeners, called by the toggle methods, reach
        // this activity; it is undone in onDestroy.
        mCardoConnectApplication.addToDayNightModeListListeners(this);
        initMaterialDialogs();
        // Registered so the clearALL methods can finish this activity along with the others.
        mCardoConnectApplication.addActivitiesToFinish(this);
        asrVoiceRecognitionHelper.subscribeToServices(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded to PermissionsManager so its pending requests can
        // complete; super is not called here.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The on/off callback is a single slot, not a list, so each resume claims it for the most
        // recently resumed activity.
        mBluetoothHeadset.setOnBluetoothStateChanged(this);
        // From here on isActive returns true for this instance, which enables the show and dismiss
        // helpers.
        mCardoConnectApplication.setCurrentVisibleActivity(this);

        if (!mBluetoothHeadset.isConnected()) {
            // Only when the headset reports it is not connected is startService called, so a
            // connected headset is left alone on every resume.
            mBluetoothHeadset.startService();
        }
        AnalyticsUtils.addScreenView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled first so a pending timeout cannot show a dialog on a destroyed activity.
        mUnableToPairUnsuccess.cancel();
        // The single on/off slot is cleared only while this activity still owns it.
        if (isActive()) {
            mBluetoothHeadset.setOnBluetoothStateChanged(null);
        }
        // These removals mirror addHeadsetListeners one for one; missing one would keep this
        // destroyed activity referenced by the headset and still receiving callbacks.
        mBluetoothHeadset.removeBluetoothConnectionListener(this);
        mBluetoothHeadset.removeVersionCheckerListener(this);
        mBluetoothHeadset.removeDisconnectStatusListener(this);
        mBluetoothHeadset.removeSettingsResponseListener((this));
        mBluetoothHeadset.removeGroupingRecordListener(this);
        mBluetoothHeadset.removeServiceStateListener(this);
        mCardoConnectApplication.removeFromDayNightListListeners(this);
        mCardoConnectApplication.removeActivitiesToFinish(this);
        asrVoiceRecognitionHelper.unsubscribeFromServices();
    }

    @Override
    public void onDeviceConnecting() {
    }

    @Override
    public void onDeviceDisconnected() {
        // The lost-connection dialog appears only when the version checker exists and reported
        // SUPPORTED and the service message handler holds no DisconnectService; otherwise the
        // disconnect-status handler or the version dialogs cover the case.
        if (mBluetoothHeadset.getVersionChecker() != null
                && mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.SUPPORTED
                && mBluetoothHeadset.getServiceMessagesHandler().getDisconnectService() == null) {
            showMaterialDialog(mDisconnectedDialog);
        }
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onDisconnectStatusListenner(DisconnectService.DisconnectStatus status) {
        // Statuses map to dialogs: conference shows once, pairing starts the timeout and a
        // spinner, resetPairing shows its own lost-connection text, and shutdown shows the
        // turned-off dialog only when visible; any other status does nothing.
        if (status == DisconnectService.DisconnectStatus.conference) {
            if (!wasConferenceDialogShown) {
                showConferenceStartDialog();
                wasConferenceDialogShown = true;
            }
        } else if (status == DisconnectService.DisconnectStatus.pairing) {
            // If no settings response or status arrives within two minutes, the timer replaces the
            // spinner with the lost-connection dialog.
            startUnableToPairDialog();
            showMaterialDialog(mHeadsetSearchingDialog);
        } else if (status == DisconnectService.DisconnectStatus.resetPairing) {
            showMaterialDialog(mConnectionWasLostDueToResetPairingDialog);
        } else if (status == DisconnectService.DisconnectStatus.shutdown && isActive()) {
            showMaterialDialog(mTurnedOffDialog);
        }

    }

    private void showNotConnectedScreenAfterTimerWasFinished() {
        // Skipped when another activity is visible, since the helpers would ignore this instance
        // anyway.
        if (isActive()) {
            dismissMaterialDialog(mHeadsetSearchingDialog);
            // onDeviceDisconnected may already show mDisconnectedDialog; the following show call
            // then does nothing because showMaterialDialog skips a dialog that is already showing.
            onDeviceDisconnected();
            showMaterialDialog(mDisconnectedDialog);
        }
    }

    private void startUnableToPairDialog() {
        mUnableToPairUnsuccess.start();
    }

    /**
     * Clears every disconnect-related dialog, stops the pairing timeout and re-arms the one-time
     * conference dialog; dismissals only take effect while this activity is visible.
     */
    private void dismissAllDisconnectedDialogs() {
        dismissMaterialDialog(mTurnedOffDialog);
        dismissMaterialDialog(mDisconnectedDialog);
        dismissMaterialDialog(mConnectionWasLostDueToResetPairingDialog);
        dismissMaterialDialog(mBluetoothTurnOffDialog);
        dismissMaterialDialog(mConferenceDialog);
        dismissMaterialDialog(mHeadsetSearchingDialog);
        mUnableToPairUnsuccess.cancel();
        wasConferenceDialogShown = false;
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        // A settings response means the headset is talking again, so any disconnect, search or
        // conference dialog is removed.
        dismissAllDisconnectedDialogs();
    }

    private void showConferenceStartDialog() {
        if (isActive()) {
            // The content is set just before showing because the dialog was built with an empty
            // content string.
            mConferenceDialog.setContent(getString(R.string.bluetoothIntercomPairedRidersConferenceStartedDescription));
            showMaterialDialog(mConferenceDialog);
        }
    }

    protected void onBackPressedWithBackAnim() {
        finish();
        // Exit animation mirrors startActivityWithRightAnimation: leave to the right on back,
        // enter from the right on forward.
        overridePendingTransition(R.anim.enter_from_left, R.anim.enter_to_right);
    }

    protected Theme getCurrentTheme() {
        // LIGHT is the default, so any night mode other than NIGHT, such as an automatic one, also
        // gives LIGHT.
        Theme theme = Theme.LIGHT;
        if (NightModeHelper.getUiNightMode(this) == NightModeHelper.DayNightMode.DAY) {
            theme = Theme.LIGHT;
        } else if (NightModeHelper.getUiNightMode(this) == NightModeHelper.DayNightMode.NIGHT) {
            theme = Theme.DARK;
        }
        return theme;
    }

    public void startActivityWithRightAnimation(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.enter_to_left);
    }

    private void initMaterialDialogs() {
        // The theme is read once here, so dialogs built now keep it even if the day/night mode
        // changes later.
        final Theme currentTheme = getCurrentTheme();

        mConferenceDialog = new MaterialDialog.Builder(this)
                .title(R.string.bluetoothIntercomPairedRidersConferenceStarted)
                .content("")
                .theme(currentTheme)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.main_active_color))
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // The conference, reset-pairing, turned-off and lost-connection dialogs
                        // all end the same way: dismiss, then finish all activities and return
                        // home in disconnected state.
                        clearALLActivitiesAndStartHome();
                    }
                })
                .build();
        mHeadsetSearchingDialog = new MaterialDialog.Builder(this)
                .title(R.string.commonActionsPleaseWait)
                .theme(currentTheme)
                .content(R.string.commonConnectionSearchingForHeadset)
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(ContextCompat.getColor(this, R.color.main_active_color))
                .build();
        mConnectionWasLostDueToResetPairingDialog = new MaterialDialog.Builder(this).title(R.string.commonConnectionConnectionLost).content(R.string.commonConnectionReset)
                .positiveText(R.string.commonActionsOk).positiveColor(ContextCompat.getColor(this, R.color.main_active_color))
                .theme(currentTheme)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        clearALLActivitiesAndStartHome();
                    }
                })
                .build();
        mTurnedOffDialog = new MaterialDialog.Builder(this).title(R.string.commonConnectionTurnedOff).content(R.string.commonConnectionTurnOn)
                .positiveText(R.string.commonActionsOk).positiveColor(ContextCompat.getColor(this, R.color.main_active_color))
                .cancelable(false).theme(currentTheme)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        clearALLActivitiesAndStartHome();
                    }
                })
                .build();

        mDisconnectedDialog = new MaterialDialog.Builder(this).title(R.string.commonConnectionConnectionLost).content(R.string.commonConnectionReconnect)
                .positiveText(R.string.commonActionsOk).theme(currentTheme).cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        clearALLActivitiesAndStartHome();
                    }
                })
                .build();

        mOutDatedDialog = new MaterialDialog.Builder(this)
                .positiveText(R.string.commonActionsOk)
                .theme(currentTheme)
                .title(R.string.commonConnectionConnectionLost).content(R.string.commonConnectionReconnect).cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Unlike the others this callback doesn't dismiss the dialog itself;
                        // clearALLActivitiesAndStartHomeUpdateFirmware does it before finishing
                        // the activities.
                        clearALLActivitiesAndStartHomeUpdateFirmware();
                    }
                })
                .build();

        mNotCompatibleDialog = new MaterialDialog.Builder(this)
                .title(R.string.homeNotCompatibleNotCompatibleApp)
                .content(R.string.homeNotCompatibleNotCompatibleAppDescription)
                .positiveText(R.string.homeNotCompatibleOpenApp)
                .autoDismiss(false)
                .theme(currentTheme)
                .negativeText(R.string.bluetoothIntercomPairingDismiss)
                .positiveColor(ContextCompat.getColor(this, R.color.main_active_color))
                .negativeColor(ContextCompat.getColor(this, R.color.main_active_color))
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The hard-coded package name is passed as is to the helper that launches
                        // another application.
                        ThirdPartyApplicationHelper.startThirdPartyApplication(BaseActivityOld.this, "com.cardoapps.smartset");
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        clearALLActivitiesAndStartHomeIncompatibleApp();
                    }
                })
                .build();

        mBluetoothTurnOffDialog = new MaterialDialog.Builder(this)
                .title(R.string.disconnectedAlertsUnitTurnOnBluetoothHeader)
                .content(R.string.disconnectedAlertsUnitTurnOnBluetoothFooter)
                .positiveText(R.string.commonActionsOk)
                .cancelable(false)
                .theme(currentTheme)
                .negativeText(R.string.settingsListTitleSettings)
                .positiveColor(ContextCompat.getColor(this, R.color.main_active_color))
                .negativeColor(ContextCompat.getColor(this, R.color.main_active_color))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Positive returns home in disconnected state; negative opens the system
                        // Bluetooth settings screen while this dialog stays as it is.
                        clearALLActivitiesAndStartHome();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        BaseActivityOld.this.startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
                    }
                })
                .build();
        mUnableToPairDialog = new MaterialDialog.Builder(this)
                .title(R.string.bluetoothIntercomPairingUnableToPair)
                .content(R.string.bluetoothIntercomPairingFailed)
                .negativeText(R.string.commonActionsCancel)
                .positiveText(R.string.bluetoothIntercomPairingRetry)
                .theme(currentTheme)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull final DialogAction which) {
                        // Retry re-sends a pairing packet on the channel stored by
                        // BluetoothPairingService, choosing one of two packet types by the last
                        // pairing type, then flags pairing as started again.
                        if (BluetoothPairingService.getLastPairingType() == PairingType.CARDO) {
                            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICPairRider(BluetoothPairingService.getPairingChannel()));
                        } else {
                            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICPairNonCardoRider(BluetoothPairingService.getPairingChannel()));
                        }
                        BluetoothPairingService.setBluetoothPairingStarted(true);
                    }
                })
                .build();
        // Created here so onDeviceStatusSeted can ask it about the rate-app dialog after each
        // version check.
        rateAppHandler = new RateAppHandler(this);
    }

    public void clearALLActivitiesAndStartHome() {
        // The call fragment is removed first so it isn't left over the home screen after the other
        // activities are finished.
        finishActiveCallDialog();
        CardoConnectApplication.getInstance().finishActivities();
        // Home is told to show its disconnected state; the other two variants below send the
        // firmware-update or incompatible-app state instead.
        CardoConnectApplication.getInstance().notifyHomeActivityDisconnectUI();
    }

    public void clearALLActivitiesAndStartHomeUpdateFirmware() {
        dismissMaterialDialog(mOutDatedDialog);
        CardoConnectApplication.getInstance().finishActivities();
        // The device type comes from the headset at click time, not from the value used when the
        // dialog's text was formatted.
        CardoConnectApplication.getInstance().notifyHomeActivityUpdateFirmwareUI(GeneralDeviceUtils.getDeviceType(mBluetoothHeadset));
    }

    public void clearALLActivitiesAndStartHomeIncompatibleApp() {
        CardoConnectApplication.getInstance().finishActivities();
        CardoConnectApplication.getInstance().notifyHomeActivityIncompatibleAppUI();

    }

    //this catches the bluetooth being turned on/off
    @Override
    public void onBluetoothStateChanged(boolean isOn) {
        // Off shows the turn-on-Bluetooth dialog; on dismisses it, but only if this activity is
        // the visible one.
        if (isOn) {
            dismissMaterialDialog(mBluetoothTurnOffDialog);
        } else {
            showMaterialDialog(mBluetoothTurnOffDialog);
        }
    }

    /**
     * Handles the incoming outgoing screens
     *
     * @param lastServiceType last service type
     */
    private void handleIncomingOutgoingScreens(StateType lastServiceType) {
        // Establish states first store the call direction, true for incoming, then show the call
        // screen. Active-call states show it using the stored direction. Connected or
        // icStateActive closes it, and any other state is ignored.
        if (lastServiceType == StateType.headsetOutgoingCallEstablish ||
                lastServiceType == StateType.headsetIncomingCallEstablish) {
            SharedPreferenceUtils.putActiveCallDirectionInfo(this, lastServiceType == StateType.headsetIncomingCallEstablish);
            handleIncomingOutComingCalls();
        } else if (lastServiceType == StateType.headsetActiveCallNoSCO ||
                lastServiceType == StateType.headsetActiveCallSCO) {
            handleIncomingOutComingCalls();
        } else if (lastServiceType == StateType.headsetConnected || lastServiceType == StateType.icStateActive) {
            finishActiveCallDialog();
        }
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        // Every service-state update is routed by its state type alone.
        handleIncomingOutgoingScreens(headsetStateHelper.getStateType());
    }

    @Override
    public void onNameUpdateListener(String text) {

    }

    @Override
    public void onGroupingRecordListenerConnected(GroupingRecord groupingRecord) {

    }

    @Override
    public void onDeviceStatusSeted(VersionChecker.DeviceStatus deviceStatus) {
        // A fresh version verdict replaces any disconnect dialogs before the verdict's own dialog
        // is chosen.
        dismissAllDisconnectedDialogs();
        HSTypeConfig.DeviceType deviceType = null;
        // Both the configs helper and its HSTypeConfig may be absent, leaving deviceType null.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig() != null) {
            deviceType = mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType();
        }
        // Called for every status, including SUPPORTED, with the visibility flag so the handler
        // can decide whether to show anything.
        rateAppHandler.handleRateAppDialog(isActive());
        if (deviceStatus == VersionChecker.DeviceStatus.NOT_SUPPORTED) {
            showMaterialDialog(mNotCompatibleDialog);
        } else if (deviceStatus == VersionChecker.DeviceStatus.OUT_DATED) {
            // An OUT_DATED status with no known device type shows nothing, since the title and
            // text need the device name.
            if (deviceType != null) {
                String deviceName = deviceType.getDeviceName();
                // Example: device name "X" goes into the outdated title and description resource
                // templates through String.format before showing.
                mOutDatedDialog.setTitle(String.format(getString(R.string.homeNotCompatibleOutdatedFirmwareTitle), deviceName));
                mOutDatedDialog.setContent(String.format(getString(R.string.homeNotCompatibleOutdatedFirmwareDescription), deviceName));
                // Shown directly with show(), so neither the visible-activity check nor the
                // isMySpinConnected check in showMaterialDialog applies here.
                mOutDatedDialog.show();
            }
        }
    }

    /**
     * Only the latest call fragment is kept; it is null until a call state shows one and is reset
     * to null when the call ends.
     */
    private FullScreenActiveCallDialog mFullScreenActiveCallDialog;

    protected Boolean isFullScreenActiveCallDialogShown() {
        // Counts as shown only while the fragment is added to a fragment manager; a non-null but
        // removed fragment returns false.
        if (mFullScreenActiveCallDialog != null && mFullScreenActiveCallDialog.isAdded()) {
            return true;
        }
        return false;
    }

    private void showFullScreenActiveCallDialog(FullScreenActiveCallDialog.CallType callType) {
        // A new fragment is created each time; callers check isFullScreenActiveCallDialogShown
        // first so a second one isn't added.
        mFullScreenActiveCallDialog = new FullScreenActiveCallDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_CALL_TYPE", callType);
        mFullScreenActiveCallDialog.setArguments(bundle);
        mFullScreenActiveCallDialog.setCancelable(false);
        this.getSupportFragmentManager().beginTransaction()
                .add(mFullScreenActiveCallDialog, "FullScreenActiveDialog")
                .commitAllowingStateLoss();
        AnalyticsUtils.addEvent(getString(R.string.active_call_screen_event));
    }

    private void finishActiveCallDialog(){
        // Nothing happens if no call fragment is added; otherwise it is dismissed and the
        // reference dropped so the next call gets a new one.
        if (isFullScreenActiveCallDialogShown()) {
            mFullScreenActiveCallDialog.dismiss();
            mFullScreenActiveCallDialog = null;
        }
    }

    public void hideKeyboard() {
        // The keyboard is hidden through the focused view's window token; with no focused view
        // nothing is done.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Toggle day mode
     */
    protected void toggleDayMode() {
        // Each toggle sets the app-wide night mode, saves the choice for later launches, then
        // notifies registered activities.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        DayNightPreferencesUtils.INSTANCE.saveLastSavedDayNightType(this, DayNightMode.DAY);
        mCardoConnectApplication.notifyDayNightModeListeners();
    }

    /**
     * Toggle night mode
     */
    protected void toggleNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        DayNightPreferencesUtils.INSTANCE.saveLastSavedDayNightType(this, DayNightMode.NIGHT);
        mCardoConnectApplication.notifyDayNightModeListeners();
    }

    /**
     * Toggle auto switch
     */
    protected void toggleAutoSwitch() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
        DayNightPreferencesUtils.INSTANCE.saveLastSavedDayNightType(this, DayNightMode.AUTO_SWITCH);
        mCardoConnectApplication.notifyDayNightModeListeners();
    }

    private void setupBluetoothHeadset() {
        // When the helper has no headset yet, the device is created from the application context
        // and stored back in the helper so later activities reuse the same instance.
        if (mBluetoothHeadset == null) {
            Device.INSTANCE.initDevice(getApplicationContext());
            mBluetoothHeadset = Device.INSTANCE.getCaipHeadsetHandler();
            mBluetoothHelper.setBluetoothHeadset(mBluetoothHeadset);
        }
    }

    public boolean isActive() {
        return mCardoConnectApplication.getCurrentVisibleActivity() == this;
    }

    private void addHeadsetListeners() {
        // Each listener added here must have a matching removal in onDestroy.
        mBluetoothHeadset.addVersionCheckerListener(this);
        mBluetoothHeadset.addServiceStateListeners(this);
        mBluetoothHeadset.addBluetoothConnectionListener(this);
        mBluetoothHeadset.addSettingsResponseListener(this);
        mBluetoothHeadset.addGroupingRecordListener(this);
        mBluetoothHeadset.addDisconnectStatusListener(this);
    }

    private void handleIncomingOutComingCalls() {
        // Skips when a call fragment is already added, so repeated call states don't stack
        // screens; only the visible activity shows one.
        if (mFullScreenActiveCallDialog == null || !mFullScreenActiveCallDialog.isAdded()) {
            if (!isActive()) {
                return;
            }
            // The call type comes from the direction stored in shared preferences, so active-call
            // states without an establish state reuse the last direction saved.
            if (SharedPreferenceUtils.isIncomingCallType(this)) {
                showFullScreenActiveCallDialog(FullScreenActiveCallDialog.CallType.INCOMING_CALL);
            } else {
                showFullScreenActiveCallDialog(FullScreenActiveCallDialog.CallType.OUTGOING_CALL);
            }
        }
    }

    protected void showMaterialDialog(MaterialDialog dialog) {
        // A dialog is shown only when isMySpinConnected is false, the dialog exists and isn't
        // already showing, and this activity is the visible one; otherwise the call does nothing.
        if (!mGeneralDeviceUtils.isMySpinConnected()) {
            if (dialog != null && !dialog.isShowing()) {
                if (isActive()) {
                    dialog.show();
                }
            }
        }
    }

    protected void dismissMaterialDialog(MaterialDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            // Dismissal also requires this activity to be visible, so a dialog owned by a
            // background activity stays up until it is visible again.
            if (isActive()) {
                dialog.dismiss();
            }
        }
    }
}
