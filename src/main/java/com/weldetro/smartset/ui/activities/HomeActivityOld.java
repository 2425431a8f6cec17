/*
 * Home screen for a Bluetooth headset: it picks one of several layouts from the headset's
 * version-check status and feature config, then swaps layouts as connection, Bluetooth, disconnect
 * and status callbacks arrive. onCreate and onAnimationFinished run initUI. While connecting, a
 * 15-second timer runs beside the connecting animation, and a SUPPORTED status plays the connected
 * animation instead. The headset object from the base class is shared state read by nearly every
 * method. Connectivity broadcasts and permission results trigger quick-guide and firmware-info
 * downloads, day/night mode setup and binding of the music service.
 */
package com.weldetro.smartset.ui.activities;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.Html;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.afollestad.materialdialogs.MaterialDialog;
import com.anthonycr.grant.PermissionsResultAction;
import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.weldetro.bluetooth.listeners.BatteryStatusListener;
import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus;
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.PPFConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.BatteryView;
import com.weldetro.smartset.custom_view.ConnectingAnimationView;
import com.weldetro.smartset.listener.AnimationConnectingListener;
import com.weldetro.smartset.listener.OnDisconnectedListenner;
import com.weldetro.smartset.listener.ShowUpdateFWDialogListener;
import com.weldetro.smartset.music.AIDLDumper;
import com.weldetro.smartset.music.service.MusicPlayerService;
import com.weldetro.smartset.mvp.intercom.IntercomActivity;
import com.weldetro.smartset.mvp.music.MusicActivity;
import com.weldetro.smartset.mvp.quick_access.QuickAccessActivity;
import com.weldetro.smartset.mvp.settings.PrivacyPolicyActivity;
import com.weldetro.smartset.mvp.settings.SettingsMainActivity;
import com.weldetro.smartset.network.FetchLatestFWVersionInfo;
import com.weldetro.smartset.network.FetchQuickGuide;
import com.weldetro.smartset.ui.CardoConnectApplication;
import com.weldetro.smartset.utils.BluetoothUtils;
import com.weldetro.smartset.utils.ChromeCustomTabsUtils;
import com.weldetro.smartset.utils.DayNightMode;
import com.weldetro.smartset.utils.DayNightPreferencesUtils;
import com.weldetro.smartset.utils.DeviceTypeUtils;
import com.weldetro.smartset.utils.GeneralDeviceUtils;
import com.weldetro.smartset.utils.NetworkUtil;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.ThirdPartyApplicationHelper;
import com.weldetro.smartset.utils.analytics.AnalyticsUtils;
import com.weldetro.smartset.utils.fw.LatestFWVersionHandler;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Implements the listener interfaces for battery, disconnect, connecting-animation, MySpin
 * connection-state and firmware-dialog callbacks.
 */
public class HomeActivityOld extends BaseActivityOld implements BatteryStatusListener, OnDisconnectedListenner, AnimationConnectingListener, MySpinServerSDK.ConnectionStateListener,ShowUpdateFWDialogListener {

    private static final String TAG = HomeActivityOld.class.getSimpleName();
    /**
     * Static, so it outlives this activity instance: the phone/location/storage permission prompt
     * is made only on the first onCreate in the process, not on recreation.
     */
    private static boolean requestPermissionOnlyOnAppStart = true;

    @BindView(R.id.root_view)
    View parentView;

    @BindView(R.id.connecting_anim_view)
    ConnectingAnimationView mConnectingAnimationView;

    @Nullable
    @BindView(R.id.battery_view)
    BatteryView batteryView;

    @Nullable
    @BindView(R.id.description_text)
    TextView descriptionText;

    @BindView(com.weldetro.mclarenintercom.R.id.activity_settings_device_name)
    TextView deviceName;

    @Nullable
    @BindView(R.id.ufw_description)
    TextView updateFWDescription;

    @Nullable
    @BindView(R.id.device_icon)
    ImageView updateFWDeviceIcon;

    @Nullable
    @BindView(R.id.device_name_connected)
    TextView deviceNameConnected;


