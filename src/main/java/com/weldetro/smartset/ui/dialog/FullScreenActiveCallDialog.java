/*
 * Runs the full-screen, blurred, non-cancelable screen shown during a headset phone call, and lets
 * the user add intercom riders to the call or end it. onCreate reads the call type from the
 * arguments and takes the headset's PPF config. onCreateView then picks an intercom or DMC child
 * fragment from that config, or no fragment at all. Once set up, the dialog registers itself as a
 * headset listener. It turns headset state changes into calls on OnChannelStateListener (the
 * intercom fragment) or OnDMCInterectionListener (the DMC fragment). It sends call packets back to
 * the headset through PacketHandler. The recall flags and an 8-second connecting timer are shared
 * across callbacks, and onDestroy removes the headset listeners.
 */
package com.weldetro.smartset.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.listeners.ConnectedChannelsListener;
import com.weldetro.bluetooth.listeners.DisconnectStatusListenner;
import com.weldetro.bluetooth.listeners.GroupingRecordListener;
import com.weldetro.bluetooth.listeners.OnRangeRidersListener;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.listeners.UnicastRiderListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.intercom.ICEndCall;
import com.weldetro.bluetooth.packet.messeges.phone.PhoneAddRiderToCall;
import com.weldetro.bluetooth.packet.messeges.phone.PhoneEndCall;
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.bluetooth.packet.messeges.settings.configs.PPFConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.device.Device;
import com.weldetro.smartset.listener.OnCallOrConferenceStartClickListener;
import com.weldetro.smartset.listener.OnChannelStateListener;
import com.weldetro.smartset.listener.OnDMCInterectionListener;
import com.weldetro.smartset.ui.fragments.DMCFragmentActiveCall;
import com.weldetro.smartset.ui.fragments.IntercomFragmentActiveCall;
import com.weldetro.smartset.utils.BluetoothUtils;
import com.weldetro.smartset.utils.DeviceConfigsUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.weldetro.smartset.utils.StringUtils;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

import java.util.List;
import java.util.Locale;

/**
 * The dialog is the headset's callback target for the listener interfaces it implements;
 * initBluetoothListeners adds the DMC-related ones only when the PPF config reports DMC.
 */
