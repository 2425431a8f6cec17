/*
 * Shows up to three intercom channel buttons (A, B, C) and keeps them in step with the headset's
 * reported intercom state. The fragment registers itself with the headset as service-state,
 * disconnect and connected-channel listener in onCreateView and unregisters in onDestroy. Each
 * state sync first marks every button unpaired, then re-enables the paired ones from the connected
 * channel list, then styles active or idle channels from the channel status list. A tap starts or
 * ends a call on one channel through queued operations, while two long presses, or one long press
 * while another channel has an active call, start a conference. A seven-second timer armed on the
 * connecting state shows a busy-rider dialog unless pairing or the active call screen intervenes.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.listeners.ConnectedChannelsListener;
import com.weldetro.bluetooth.listeners.DisconnectStatusListenner;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartChannelCall;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartConference;
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService.DisconnectStatus;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.smartset.R;
import com.weldetro.smartset.base.operations.OperationCallback;
import com.weldetro.smartset.device.Device;
import com.weldetro.smartset.mvp.quick_access.QuickAccessActivity;
import com.weldetro.smartset.operations.bluetooth.EndICCallOperation;
import com.weldetro.smartset.operations.bluetooth.StartICCallOperation;
import com.weldetro.smartset.ui.view.buttons.MediumButtonIntercom;
import com.weldetro.smartset.utils.BluetoothUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.weldetro.smartset.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.weldetro.smartset.extensions.BaseButtonExtensionsKt.active;
import static com.weldetro.smartset.extensions.BaseButtonExtensionsKt.disable;
import static com.weldetro.smartset.extensions.BaseButtonExtensionsKt.enable;

/**
 * Receives headset pushes through the three listener interfaces; the headset comes from
 * BluetoothHelper.getInstance(), so the registration made here must be undone in onDestroy.
 */
public class QuickAccessIntercomFragment extends Fragment implements ServiceStateListener, DisconnectStatusListenner, ConnectedChannelsListener {

    /**
     * Filled by the ButterKnife binding in onCreateView; the A, B and C buttons map to channel
     * status indices 0, 1 and 2 in channelStateChanged.
     */
    @BindView(R.id.fragment_intercom_channel_a_parent_layout)
    MediumButtonIntercom channelAButton;
    @BindView(R.id.fragment_intercom_channel_b_parent_layout)
    MediumButtonIntercom channelBButton;
    @BindView(R.id.fragment_intercom_channel_c_parent_layout)
    MediumButtonIntercom channelCButton;
    @BindView(R.id.buttons_container)
    LinearLayout buttonsContainer;

    /**
     * Read by nearly every method without a null check, so it must be set in onCreateView before
     * any listener or click handler runs.
     */
    private BluetoothHeadset mBluetoothHeadset;
    private BluetoothHelper mBluetoothHelper;
    /**
     * Set when a paired channel's button is long pressed and cleared once that press is matched
     * with a second one or with an active call, so two long presses in either order pair up into a
     * conference.
     */
    private boolean isChannelAButtonClickedLong, isChannelBButtonClickedLong, isChannelCButtonClickedLong;
    /**
     * Becomes true on icStatePairing and false again only on icStateActive; while true the timeout
     * dialog is suppressed.
     */
    private boolean isPairing = false;

    /**
     * Returns false when the fragment is detached or hosted by any other activity.
     */
    private Boolean activeCallScreenVisible() {
        if (getActivity() != null && getActivity() instanceof QuickAccessActivity) {
            return ((QuickAccessActivity) getActivity()).activeCallScreenVisible();
        }

        return false;
    }

    /**
     * The ticks do nothing; only onFinish matters. It is restarted on each icStateConnecting event
     * and cancelled on icStateActive, so the dialog appears only if connecting is not followed by
     * active within 7000 ms.
     */
    private CountDownTimer mICConnectionTimeOutTimer = new CountDownTimer(7000, 1000) {

        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
            // The channel named in the dialog is the last clicked one, stored by the click
            // handlers, not the channel that reported connecting.
            if (getActivity() != null && !isPairing && !activeCallScreenVisible())
                showUnsuccessfulBluetoothCallDialog(SharedPreferenceUtils.getLastClickedChannel(getActivity().getApplicationContext()));
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_access_intercom, container, false);
        // Binding must come first because initClickListeners and the state sync use the bound
        // buttons.
        ButterKnife.bind(this, view);

