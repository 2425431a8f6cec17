/*
 * Builds the head unit screen from the headset's state. updateScreen reads connection, intercom
 * support, battery, DMC mode and connected channels. It then shows one of three things: the
 * no-device layout, the not-supported view, or a DMC or intercom fragment under the toolbar.
 * Service state, settings and channel connection callbacks each rerun updateScreen, while battery
 * changes only touch the battery view. Headset listeners live from onCreate to onDestroy, and the
 * SDK focus listener only from onResume to onPause. Knob events go to whichever fragment sits in
 * the container.
 */
package com.weldetro.smartset.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;
import com.weldetro.bluetooth.listeners.BatteryStatusListener;
import com.weldetro.bluetooth.listeners.ConnectedChannelsListener;
import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.BatteryView;
import com.weldetro.smartset.custom_view.myspin.MySpinNotSupportedDeviceView;
import com.weldetro.smartset.listener.myspin.MySpinFocusControlEventListener;
import com.weldetro.smartset.listener.myspin.MySpinIntercomButtonClickInterface;
import com.weldetro.smartset.ui.fragments.MySpinDMCFragment;
import com.weldetro.smartset.ui.fragments.MySpinIntercomFragment;
import com.weldetro.smartset.utils.DMCUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The car screen: the DMC riders while the headset is in DMC mode, otherwise its Bluetooth
 * intercom channels, under a bar with the mode, the group's mute state and the battery. The head
 * unit's control knob drives the shown list.
 */