    private Intent serviceIntent;
    private NetworkChangeReceiver mNetworkChangeReceiver;
    /**
     * Kept as a field so it can be built once and dismissed later when a disconnect status
     * arrives.
     */
    private MaterialDialog mHSVersionUpdateDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is cleared right after asking, so rotation or reopening the screen does not
        // prompt again.
        if (requestPermissionOnlyOnAppStart) {
            checkPhoneAndLocationPermission();
            requestPermissionOnlyOnAppStart = false;
        }
        // Chooses and binds the layout before the listeners below are registered, so callbacks
        // find bound views.
        initUI();
        CardoConnectApplication.getInstance().setOnDisconnectedListenner(this);
        registerNetworkChangeReciever();
        mBluetoothHeadset.addBatteryStatusListener(this);
        mCardoConnectApplication.removeActivitiesToFinish(this);
        MySpinServerSDK.sharedInstance().registerApplication(getApplication());
        // Binds only if write-storage permission is already granted; otherwise the bind is retried
        // from setupPermissionUtils after the permission result.
        startService();
    }

    private void downloadLatestFWVersionFromServer() {
        // Called on every connectivity broadcast; the request is made only when the network status
        // is connected.
        if (NetworkUtil.getConnectivityStatus(this) == NetworkUtil.NetworkStatus.TYPE_CONNECTED) {
            new FetchLatestFWVersionInfo(this).fetchLatestFwVersionInfo();
        }
    }

    @Override
    public void showFWUpdateListener(String updateMessage) {
        showFirmwareUpdateDialog(updateMessage);
    }

    /**
     * Each call builds a new non-cancelable dialog and replaces the previous reference, then shows
     * it through the no-argument overload.
     */
    private void showFirmwareUpdateDialog(String updateMessage){
        mHSVersionUpdateDialog = new MaterialDialog.Builder(this).title(com.weldetro.smartset.R.string.settingsListHeadsetFirmwareUpdate)
                .content(updateMessage)
                .cancelable(false)
                .positiveText(R.string.commonActionsOk)
                .theme(getCurrentTheme())
                .build();

        showFirmwareUpdateDialog();

    }

    private void showFirmwareUpdateDialog(){
        // Shown only if not already visible and the window has focus; otherwise the built dialog
        // is kept but not shown here.
        if (mHSVersionUpdateDialog != null && !mHSVersionUpdateDialog.isShowing() && hasWindowFocus()) {
            mHSVersionUpdateDialog.show();
        }

    }

    private void setupBatteryView() {
        // The status is null until the headset reports one; in that case the battery view keeps
        // its current value.
        if (mBluetoothHeadset.getServiceMessagesHandler().getBatteryStatus() != null) {
            batteryView.setBatteryStatus(mBluetoothHeadset.getServiceMessagesHandler().getBatteryStatus().getStatus());
        }
    }

    private void setupUnitNameView() {
        // Only some home layouts contain this view, so it may be unbound.
        if (deviceNameConnected == null) return;
        if (mBluetoothHeadset.getDeviceName() != null) {
            deviceNameConnected.setText(mBluetoothHeadset.getDeviceName());
        } else {
            deviceNameConnected.setText(R.string.homeConnectionDisconnected);
        }
    }

    private void startService() {
        if (!PermissionUtils.checkWriteExternalStoragePermission(this)) {
            return;
        }
        serviceIntent = new Intent(this, MusicPlayerService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the binding is held until
        // onDestroy.
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void stopService() {
        // unbindService throws IllegalArgumentException when nothing was bound, e.g. when storage
        // permission was never granted; the catch absorbs that.
        try {
            unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void onAnimationFinished() {
        // Called once the connect animation ends: rebuilds the layout from the now-known device
        // status, then runs the firmware check.
        initUI();
        handleFWUpdateVersion();
    }

    private void handleFWUpdateVersion() {
        // The handler gets this activity, the device type and the firmware version as a Double,
        // and decides on its own whether a popup is needed.
        HSTypeConfig.DeviceType deviceType = GeneralDeviceUtils.getDeviceType(mBluetoothHeadset);
        Double version = GeneralDeviceUtils.getDeviceFWVersion(mBluetoothHeadset);
        LatestFWVersionHandler latestFWVersionHandler = new LatestFWVersionHandler(this,deviceType,version);
        latestFWVersionHandler.checkIfDeviceHasTheLatestFWAndShowPopup();
    }

    private void setUIForConnectingPhoneScreen() {
        // Every layout switch calls setContentView then ButterKnife.bind; without rebinding, the
        // fields would still point at views of the previous, detached layout.
        setContentView(R.layout.activity_home_connecting);
        ButterKnife.bind(this);

        if (mConnectingAnimationView != null) {
            mConnectingAnimationView.startInitialAnimation(this);
        }

        // Starts the 15-second timeout; if nothing cancels it, onFinish plays the animation with
        // false.
        mConnectionTimeOut.start();

        if (deviceName != null) {
            deviceName.setText(R.string.homeConnectionConnecting);
        }

        // Passing null clears the battery display while no headset is connected.
        batteryView.setBatteryStatus(null);
    }

    private void setUIForDisconnectedPhoneScreen() {
        setContentView(R.layout.activity_home_disconnected);
        ButterKnife.bind(this);
        if (deviceName != null) {
            deviceName.setText(R.string.homeConnectionDisconnected);
        }
        batteryView.setBatteryStatus(null);
        // Html.fromHtml lets markup in the string resource render as formatted text.
        descriptionText.setText(Html.fromHtml(getString(R.string.homeDisconnectTitle)));
    }

    private void setDeviceImage(HSTypeConfig.DeviceType deviceType) {
        if(updateFWDeviceIcon != null){
            updateFWDeviceIcon.setImageResource(DeviceTypeUtils.getDeviceDrawableResource(deviceType));
        }
    }

    private void setUIForUpdateFirmWare(HSTypeConfig.DeviceType deviceType) {
        setContentView(R.layout.activity_home_update_fw);
        ButterKnife.bind(this);
        // The format string receives the device's display name and the update URL text as its two
        // arguments.
        updateFWDescription.setText(String.format(Locale.getDefault(), getString(R.string.firmwareSettingsInstructionBodyFirmware), deviceType.getDeviceName(),
                getString(R.string.firmwareSettingsInstructionBodyFirmwareUrl)));
        // Turns the URL part of the description into a link that uses noUnderLineClickSpan.
        PrivacyPolicyActivity.makeLinkableTextView(updateFWDescription, getString(R.string.firmwareSettingsInstructionBodyFirmwareUrl), noUnderLineClickSpan);
        setDeviceImage(deviceType);

    }

    private void setUIForNotSupportedDevice() {
        setContentView(R.layout.activity_home_not_supported);
        ButterKnife.bind(this);
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        super.onSuccessSettings(headsetConfigsHelper);
        if (PermissionUtils.checkWriteExternalStoragePermission(this)) {
            downloadGuideIfNessesary(this);
        }
    }

    /**
     * Sets connected or disconnected texts, then fades descriptionText from 0 to 1 alpha over 500
     * ms; it is made visible at animation start because startInitialAnimation hid it.
     */
    private void animateConnectedText(boolean isAnimateConnected) {
        if (descriptionText != null) {
            if (isAnimateConnected) {
                if (deviceName != null) {
                    deviceName.setText(R.string.homeConnectionUnitConnected);
                }
                descriptionText.setText(R.string.homeConnectionConnected);
            } else {
                if (deviceName != null) {
                    deviceName.setText(R.string.homeConnectionDisconnected);
                }
                descriptionText.setText(Html.fromHtml(getString(R.string.homeDisconnectTitle)));
            }
        }

        ViewAnimator.animate(descriptionText)
                .alpha(0, 1)
                .duration(500)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        if (descriptionText != null) {
                            descriptionText.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .accelerate()
                .start();
    }

    private void animateParentView() {
        // Fades the whole home layout in over 500 ms after initUI has bound a full home layout.
        ViewAnimator.animate(parentView)
                .alpha(0, 1)
                .duration(500)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        if (parentView != null) {
                            parentView.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .accelerate()
                .start();
    }

    /**
     * Decision order: a missing checker or status shows connecting; SUPPORTED with a PPF config
     * picks a home layout; OUT_DATED shows the firmware screen; NOT_SUPPORTED or UKNOWN shows
     * not-supported; anything else, including SUPPORTED without a PPF config, shows disconnected.
     */
    private void initUI() {
        if (mBluetoothHeadset.getVersionChecker() == null || mBluetoothHeadset.getVersionChecker().getDeviceStatus() == null) {
            setUIForConnectingPhoneScreen();
        } else if (mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.SUPPORTED && mBluetoothHeadset.getHeadsetConfigsHelper() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null) {
            PPFConfig ppfConfig = mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig();
            // Example: SUPPORTED, zero supported channels, no DMC, FM present gives
            // activity_home_fc1_with_fm; one or more channels and FM gives activity_home.
            if (ppfConfig.getSupportedChanels().size() > 0 || ppfConfig.isHasDMC()) {
                if (ppfConfig.isHasFM()) {
                    setContentView(R.layout.activity_home);
                } else {
                    setContentView(R.layout.activity_home_pt_ski_without_fm);
                }
            } else {
                if (ppfConfig.isHasFM()) {
                    setContentView(R.layout.activity_home_fc1_with_fm);
                } else {
                    setContentView(R.layout.activity_home_fc1_without_fm);

                }
            }
            ButterKnife.bind(this);
            animateParentView();
            // Name and battery are filled only while connected; otherwise the layout keeps its
            // default texts.
            if (mBluetoothHeadset.isConnected()) {
                setupUnitNameView();
                setupBatteryView();
            }
        } else if (mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.OUT_DATED) {
            setUIForUpdateFirmWare(GeneralDeviceUtils.getDeviceType(mBluetoothHeadset));
        } else if (mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.NOT_SUPPORTED || mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.UKNOWN) {
            setUIForNotSupportedDevice();
        } else {
            setUIForDisconnectedPhoneScreen();
        }
    }

    private void stopMusic(){
        // Pauses only if the player reports playing, so a stopped player is left alone.
        if(AIDLDumper.getInstance(this).isPlaying()){
            AIDLDumper.getInstance(this).pause();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases in this order what onCreate set up: the service binding, the battery listener,
        // the application-wide disconnect listener and the connectivity receiver.
        stopService();
        mBluetoothHeadset.removeBatteryStatusListener(this);
        // Clearing the listener keeps the application object from calling back into this destroyed
        // activity.
        CardoConnectApplication.getInstance().setOnDisconnectedListenner(null);
        unregisterNetworkChangeReceiver();
    }



    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBatteryStatusChange(BatteryStatus.Status batteryStatus) {
        batteryView.setBatteryStatus(batteryStatus);
    }

    @Override
    public void onNameUpdateListener(String unitName) {
        if (deviceNameConnected != null) {
            deviceNameConnected.setText(unitName);
        }
        // The local view is updated before the base class handles the same name.
        super.onNameUpdateListener(unitName);
    }

    @Override
    public void onDeviceConnecting() {
        super.onDeviceConnecting();
        mConnectionTimeOut.start();
        setUIForConnectingPhoneScreen();
    }

    @Override
    public void onDeviceDisconnected() {
        super.onDeviceDisconnected();
        // Playback is paused whenever the headset drops, so music does not keep playing without
        // it.
        setUIForDisconnectedPhoneScreen();
        stopMusic();
    }

    @Override
    public void onError(Exception e) {

    }

    @Optional
    @OnClick(R.id.quick_access)
    protected void onQuickAccessButtonClick() {
        startActivity(new Intent(this, QuickAccessActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Optional
    @OnClick(R.id.open_app)
    protected void onOpenAppButtonClick() {
        // Opens another installed application by its package name through the helper.
        ThirdPartyApplicationHelper.startThirdPartyApplication(this, "com.cardoapps.smartset");
    }


    @Optional
    @OnClick(R.id.music_btn)
    protected void onMusicBtnClick() {
        startActivity(new Intent(this, MusicActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Optional
    @OnClick(R.id.intercom_btn)
    protected void onIntercomBtnClick() {
        startActivity(new Intent(this, IntercomActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Optional
    @OnClick(R.id.phone_btn)
    protected void onPhoneBtnClick() {
        startActivity(new Intent(this, PhoneActivityOld.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Optional
    @OnClick(R.id.radio_btn)
    protected void onRadioBtnClick() {
        startActivity(new Intent(this, RadioActivityOld.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Optional
    @OnClick(R.id.settings_icon)
    protected void onSettingsIconClick() {
        startActivity(new Intent(this, SettingsMainActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    public void onDisconnectStatusListenner(DisconnectService.DisconnectStatus disconnectStatus) {
        super.onDisconnectStatusListenner(disconnectStatus);
        // Removes any firmware dialog first so it does not stay over the disconnected screen.
        dissmisUpdateFWVersionDialog();
        setUIForDisconnectedPhoneScreen();
        stopMusic();
    }

    private void dissmisUpdateFWVersionDialog(){
        if ( mHSVersionUpdateDialog != null && mHSVersionUpdateDialog.isShowing()) {
            mHSVersionUpdateDialog.dismiss();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks Bluetooth each time the screen returns to the foreground.
        mBluetoothHeadset.checkBluetoothState();
        // Registered only while resumed; onPause unregisters it, so connection changes in the
        // background are not received here.
        MySpinServerSDK.sharedInstance().registerConnectionStateListener(this);
    }



    @Override
    protected void onPause() {
        super.onPause();
        MySpinServerSDK.sharedInstance().unregisterConnectionStateListener(this);
    }

    @Override
    public void onBluetoothStateChanged(boolean isOn) {
        super.onBluetoothStateChanged(isOn);
        // Only the off transition changes the UI; turning Bluetooth on leaves the screen as is.
        if (!isOn) {
            setUIForDisconnectedPhoneScreen();
            stopMusic();
        }
    }

    @Override
    public void onConnectionStateChanged(boolean isConnected) {

        // A new MySpin connection replaces this screen with the splash screen and finishes it; a
        // disconnect is ignored here.
        if (isConnected) {
            startActivity(new Intent(this, MySpinSplashScreenActivityOld.class));
            finish();
        }
    }

    private void downloadGuideIfNessesary(Context context) {
        // Needs both network and a connected headset, then a supported device and a serial-number
        // config before the guide is considered.
        if (NetworkUtil.getConnectivityStatus(context) == NetworkUtil.NetworkStatus.TYPE_CONNECTED && mBluetoothHeadset.isConnected()) {
            if (BluetoothUtils.isDeviceSupported() && mBluetoothHeadset.getHeadsetConfigsHelper() != null
                    && mBluetoothHeadset.getHeadsetConfigsHelper().getHSSerialNumberConfig() != null) {
                String deviceType = GeneralDeviceUtils.getDeviceType(mBluetoothHeadset).name();
                // Only the language code is used, e.g. "en" for an English-US device, not the full
                // locale tag.
                String locale = Locale.getDefault().getLanguage();

                FetchQuickGuide fetchQuickGuide = new FetchQuickGuide(this);
                // The fetch runs only when check returns false for this language and device type
                // pair.
                if (!fetchQuickGuide.check(locale, deviceType)) {
                    fetchQuickGuide.fetchByLocaleAndDevice(locale, deviceType);
                }
            }
        }
    }

    /**
     * Click target for the update URL: it opens the update page and draws in cerulean without an
     * underline.
     */
    ClickableSpan noUnderLineClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            ChromeCustomTabsUtils.openURL(HomeActivityOld.this, getString(R.string.cardo_update_url));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Calls super first so the default link styling is applied, then removes the underline
            // and sets the color.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(ContextCompat.getColor(HomeActivityOld.this, R.color.cerulean));
        }
    };

    @Override
    public void onDisconnectedChangeUiListener() {
        setUIForDisconnectedPhoneScreen();
    }

    @Override
    public void onIncompatibleAppUiListener() {
        setUIForNotSupportedDevice();
    }

    @Override
    public void onUpdateFirmWareUiListener(HSTypeConfig.DeviceType deviceType) {
        setUIForUpdateFirmWare(deviceType);
    }

    @Override
    public void onAnimationStarted( boolean isAnimateConnected) {
        animateConnectedText(isAnimateConnected);
    }

    @Override
    public void onAnimationTimeOutConected() {

    }

    /**
     * Field initializer, so the timer exists before onCreate: 15 s is 15000 ms with 1000 ms ticks,
     * and only onFinish acts.
     */
    CountDownTimer mConnectionTimeOut = new CountDownTimer(TimeUnit.SECONDS.toMillis(15), 1000) {

        public void onTick(long millisUntilFinished) {

        }

        public void onFinish() {
            // The animation view is null-checked because it is not present in every layout.
            if (mConnectingAnimationView != null) {
                mConnectingAnimationView.deviceConnectedAnimation(false);
            }
        }

    };

    /**
     * Non-static inner class, so it can call the activity's download methods directly.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            downloadGuideIfNessesary(context);
            downloadLatestFWVersionFromServer();

        }
    }

    private void registerNetworkChangeReciever() {
        // The same instance is reused so the unregister in onDestroy matches what was registered.
        if (null == mNetworkChangeReceiver) {
            mNetworkChangeReceiver = new NetworkChangeReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context, so it must be unregistered on that same context,
        // as onDestroy does.
        getApplicationContext().registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    private void unregisterNetworkChangeReceiver() {
        try {
            getApplicationContext().unregisterReceiver(mNetworkChangeReceiver);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "---> IllegalArgumentException unregisterReceiver mNetworkChangeReceiver");
        }
    }

    /**
     * Runs after any permission result: sets day/night mode from location access, then downloads
     * the guide and binds the service if storage access was granted.
     */
    private void setupPermissionUtils(){
        setupDayNightModeAfterPermissionChanged();
        if (PermissionUtils.checkWriteExternalStoragePermission(this)) {
            downloadGuideIfNessesary(this);
            startService();
        }
    }

    private void checkPhoneAndLocationPermission() {
        // The outcome is handled through onRequestPermissionsResult and setupPermissionUtils, not
        // through these callbacks.
        PermissionUtils.askPhoneAndLocationAndWritePermissionForHomeActivity(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {

            }
            @Override
            public void onDenied(String permission) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for every request code, so any permission dialog result re-applies these settings.
        setupPermissionUtils();
    }

    private void setupDayNightModeAfterPermissionChanged() {
        // With location access and no saved mode (NONE), auto switching is turned on; a saved mode
        // is kept. Without location access, day mode is forced.
        if (PermissionUtils.checkLocationPermission(this)) {
            DayNightMode currentDayNightMode = DayNightPreferencesUtils.INSTANCE.getLastSavedDayNightType(this);
            if (currentDayNightMode == DayNightMode.NONE) {
                toggleAutoSwitch();
            }
        } else {
            toggleDayMode();
        }
    }

    private void setBundleEventToFirebase() {
        // Both values stay "unknown" when the headset configs are absent, so the event is always
        // sent.
        String deviceType = "unknown";
        String firmwareVer = "unknown";

        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            if (mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig() != null) {
                deviceType = GeneralDeviceUtils.getDeviceType(mBluetoothHeadset).name();
            }

            if (mBluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig() != null) {
                // The Double becomes text as Java prints it, e.g. 2.1 becomes "2.1".
                firmwareVer = Double.toString(mBluetoothHeadset.getHeadsetConfigsHelper().getPublicHSVersionConfig().getVersion());
            }
        }

        Log.e(TAG, "Firebase events device: " + deviceType);
        Log.e(TAG, "Firebase events firmwareVersion: " + firmwareVer);

        AnalyticsUtils.addDeviceConnected(deviceType, firmwareVer);
    }

    /**
     * Plays the connected animation and cancels the 15-second timeout so its not-connected
     * animation cannot fire later; the description is hidden until animateConnectedText fades it
     * back in.
     */
    private void startInitialAnimation(){
        if (mConnectingAnimationView != null) {
            mConnectingAnimationView.deviceConnectedAnimation(true);
        }
        mConnectionTimeOut.cancel();
        if (descriptionText != null) {
            descriptionText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDeviceStatusSeted(VersionChecker.DeviceStatus deviceStatus) {
        // The analytics event is sent for every status. SUPPORTED plays the animation instead of
        // swapping layouts here, and statuses other than the three checked leave the screen
        // unchanged.
        super.onDeviceStatusSeted(deviceStatus);
        setBundleEventToFirebase();
        if (deviceStatus  == VersionChecker.DeviceStatus.SUPPORTED) {
            startInitialAnimation();
        } else if (deviceStatus == VersionChecker.DeviceStatus.NOT_SUPPORTED){
            setUIForNotSupportedDevice();
        }else if (deviceStatus == VersionChecker.DeviceStatus.OUT_DATED) {
            setUIForUpdateFirmWare(GeneralDeviceUtils.getDeviceType(mBluetoothHeadset));
        }
    }
}