        mBluetoothHelper = BluetoothHelper.getInstance();
        // Fetched before initBluetoothListeners, which calls into it directly.
        mBluetoothHeadset = mBluetoothHelper.getBluetoothHeadset();

        initBluetoothListeners();
        initClickListeners();
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Syncs button states first, then hides the buttons for channels the headset does not
        // support.
        onUpdateChannelsState();
        setInitialBluetoothChannelsQuantity();
    }

    /**
     * Sets weightSum to the supported channel count so the visible buttons share the width
     * equally; for example two channels give weightSum 2 with C gone. Button A is never hidden,
     * and counts outside 1 to 3 leave visibility unchanged.
     */
    private void setInitialBluetoothChannelsQuantity() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            int supportedChanelsQuantity = mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getSupportedChanels().size();
            buttonsContainer.setWeightSum(supportedChanelsQuantity);
            switch (supportedChanelsQuantity) {
                case 1:
                    channelBButton.setVisibility(View.GONE);
                    channelCButton.setVisibility(View.GONE);
                    break;
                case 2:
                    channelBButton.setVisibility(View.VISIBLE);
                    channelCButton.setVisibility(View.GONE);
                    break;
                case 3:
                    channelCButton.setVisibility(View.VISIBLE);
                    channelBButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this removal the headset would keep calling back into a destroyed fragment.
        removeBluetoothListeners();
    }

    /**
     * True disables every button and false enables every button.
     */
    private void disableButtonsInteractions(boolean enabled) {
        if (enabled) disableAllButtons();
        else enableAllButtons();
    }

    /**
     * Index -1 enables every paired channel; otherwise index 0, 1 or 2 selects A, B or C, with
     * icStateActive giving active styling and headsetConnected plain enabled styling. Unpaired
     * channels, other indices and other state types are left untouched.
     */
    private void channelStateChanged(int serviceStateChannelIndex, StateType serviceStateType) {
        if (serviceStateChannelIndex == -1) {
            if (isChannelPaired(Channel.A))
                enable(channelAButton);
            if (isChannelPaired(Channel.B))
                enable(channelBButton);
            if (isChannelPaired(Channel.C))
                enable(channelCButton);

        } else {
            if (serviceStateType == StateType.icStateActive) {
                if (serviceStateChannelIndex == 0) {
                    if (isChannelPaired(Channel.A))
                        active(channelAButton);
                } else if (serviceStateChannelIndex == 1) {
                    if (isChannelPaired(Channel.B))
                        active(channelBButton);
                } else if (serviceStateChannelIndex == 2) {
                    if (isChannelPaired(Channel.C))
                        active(channelCButton);
                }
            }

            if (serviceStateType == StateType.headsetConnected) {
                if (serviceStateChannelIndex == 0) {
                    if (isChannelPaired(Channel.A)) enable(channelAButton);
                } else if (serviceStateChannelIndex == 1) {
                    if (isChannelPaired(Channel.B)) enable(channelBButton);
                } else if (serviceStateChannelIndex == 2) {
                    if (isChannelPaired(Channel.C)) enable(channelCButton);
                }
            }
        }
    }

    /**
     * Called once per connected channel from checkPairedICChannels; it labels the matching button
     * and styles it active when its status entry is ACTIVE.
     */
    private void channelPairingStateActive(O2OConnectivityService o2OConnectivityService) {

        // The method stops when there is no state or record, or the channel status list has no
        // entry for the channel's index. Otherwise the indexed get below could fail.
        if (mBluetoothHeadset == null || mBluetoothHeadset.getServiceMessagesHandler() == null ||
                mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() == null ||
                mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord() == null ||
                mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord().getChannelStatusList().size() <= o2OConnectivityService.getChannel().getChannelIndex()) {
            return;
        }

        ICRecord.ChannelStatus channelStatus =
                mBluetoothHeadset
                        .getServiceMessagesHandler()
                        .getHeadsetStateHelper()
                        .getICRecord().getChannelStatusList().get(o2OConnectivityService.getChannel().getChannelIndex());

        // The label is the rider name saved for the channel's Bluetooth address, or a default
        // label naming the channel when none is saved.
        if (o2OConnectivityService.getChannel() == Channel.A) {
            setChannelPaired(channelAButton, getChannelNameFromBluetoothAdressOrSetDefault(o2OConnectivityService, getActivity()));
            setActiveChannelStatus(channelStatus, channelAButton);

        } else if (o2OConnectivityService.getChannel() == Channel.B) {
            setChannelPaired(channelBButton, getChannelNameFromBluetoothAdressOrSetDefault(o2OConnectivityService, getActivity()));
            setActiveChannelStatus(channelStatus, channelBButton);

        } else if (o2OConnectivityService.getChannel() == Channel.C) {
            setChannelPaired(channelCButton, getChannelNameFromBluetoothAdressOrSetDefault(o2OConnectivityService, getActivity()));
            setActiveChannelStatus(channelStatus, channelCButton);
        }
    }

    /**
     * Only ACTIVE changes the button; IDLE and other statuses keep the enabled styling set by
     * setChannelPaired.
     */
    private void setActiveChannelStatus(ICRecord.ChannelStatus channelStatus, MediumButtonIntercom channelButton) {
        if (channelStatus == ICRecord.ChannelStatus.ACTIVE) {
            setChannelActiveCall(channelButton);
        }
    }

    private void setAllChannelDisabletState() {
        setChannelDisableState(channelAButton);
        setChannelDisableState(channelBButton);
        setChannelDisableState(channelCButton);
    }

    /**
     * Shown only while attached; dismissing re-enables the buttons, retrying resends the call
     * request.
     */
    private void showUnsuccessfulBluetoothCallDialog(String callChannel) {
        if (getContext() != null) {
            MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                    .title(R.string.activeCallMiscRiderBusyTitle)
                    .content(String.format(Locale.getDefault(),
                            getString(R.string.bluetoothIntercomPairedRidersRiderBusy),
                            BluetoothUtils.getSavedNameOfChannelOrGetDefault(getContext(), callChannel)))
                    .negativeText(R.string.bluetoothIntercomPairingDismiss)
                    .positiveText(R.string.bluetoothIntercomPairingTryAgain)
                    .positiveColor(ContextCompat.getColor(getContext(), R.color.main_active_color))
                    .negativeColor(ContextCompat.getColor(getContext(), R.color.main_active_color))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Buttons were disabled when the connecting state began, so dismissing
                            // must re-enable them or the channel buttons stay dead.
                            disableButtonsInteractions(false);
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The retry packet goes straight to the headset rather than through
                            // the operation queue, for the same last clicked channel named in the
                            // message.
                            PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                                    new ICStartChannelCall(StringUtils.getChannelTypeFromLastClickedChannelString(getContext().getApplicationContext())));
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    /**
     * Reset step run before paired channels are re-applied, so channels no longer connected end up
     * disabled and labelled free.
     */
    private void channelPairingStateUnActive() {
        setChannelUnpaired(channelAButton);
        setChannelUnpaired(channelBButton);
        setChannelUnpaired(channelCButton);
    }

    /**
     * A conference disconnect only disables the buttons and keeps their labels, unlike a pairing
     * disconnect, which also resets labels.
     */
    private void disconnectByConference() {
        setAllChannelDisabletState();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * On channel A button clicked
     */
    private void channelAButtonClicked() {
        // The last clicked channel is stored even for an unpaired channel, because the timeout
        // dialog reads it later.
        if (isChannelPaired(Channel.A)) {
            handleICCallWithChannel(Channel.A);
        }
        if (getContext() != null)
            SharedPreferenceUtils.putLastClickedChannel(getContext(), Channel.A.name());
    }

    /**
     * On channel B button clicked
     */
    private void channelBButtonClicked() {
        if (isChannelPaired(Channel.B)) {
            handleICCallWithChannel(Channel.B);
        }
        if (getContext() != null)
            SharedPreferenceUtils.putLastClickedChannel(getContext(), Channel.B.name());
    }

    /**
     * On channel C button clicked
     */
    private void channelCButtonClicked() {
        if (isChannelPaired(Channel.C)) {
            handleICCallWithChannel(Channel.C);
        }
        if (getContext() != null)
            SharedPreferenceUtils.putLastClickedChannel(getContext(), Channel.C.name());
    }

    /**
     * Check active call on channel
     *
     * @param channel Channel to check
     */
    private boolean checkActiveCallOnChannel(Channel channel) {
        // Returns false when the status list has no entry for the channel's index, since that
        // exception is caught; null links in the call chain are not caught.
        boolean isChannelActiveCall = false;
        try {
            if (mBluetoothHeadset
                    .getServiceMessagesHandler()
                    .getHeadsetStateHelper()
                    .getICRecord().getChannelStatusList().get(channel.getChannelIndex()) == ICRecord.ChannelStatus.ACTIVE) {
                isChannelActiveCall = true;
            }
        } catch (IndexOutOfBoundsException ignored) {
        }
        return isChannelActiveCall;
    }

    /**
     * On channel A button long clicked
     */
    private boolean channelAButtonLongClicked() {
        // Example: long press A while C has an active call queues a call start on A and clears A's
        // flag. Long press B, then A: B's flag is still set, so ICStartConference(A, B) is sent
        // and both flags are cleared.
        if (isChannelPaired(Channel.A)) {
            isChannelAButtonClickedLong = true;
            if (checkActiveCallOnChannel(Channel.B) || checkActiveCallOnChannel(Channel.C)) {
                onConferenceWithOneActiveRiderStart(Channel.A);
                isChannelAButtonClickedLong = false;
            }

            if (isChannelBButtonClickedLong) {
                onConferenceStart(Channel.A, Channel.B);
                isChannelAButtonClickedLong = false;
                isChannelBButtonClickedLong = false;
            }

            if (isChannelCButtonClickedLong) {
                onConferenceStart(Channel.A, Channel.C);
                isChannelAButtonClickedLong = false;
                isChannelCButtonClickedLong = false;
            }
        }
        // Every path returns true, including for an unpaired channel.
        return true;
    }

    /**
     * On channel B button long clicked
     */
    private boolean channelBButtonLongClicked() {
        if (isChannelPaired(Channel.B)) {
            isChannelBButtonClickedLong = true;
            if (checkActiveCallOnChannel(Channel.A) || checkActiveCallOnChannel(Channel.C)) {
                onConferenceWithOneActiveRiderStart(Channel.B);
                isChannelBButtonClickedLong = false;
            }

            if (isChannelAButtonClickedLong) {
                onConferenceStart(Channel.B, Channel.A);
                isChannelBButtonClickedLong = false;
                isChannelAButtonClickedLong = false;

            }
            if (isChannelCButtonClickedLong) {
                onConferenceStart(Channel.B, Channel.C);
                isChannelBButtonClickedLong = false;
                isChannelCButtonClickedLong = false;
            }
        }
        return true;
    }

    /**
     * On channel C button long clicked
     */
    private boolean channelCButtonLongClicked() {
        if (isChannelPaired(Channel.C)) {
            isChannelCButtonClickedLong = true;
            if (checkActiveCallOnChannel(Channel.A) || checkActiveCallOnChannel(Channel.B)) {
                onConferenceWithOneActiveRiderStart(Channel.C);
                isChannelCButtonClickedLong = false;
            }

            if (isChannelBButtonClickedLong) {
                onConferenceStart(Channel.C, Channel.B);
                isChannelCButtonClickedLong = false;
                isChannelBButtonClickedLong = false;
            }

            if (isChannelAButtonClickedLong) {
                onConferenceStart(Channel.C, Channel.A);
                isChannelCButtonClickedLong = false;
                isChannelAButtonClickedLong = false;
            }
        }
        return true;
    }

    /**
     * Must be paired with removeBluetoothListeners; both use the same headset instance.
     */
    private void initBluetoothListeners() {
        mBluetoothHeadset.addServiceStateListeners(this);
        mBluetoothHeadset.addDisconnectStatusListener(this);
        mBluetoothHeadset.addConnectedChannelsListener(this);
    }

    private void removeBluetoothListeners() {
        mBluetoothHeadset.removeServiceStateListener(this);
        mBluetoothHeadset.removeDisconnectStatusListener(this);
        mBluetoothHeadset.removeConnectedChannelsListener(this);
    }

    /**
     * Taps and long presses are routed to the per-channel handlers, which check pairing
     * themselves.
     */
    private void initClickListeners() {
        channelAButton.setClickLayoutClickListener((view -> {
            channelAButtonClicked();
        }));
        channelBButton.setClickLayoutClickListener((view -> {
            channelBButtonClicked();
        }));
        channelCButton.setClickLayoutClickListener((view -> {
            channelCButtonClicked();
        }));

        channelAButton.setClickLayoutLongClickListener((view -> channelAButtonLongClicked()));
        channelBButton.setClickLayoutLongClickListener((view -> channelBButtonLongClicked()));
        channelCButton.setClickLayoutLongClickListener((view -> channelCButtonLongClicked()));
    }


    /**
     * @param riderName - name shown for the paired rider
     */
    private void setChannelPaired(MediumButtonIntercom channelButton, String riderName) {
        if (getContext() != null) {
            enable(channelButton);
            channelButton.setText(riderName);
        }
    }

    private void setChannelUnpaired(MediumButtonIntercom channelButton) {
        if (getContext() != null) {
            disable(channelButton);
            channelButton.setText(R.string.bluetoothIntercomNonPairedRidersFree);
        }
    }


    private void setChannelActiveCall(MediumButtonIntercom channelButton) {
        if (getContext() != null) {
            active(channelButton);
        }
    }

    private void setChannelDisableState(MediumButtonIntercom channelButton) {
        if (getContext() != null) {
            disable(channelButton);
        }
    }


    /**
     * Builds the list of the two other channels and queues an end operation for whichever of them
     * holds the active call. If the tapped channel is itself active, its call is ended (toggle
     * off); otherwise all buttons are disabled until the queued start reports success or error.
     * Example: tapping B while A is active queues end A, then start B. Nothing happens when the
     * state helper or record is missing.
     */
    private void handleICCallWithChannel(Channel channel) {
        if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord() != null) {
            ICRecord icRecord = mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord();
            List<Channel> contactChannels = new ArrayList<>(Arrays.asList(Channel.A, Channel.B, Channel.C));
            contactChannels.remove(channel);

            if (contactChannels.get(0) == icRecord.getActiveChannel()) {
                Device.INSTANCE.putOperationInQueue(new EndICCallOperation(contactChannels.get(0)));
            } else if (contactChannels.get(1) == icRecord.getActiveChannel()) {
                Device.INSTANCE.putOperationInQueue(new EndICCallOperation(contactChannels.get(1)));
            }

            if (icRecord.getActiveChannel() == channel) {
                Device.INSTANCE.putOperationInQueue(new EndICCallOperation(channel));
            } else {
                disableAllButtons();
                Device.INSTANCE.putOperationInQueue(new StartICCallOperation(channel, new OperationCallback() {
                    @Override
                    public void onSuccess() {
                        enableAllButtons();
                    }

                    @Override
                    public void onError() {
                        enableAllButtons();
                    }
                }));
            }
        }
    }

    /**
     * Changes only the views' enabled flag, separately from the enable, disable and active styling
     * calls.
     */
    private void disableAllButtons() {
        channelAButton.setEnabled(false);
        channelBButton.setEnabled(false);
        channelCButton.setEnabled(false);
    }

    private void enableAllButtons() {
        channelAButton.setEnabled(true);
        channelBButton.setEnabled(true);
        channelCButton.setEnabled(true);
    }

    /**
     * A channel counts as paired when its type is in the handler's connected channel types; a
     * missing headset or handler means unpaired.
     */
    private boolean isChannelPaired(Channel channel) {
        return (mBluetoothHeadset != null &&
                mBluetoothHeadset.getServiceMessagesHandler() != null &&
                mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().contains(channel));
    }

    /**
     * Gets name of channel paired device
     *
     * @param o2OConnectivityService connected channel service
     * @return saved rider name if found, else - default rider name with the channel
     */
    public static String getChannelNameFromBluetoothAdressOrSetDefault(O2OConnectivityService o2OConnectivityService, Context context) {
        // Returns an empty string without a context. For channel B with no saved name, the default
        // label pattern is formatted with the channel value B.
        if (context == null) return "";

        return (SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, o2OConnectivityService.getBDAddress()).isEmpty()) ?
                String.format(Locale.getDefault(),
                        context.getString(R.string.bluetoothIntercomPairedRidersRider),
                        o2OConnectivityService.getChannel())
                : SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, o2OConnectivityService.getBDAddress());
    }

    /**
     * The callbacks are empty, so unlike a tap this start leaves the buttons' enabled flags
     * unchanged.
     */
    private void onConferenceWithOneActiveRiderStart(Channel channel) {
        Device.INSTANCE.putOperationInQueue(new StartICCallOperation(channel, new OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        }));
    }

    /**
     * Sent directly as a packet, not through the Device operation queue.
     */
    private void onConferenceStart(Channel firstChannel, Channel secondChannel){
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartConference(firstChannel, secondChannel));
    }

    /**
     * Order matters: reset labels, re-apply paired channels, handle the timer and button
     * interactivity, then style active and idle channels on top. Connecting restarts the timer
     * only when the active call screen is hidden and disables all buttons; any other state enables
     * them, and active also cancels the timer.
     */
    private void triggerICDMCSectionStateChanged(HeadsetStateHelper headsetStateHelper) {
        channelPairingStateUnActive();
        checkPairedICChannels();

        if (headsetStateHelper.getStateType() == StateType.icStateConnecting) {
            if (!activeCallScreenVisible()) {
                mICConnectionTimeOutTimer.cancel();
                mICConnectionTimeOutTimer.start();
            }
            disableButtonsInteractions(true);
        } else {
            disableButtonsInteractions(false);
        }

        if (headsetStateHelper.getStateType() == StateType.icStateActive) {
            mICConnectionTimeOutTimer.cancel();
        }

        setAppropriateChannelsActiveAndUnactive(headsetStateHelper);
    }

    /**
     * An empty connected channel list leaves every button in the unpaired state set just before.
     */
    private void checkPairedICChannels() {
        List<O2OConnectivityService> connectedChannels = mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannels();
        if (connectedChannels.size() != 0) {
            for (O2OConnectivityService connectedChannel : connectedChannels) {
                channelPairingStateActive(connectedChannel);
            }
        }
    }

    /**
     * Requires the record and PPF config; without them only the pairing pass applies.
     */
    private void setAppropriateChannelsActiveAndUnactive(HeadsetStateHelper headsetStateHelper) {
        if (headsetStateHelper.getICRecord() != null &&
                mBluetoothHeadset.getHeadsetConfigsHelper() != null &&
                mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null) {

            // The loop index runs up to the supported-channel count, and stops early if the status
            // list has fewer entries.
            for (int i = 0; i < mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getSupportedChanels().size()
                    && i < headsetStateHelper.getICRecord().getChannelStatusList().size(); i++) {
                // Example: two supported channels with statuses [IDLE, ACTIVE, IDLE] enable A,
                // make B active and skip index 2. Statuses other than ACTIVE and IDLE leave the
                // button as the pairing pass set it.
                if (headsetStateHelper.getICRecord().getChannelStatusList().get(i) == ICRecord.ChannelStatus.ACTIVE) {
                    channelStateChanged(i, StateType.icStateActive);
                }
                if (headsetStateHelper.getICRecord().getChannelStatusList().get(i) == ICRecord.ChannelStatus.IDLE) {
                    channelStateChanged(i, StateType.headsetConnected);
                }
            }
        }
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        // The pairing flag is updated after the sync, so the timer started by this event sees it
        // only when it finishes.
        triggerICDMCSectionStateChanged(headsetStateHelper);
        checkPairingState(headsetStateHelper.getStateType());
    }

    /**
     * States other than pairing and active leave the flag as it was.
     */
    private void checkPairingState(StateType stateType) {
        if (stateType == StateType.icStatePairing) {
            isPairing = true;
        } else if (stateType == StateType.icStateActive) {
            isPairing = false;
        }
    }

    /**
     * Callback from service when headset disconnected
     *
     * @param disconnectStatus - shows actual state of headset on disconnection
     */
    @Override
    public void onDisconnectStatusListenner(DisconnectStatus disconnectStatus) {
        // Other disconnect statuses are ignored.
        if (disconnectStatus == DisconnectStatus.pairing) {
            channelPairingStateUnActive();
        } else if (disconnectStatus == DisconnectStatus.conference) {
            disconnectByConference();
        }
    }

    /**
     * Skipped when configs are missing or DMC mode is enabled; used both at view creation and when
     * a channel connects.
     */
    private void onUpdateChannelsState() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null &&
                !mBluetoothHeadset.getHeadsetConfigsHelper().getPackTalkToogleConfig().isDMCModeEnabled())
            checkBluetoothFragmentChannelsStatusState(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper());
    }

    private void checkBluetoothFragmentChannelsStatusState(HeadsetStateHelper headsetStateHelper) {
        // Same three-step sync as a state change, without the timer or enable/disable handling.
        if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            channelPairingStateUnActive();
            checkPairedICChannels();
            setAppropriateChannelsActiveAndUnactive(headsetStateHelper);
        }
    }

    @Override
    public void onChannelConnected(O2OConnectivityService o2OConnectivityService) {
        // A newly connected channel triggers a full resync rather than updating only that channel.
        onUpdateChannelsState();
    }
}