public class MySpinActivityOld extends MySpinBaseActivityOld implements MySpinIntercomButtonClickInterface,
        MySpinServerSDK.FocusControlListener, BatteryStatusListener, ConnectedChannelsListener {

    /**
     * ButterKnife fills these in onCreate, so they are null until ButterKnife.bind has run and
     * updateScreen must not be called earlier.
     */
    @BindView(R.id.my_spin_activity_battery_view) BatteryView batteryView;
    @BindView(R.id.fragment) FrameLayout fragmentLayout;
    @BindView(R.id.ic_dmc_toolbar_icon) ImageView toolbarIconIw;
    @BindView(R.id.mute_unmute_icon) ImageView muteUnmuteIconIw;
    @BindView(R.id.ic_dmc_toolbar_text) TextView toolbarTitleTv;
    @BindView(R.id.no_connection_text) TextView noConnectionText;
    @BindView(R.id.no_riders_text) TextView noRidersTv;
    @BindView(R.id.no_riders_connected) RelativeLayout noRidersConnected;
    @BindView(R.id.toolbar_layout) RelativeLayout toolbarLayout;
    @BindView(R.id.no_cardo_device_connected) RelativeLayout noCardoDeviceConnectedLayout;
    @BindView(R.id.activity_my_spin_not_supported_device_layout) MySpinNotSupportedDeviceView mMySpinNotSupportedDeviceView;

    /**
     * Null until the first connected pass with intercom support, so that pass always installs a
     * fragment; after that it holds the mode of the fragment on screen.
     */
    private Boolean mShowingDMC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_spin);
        ButterKnife.bind(this);
        // The headset comes from the base activity and may be null, in which case no callbacks
        // arrive and only the first updateScreen runs.
        if (mBluetoothHeadset != null) {
            mBluetoothHeadset.addBatteryStatusListener(this);
            mBluetoothHeadset.addConnectedChannelsListener(this);
        }
        updateScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBluetoothHeadset != null) {
            mBluetoothHeadset.removeBatteryStatusListener(this);
            mBluetoothHeadset.removeConnectedChannelsListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Knob events are taken only while this activity is in front; onPause undoes this.
        MySpinServerSDK.sharedInstance().registerFocusControlListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MySpinServerSDK.sharedInstance().unregisterFocusControlListener(this);
    }

    private void updateScreen() {
        // The configs helper is part of the test because the intercom check below dereferences it.
        boolean connected = mBluetoothHeadset != null && mBluetoothHeadset.isConnected()
                && mBluetoothHeadset.getHeadsetConfigsHelper() != null;
        noCardoDeviceConnectedLayout.setVisibility(connected ? View.GONE : View.VISIBLE);
        toolbarLayout.setVisibility(connected ? View.VISIBLE : View.GONE);
        if (!connected) return;

        // A headset without intercom gets the not-supported view and nothing else. The battery,
        // fragment and toolbar texts are left as they were.
        if (!mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().hasIntercom()) {
            mMySpinNotSupportedDeviceView.initNotSupportedScreen(R.drawable.ic_no_unit, false, mBluetoothHeadset.getDeviceName());
            mMySpinNotSupportedDeviceView.setVisibility(View.VISIBLE);
            return;
        }
        mMySpinNotSupportedDeviceView.setVisibility(View.GONE);
        // The battery is read once here; later changes come through onBatteryStatusChange.
        BatteryStatus battery = mBluetoothHeadset.getServiceMessagesHandler().getBatteryStatus();
        if (battery != null) batteryView.setBatteryStatus(battery.getStatus());

        boolean dmc = mBluetoothHeadset.isDMCModeActivated();
        // The fragment is replaced only when the mode differs from the one shown. For example, the
        // first call with dmc false installs the intercom fragment, a second call with dmc false
        // skips this block, and dmc turning true swaps in the DMC fragment. Repeated callbacks
        // therefore keep the same fragment instance.
        if (mShowingDMC == null || mShowingDMC != dmc) {
            mShowingDMC = dmc;
            Fragment fragment = dmc ? new MySpinDMCFragment() : new MySpinIntercomFragment();
            // commitAllowingStateLoss does not throw if the activity's state was already saved,
            // which matters because headset callbacks can arrive at any time.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commitAllowingStateLoss();
            toolbarIconIw.setImageResource(dmc ? R.drawable.ic_dmc : R.drawable.ic_bluetooth_black_24px);
            toolbarTitleTv.setText(dmc ? R.string.intercomNavigationBarDmc : R.string.intercomNavigationBarBluetooth);
        }
        // The mute icon belongs to DMC mode only; in Bluetooth mode it is hidden and not updated.
        muteUnmuteIconIw.setVisibility(dmc ? View.VISIBLE : View.GONE);
        if (dmc) muteUnmuteIconIw.setImageResource(DMCUtils.isCurrentGroupMuted() ? R.drawable.ic_mute : R.drawable.ic_unmute);
        // The no-riders panel shows only in Bluetooth mode with an empty connected channels list;
        // in DMC mode it is always hidden.
        boolean noRiders = !dmc && mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannels().isEmpty();
        noRidersConnected.setVisibility(noRiders ? View.VISIBLE : View.GONE);
        noRidersTv.setText(getString(R.string.dmcPairingRidersConnected, 0));
    }

    @Override
    public void onFocusControlEvent(MySpinFocusControlEvent event) {
        // Only a fragment implementing MySpinFocusControlEventListener gets the event; otherwise
        // the event is dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (fragment instanceof MySpinFocusControlEventListener) {
            ((MySpinFocusControlEventListener) fragment).onFocusControlEvent(event);
        }
    }

    @Override
    public void onMySpinBackButtonPressed() {
        finish();
    }

    /**
     * Updates only the battery view, without a full updateScreen pass.
     */
    @Override
    public void onBatteryStatusChange(BatteryStatus.Status status) {
        batteryView.setBatteryStatus(status);
    }

    /**
     * Each of these callbacks reruns updateScreen, so the screen follows connection, settings and
     * mode changes.
     */
    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        super.onServiceStateChanged(headsetStateHelper);
        updateScreen();
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        super.onSuccessSettings(headsetConfigsHelper);
        updateScreen();
    }

    @Override
    public void onChannelConnected(O2OConnectivityService o2OConnectivityService) {
        updateScreen();
    }
}