public class FullScreenActiveCallDialog extends SupportBlurDialogFragment implements
        ServiceStateListener,
        IntercomFragmentActiveCall.IntercomFragmentClickInterface,
        OnCallOrConferenceStartClickListener,
        ConnectedChannelsListener,
        DisconnectStatusListenner,
        IntercomFragmentActiveCall.OnFragmentCreated,
        UnicastRiderListener,
        OnRangeRidersListener,
        GroupingRecordListener {


    public static final String ARG_CALL_ESTEBLISHING = "ARG_CALL_ESTEBLISHING";
    /**
     * Argument key for a Serializable CallType, read back in onCreate.
     */
    public static final String ARG_CALL_TYPE = "ARG_CALL_TYPE";
    /**
     * Log tag, used when show() swallows an IllegalStateException.
     */
    public static final String TAG = "FullScreenActiveDialog";
    /**
     * Child container that loadFragment replaces into; it is hidden when the headset has no
     * Bluetooth intercom support.
     */
    @BindView(R.id.fragment) FrameLayout mFragmentChangingFrameLayout;

    @BindView(R.id.call_icon)ImageView callIcon;

    @BindView(R.id.call_contact) TextView callContact;

    @BindView(R.id.call_message) TextView callMessage;
    /**
     * Its layout params are cast to RelativeLayout.LayoutParams in
     * checkIncomingOutgoingCallForUnitsWithoutIC, so the parent in the layout must be a
     * RelativeLayout.
     */
    @BindView(R.id.root_view) LinearLayout rootView;



    /**
     * Recall flags are set by onSetRecallFlag and consumed once the headset reaches
     * headsetActiveCallSCO. Each set flag then sends PhoneAddRiderToCall for its channel, and
     * clearAllFlags resets all three.
     */
    private boolean doRecallOnChannelA;

    private boolean doRecallOnChannelB;

    private boolean doRecallOnChannelC;

    /**
     * Taken from the arguments in onCreate; configureViews, onChannelConnected and
     * onServiceStateChanged branch on it.
     */
    private CallType mCallType;

    /**
     * Set only when the headset has Bluetooth support, and then it points at the intercom
     * fragment; otherwise it stays null.
     */
    private OnChannelStateListener mOnChannelStateListener;

    /**
     * Set only when the config has DMC and the device is not in the PackTalk Ski family; callers
     * that may run without it check for null.
     */
    private OnDMCInterectionListener mOnDMCInterectionListener;

    private BluetoothHeadset mBluetoothHeadset;

    private BluetoothHelper mBluetoothHelper;

    private DMCFragmentActiveCall mDMCFragmentActiveCall;

    private IntercomFragmentActiveCall mIntercomFragmentActiveCall;

    /**
     * Snapshot of the headset's PPF config taken in onCreate; it stays null when the headset or
     * its configs helper is missing, which turns off every intercom and DMC branch that tests it.
     */
    private PPFConfig mPPFConfig;

    /**
     * Held in a field so onDestroy can dismiss a still-open rider-busy dialog.
     */
    private MaterialDialog mICUnavailableDialog;

    /**
     * Counts down 8000 ms with unused 1000 ms ticks. It is restarted whenever the state becomes
     * icStateConnecting and cancelled as soon as any channel reports ACTIVE. If it runs out, the
     * user is shown the rider-busy dialog for the last clicked channel.
     */
    CountDownTimer mICConnectionTimeOutTimer = new CountDownTimer(8000, 1000) {

        public void onTick(long millisUntilFinished) {

        }
        public void onFinish() {
            // The timer can finish after the fragment is detached; without an activity there is no
            // context to build the dialog.
            if(getActivity()!=null){
                showUnsuccessfulBluetoothCallDialog(SharedPreferenceUtils.getLastClickedChannel(getActivity()));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen style before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        if (getArguments() != null) {
            mCallType = (CallType) getArguments().getSerializable(ARG_CALL_TYPE);
        }
        mBluetoothHelper = BluetoothHelper.getInstance();
        // The headset can be null here, so every later use of the PPF config is guarded by the
        // null check below.
        mBluetoothHeadset = mBluetoothHelper.getBluetoothHeadset();
        if (mBluetoothHeadset != null && mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            mPPFConfig = mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the title and makes the window transparent so the blurred background shows. Not
        // cancelable, so back and outside touches do not close the screen; the call must end
        // through the end-call button or a dismiss.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound by ButterKnife before any branch below touches rootView or the frame
        // layout.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_active_call, container, false);
        ButterKnife.bind(this, rootView);
        // Each child fragment and its listener field is created only when the headset supports
        // that feature, so one or both listener fields may remain null.
        if (DeviceConfigsUtils.hasBluetoothSupport(mBluetoothHeadset)) {
            mIntercomFragmentActiveCall = new IntercomFragmentActiveCall();
            mOnChannelStateListener = mIntercomFragmentActiveCall;
        }
        if (mPPFConfig != null && mPPFConfig.isHasDMC() && isDeviceIsNotPTSki()) {
            mDMCFragmentActiveCall = new DMCFragmentActiveCall();
            mOnDMCInterectionListener = mDMCFragmentActiveCall;
        }
        // For intercom-capable headsets, the DMC toggle picks the fragment. Otherwise a
        // Bluetooth-capable headset gets the intercom fragment. With neither, no child is loaded,
        // so the frame is hidden and onFragmentCreated is run directly to configure views and
        // register listeners.
        if (mBluetoothHeadset != null &&
                mBluetoothHeadset.getHeadsetConfigsHelper() != null &&
                mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null &&
                mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().hasIntercom() &&
                mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            checkIntercomDMCMode(mBluetoothHeadset.getHeadsetConfigsHelper());
        } else {
            if (DeviceConfigsUtils.hasBluetoothSupport(mBluetoothHeadset)) {
                loadFragment(mIntercomFragmentActiveCall);
            } else {
                mFragmentChangingFrameLayout.setVisibility(View.GONE);
                checkIncomingOutgoingCallForUnitsWithoutIC();
                onFragmentCreated();
            }
        }
        return rootView;
    }


    /**
     * Pushes the call content down by the margin_top_active_call_fr1 dimension, filling the space
     * the hidden fragment frame would take.
     */
    private void checkIncomingOutgoingCallForUnitsWithoutIC(){
        RelativeLayout.LayoutParams rootViewLayoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        rootViewLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.margin_top_active_call_fr1);
        rootView.setLayoutParams(rootViewLayoutParams);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Maps a channel button to a packet for that same channel: with a connection it sends
     * PhoneAddRiderToCall, without one ICEndCall. For example, channel B with hasConnection false
     * sends ICEndCall(Channel.B). Channels other than A, B and C send nothing.
     */
    @Override
    public void intercomButtonClicked(Channel channel, boolean hasConnection) {
        if (channel == Channel.A) {
            if (hasConnection) {
                Log.d("FullScreenActiveDialog", "Started ic_phone ON channel A");
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneAddRiderToCall(Channel.A));
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.A));
            }
        }
        if (channel == Channel.B) {
            if (hasConnection) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneAddRiderToCall(Channel.B));
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.B));
            }
        }
        if (channel == Channel.C) {
            if (hasConnection) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneAddRiderToCall(Channel.C));
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.C));
            }
        }
    }

    @Override
    public void onSetRecallFlag(Channel channel) {
        switch (channel) {
            case A:
                doRecallOnChannelA = true;
                break;
            case B:
                doRecallOnChannelB = true;
                break;
            case C:
                doRecallOnChannelC = true;
                break;
        }
    }

    @Override
    public void onFragmentCreated() {
        configureViews();
        initBluetoothListeners();
    }

    @Override
    protected int getBlurRadius() {
        return 5;
    }

    @Override
    protected float getDownScaleFactor() {
        return 5;
    }

    @Override
    public void onDestroy() {
        if(mICUnavailableDialog!=null){
            mICUnavailableDialog.dismiss();;
            mICUnavailableDialog =null;
        }
        super.onDestroy();
        removeBluetoothListeners();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d(TAG, "Exception" + e);
        }
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onChannelConnected(O2OConnectivityService channelConnectivityService) {
        switch (mCallType) {
            case OUTGOING_CALL:
                if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
                    if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.headsetOutgoingCallEstablish) {
                        mOnChannelStateListener.channelPairingStateUnActive();
                    } else {
                        if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.headsetActiveCallSCO) {
                            mOnChannelStateListener.channelPairingStateActive(channelConnectivityService);
                        }
                    }
                }
                break;
            case INCOMING_CALL:
                mOnChannelStateListener.channelPairingStateActive(channelConnectivityService);
                break;
        }
    }

    @Override
    public void onDisconnectStatusListenner(DisconnectService.DisconnectStatus disconnectStatus) {
        mOnChannelStateListener.channelPairingStateUnActive();
    }

    @Override
    public void onUnicastRiderStarted(DMCUnicastService unicastService) {
        if(mOnDMCInterectionListener!=null){
            mOnDMCInterectionListener.onUnicastChangeListener(unicastService);
        }

    }

    @Override
    public void onRangeRidersId(List<Integer> ridersId) {
        if(mOnDMCInterectionListener!=null){
            mOnDMCInterectionListener.onRidersRangeChangeListener(ridersId);
        }
    }

    @Override
    public void onGroupingRecordListenerConnected(GroupingRecord groupingRecord) {
        if(mOnDMCInterectionListener!=null){
            mOnDMCInterectionListener.onGroupRecordGhangeListener(groupingRecord.getRiderList());
        }
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper stateHelper) {
        if (mCallType == CallType.OUTGOING_CALL) {
            if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.headsetOutgoingCallEstablish) {
                callMessage.setText(R.string.activeCallMiscCalling);
                setOutGoingIncomigCallUnActiveState();
            } else {
                if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.headsetActiveCallSCO) {
                    callMessage.setText(R.string.activeCallMiscOutgoingCall);
                    setOutGoingIncomigCallActiveState();
                }
            }
        } else {
            setOutGoingIncomigCallActiveState();
        }
        if(mPPFConfig!=null &&  mPPFConfig.hasBluetoothSupport() && !mBluetoothHeadset.isDMCModeActivated()){
            triggerICDMCSectionStateChanged(stateHelper);
        }else if(mPPFConfig!=null && mPPFConfig.isHasDMC() && isDeviceIsNotPTSki()){
            mOnDMCInterectionListener.onBridgeChangeStateListener(stateHelper);
        }
    }


    /**
     * The message names the channel by its saved name or a default. Dismiss re-enables the channel
     * buttons, and Try Again sends PhoneAddRiderToCall for the channel parsed from the last
     * clicked channel string.
     */
    private void showUnsuccessfulBluetoothCallDialog(String channel) {
        mICUnavailableDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.activeCallMiscRiderBusyTitle)
                .content(String.format(Locale.getDefault(),
                        getString(R.string.bluetoothIntercomPairedRidersRiderBusy),
                       BluetoothUtils.getSavedNameOfChannelOrGetDefault(getActivity(),
                               channel)))
                .negativeText(R.string.bluetoothIntercomPairingDismiss)
                .positiveText(R.string.bluetoothIntercomPairingTryAgain)
                .positiveColor(ContextCompat.getColor(getActivity(),R.color.main_active_color))
                .negativeColor(ContextCompat.getColor(getActivity(),R.color.main_active_color))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mOnChannelStateListener.disableButtonsInteractions(false);
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        FragmentActivity context = getActivity();
                        // The button can be pressed after the fragment has lost its activity, and
                        // the channel lookup needs a context.
                        if(context ==null ) {
                            return;
                        }
                        PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                                new PhoneAddRiderToCall(StringUtils.getChannelTypeFromLastClickedChannelString(context)));
                    }
                }).build();
        mICUnavailableDialog.show();
    }

    /**
     * In intercom mode, marks every connected channel active; with DMC present and the device
     * outside the PackTalk Ski family, it tells the DMC fragment the call is active instead.
     */
    private void setOutGoingIncomigCallActiveState(){
        if (!mBluetoothHeadset.isDMCModeActivated() && mPPFConfig != null && mPPFConfig.hasBluetoothSupport()) {
            checkPairedICChannels(true);
        } else  if(mPPFConfig != null && mPPFConfig.isHasDMC()&& isDeviceIsNotPTSki()) {
            mOnDMCInterectionListener.onOutGoingIncomingCallActive();
        }
    }

    /**
     * Returns false when no current config parameters are known, so DMC UI stays off for an
     * unknown device type; otherwise it returns true only if the device type is absent from
     * packtalkSkiFamily.
     */
    private boolean isDeviceIsNotPTSki(){
        if (Device.INSTANCE.getHeadsetConfigParamsDataHolder().getCurrentValue() != null) {
            return !VersionChecker.packtalkSkiFamily.contains(Device.INSTANCE.getHeadsetConfigParamsDataHolder().getCurrentValue().getHSTypeConfig().getDeviceType());
        }else{
            return false;
        }

    }
    /**
     * Bound to the end_call button in the dialog layout.
     */
    @OnClick(R.id.end_call)
    protected void OnEndClickListener() {
        endCall();
    }

    /**
     * The four DMC-related listeners are added only when the config has DMC; the service-state
     * listener is added for any non-null headset.
     */
    private void initBluetoothListeners() {
        if (mBluetoothHeadset != null) {
            if (mPPFConfig != null && mPPFConfig.isHasDMC()) {
                mBluetoothHeadset.addConnectedChannelsListener(this);
                mBluetoothHeadset.addUnicastRiderListener(this);
                mBluetoothHeadset.addOnRangeRidersListeners(this);
                mBluetoothHeadset.addGroupingRecordListener(this);
            }
            mBluetoothHeadset.addServiceStateListeners(this);
        }
    }

    /**
     * All five listeners are removed whether or not they were added, so the removal does not
     * depend on the config that chose them.
     */
    private void removeBluetoothListeners() {
        if (mBluetoothHeadset != null) {
            mBluetoothHeadset.removeConnectedChannelsListener(this);
            mBluetoothHeadset.removeUnicastRiderListener(this);
            mBluetoothHeadset.removeOnRangeRidersdListener(this);
            mBluetoothHeadset.removeGroupingRecordListener(this);
            mBluetoothHeadset.removeServiceStateListener(this);
        }
    }

    /**
     * The PackTalk toggle's DMC-mode setting decides which child fragment fills the frame.
     */
    private void checkIntercomDMCMode(HeadsetConfigsHelper headsetConfigsHelper) {
        if (headsetConfigsHelper.getPackTalkToogleConfig().isDMCModeEnabled()) {
            loadFragment(mDMCFragmentActiveCall);
        } else {
            loadFragment(mIntercomFragmentActiveCall);
        }
    }

    /**
     * Acts only when a headset state helper exists, DMC mode is off and the config has Bluetooth
     * support; callIsActive chooses active or disabled pairing state for connected channels.
     */
    public void onUpdateChannelsState(boolean callIsActive) {
        if (mBluetoothHeadset != null && mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            if (!mBluetoothHeadset.isDMCModeActivated()) {
                if (mPPFConfig != null && mPPFConfig.hasBluetoothSupport()) {
                    checkBluetoothFragmentChannelsStatusState(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper(), callIsActive);
                }
            }
        }
    }

    /**
     * First sets the pairing state of every connected channel, then overrides each channel's state
     * from the IC record, so per-channel ACTIVE or IDLE status wins.
     */
    private void checkBluetoothFragmentChannelsStatusState(HeadsetStateHelper stateHelper, boolean callIsActive) {
        if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            if (mPPFConfig != null && mPPFConfig.hasBluetoothSupport()) {
                checkPairedICChannels(callIsActive);
                setAppropriateChannelsActiveAndUnactive(stateHelper);
            }
        }
    }


    /**
     * Walks the headset's connected channels and reports each as active or disabled depending on
     * callIsActive; an empty list leaves the views untouched.
     */
    private void checkPairedICChannels(boolean callIsActive) {
        List<O2OConnectivityService> channelConnectivityServices;
        if (mBluetoothHeadset != null && mBluetoothHeadset.getServiceMessagesHandler() != null) {
            if (mPPFConfig != null && mPPFConfig.hasBluetoothSupport()) {
                channelConnectivityServices = mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannels();
                    if (channelConnectivityServices.size() != 0) {
                        for (O2OConnectivityService channelConnectivityService : channelConnectivityServices) {
                            if (callIsActive) {
                                mOnChannelStateListener.channelPairingStateActive(channelConnectivityService);
                            } else {
                                mOnChannelStateListener.channelPairingStateDisable(channelConnectivityService);
                            }
                        }
                    }
            }
        }
    }

    /**
     * Index i of the supported channels list is matched with index i of the IC record's status
     * list, so that list must be at least as long. For example, with three channels and statuses
     * ACTIVE, IDLE, other: channel 0 becomes icStateActive, channel 1 headsetConnected, and
     * channel 2 is left as is. Any ACTIVE channel also cancels the connection timeout.
     */
    private void setAppropriateChannelsActiveAndUnactive(HeadsetStateHelper stateHelper) {
        if (mBluetoothHeadset != null && mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            for (int i = 0; i < mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getSupportedChanels().size(); i++) {
                if (stateHelper.getICRecord().getChannelStatusList().get(i) == ICRecord.ChannelStatus.ACTIVE) {
                    mOnChannelStateListener.channelStateChanged(i, StateType.icStateActive);
                    mICConnectionTimeOutTimer.cancel();
                } else {
                    if (stateHelper.getICRecord().getChannelStatusList().get(i) == ICRecord.ChannelStatus.IDLE) {
                        mOnChannelStateListener.channelStateChanged(i, StateType.headsetConnected);
                    }
                }
            }
        }
    }

    /**
     * Uses the child fragment manager, so the fragment lives inside this dialog; the commit allows
     * state loss so it cannot throw after state saving.
     */
    protected void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, fragment);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Conference start needs no handling in this screen.
     */
    @Override
    public void onConferenceStart(Channel channelOfCallingDevice, Channel channelOfDeviceUnderConversation) {

    }

    /**
     * One-rider conference start is likewise ignored here.
     */
    @Override
    public void onConferenceWithOneActiveRiderStart(Channel channel) {

    }

    /**
     * On SCO, every flagged channel is re-added and then all flags are cleared, so each recall is
     * sent once. icStateConnecting cancels and restarts the 8-second timer, so only one countdown
     * runs, and locks the channel buttons. Any other state unlocks them. Per-channel states are
     * refreshed in every case.
     */
    private void triggerICDMCSectionStateChanged(HeadsetStateHelper stateHelper) {
        if (stateHelper.getStateType() == StateType.headsetActiveCallSCO) {
            if (doRecallOnChannelA==true) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneAddRiderToCall(Channel.A));
            }
            if (doRecallOnChannelB==true) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneAddRiderToCall(Channel.B));
            }
            if (doRecallOnChannelC==true) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneAddRiderToCall(Channel.C));
            }
            clearAllFlags();
        }
        if(stateHelper.getStateType() == StateType.icStateConnecting){
            mICConnectionTimeOutTimer.cancel();
            mICConnectionTimeOutTimer.start();
            mOnChannelStateListener.disableButtonsInteractions(true);
        }else{
            mOnChannelStateListener.disableButtonsInteractions(false);
        }
        setAppropriateChannelsActiveAndUnactive(stateHelper);
    }

    private void clearAllFlags(){
         doRecallOnChannelA=false;
         doRecallOnChannelB=false;
         doRecallOnChannelC=false;
    }

    private void showConnectionErrorDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.activeCallMiscRiderBusyTitle)
                .content(R.string.bluetoothIntercomPairedRidersRiderBusy)
                .positiveText(R.string.bluetoothIntercomPairingDismiss)
                .positiveColor(ContextCompat.getColor(getActivity(),R.color.main_active_color))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mOnChannelStateListener.disableButtonsInteractions(false);
                    }
                }).build().show();
    }

    /**
     * A tap while an intercom connection is in progress is ignored. If reading the state throws,
     * for example when no state helper exists, the error is printed and PhoneEndCall is still
     * sent.
     */
    private void endCall() {
        try {
            if(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() ==StateType.icStateConnecting){
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneEndCall());
    }

    /**
     * Sets the icon and message from the call type. An outgoing call that is still establishing
     * shows the calling text with channels disabled, and one already in SCO shows the outgoing
     * text with channels active. Any other outgoing state keeps the layout's default text.
     */
    private void configureViews() {
        switch (mCallType) {
            case OUTGOING_CALL:
                callIcon.setImageResource(R.drawable.ic_outgoing);
                if (BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getHeadsetStateHelper() != null) {
                    if (BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.headsetOutgoingCallEstablish) {
                        callMessage.setText(R.string.activeCallMiscCalling);
                        onUpdateChannelsState(false);
                    } else {
                        if (BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.headsetActiveCallSCO) {
                            callMessage.setText(R.string.activeCallMiscOutgoingCall);
                            onUpdateChannelsState(true);
                        }
                    }
                }
                break;
            case INCOMING_CALL:
                callIcon.setImageResource(R.drawable.ic_incomming);
                onUpdateChannelsState(true);
                callMessage.setText(R.string.activeCallMiscIncomingCall);
                break;
        }
    }

    /**
     * Acts only for intercom-capable devices outside the PackTalk Ski family: in intercom mode it
     * disables all connected channels, in DMC mode it tells the DMC fragment the outgoing call is
     * not active.
     */
    private void setOutGoingIncomigCallUnActiveState(){
        if (mPPFConfig != null && mPPFConfig.hasIntercom()&& isDeviceIsNotPTSki()) {
            if (!mBluetoothHeadset.isDMCModeActivated()) {
                checkPairedICChannels(false);
            } else {
                mOnDMCInterectionListener.onOutGoingCallUnActive();
            }
        }
    }

    /**
     * Passed in the arguments under ARG_CALL_TYPE.
     */
    public enum CallType {
        INCOMING_CALL, OUTGOING_CALL
    }
}
