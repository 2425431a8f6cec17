/*
 * Drives a panel of three intercom buttons (mute group, bridge, private chat) from the shared
 * headset's state. onCreateView binds the views and takes the BluetoothHeadset from
 * BluetoothHelper. It then registers this fragment for five kinds of headset callbacks, wires
 * clicks that queue operations on Device.INSTANCE, and paints the starting state from the
 * headset's service message handler; onDestroy removes the same five registrations. The
 * isThereActiveDMCGroup flag, written only from grouping rider lists, decides whether mute and
 * bridge updates repaint and whether an unassigned private button is enabled. Most view changes
 * are skipped while getActivity() returns null.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.listeners.GroupingRecordListener;
import com.weldetro.bluetooth.listeners.OnRangeRidersListener;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.listeners.SettingsResponse;
import com.weldetro.bluetooth.listeners.UnicastRiderListener;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCBridgeRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.smartset.R;
import com.weldetro.smartset.base.operations.OperationCallback;
import com.weldetro.smartset.device.Device;
import com.weldetro.smartset.extensions.BaseButtonExtensionsKt;
import com.weldetro.smartset.listener.OnDMCInterectionListener;
import com.weldetro.smartset.operations.dmc.DMCBridgeToggleOperation;
import com.weldetro.smartset.operations.dmc.DMCMuteGroupToggleOperation;
import com.weldetro.smartset.operations.dmc.DMCUnicastOperation;
import com.weldetro.smartset.ui.activities.PrivateChatActivityOld;
import com.weldetro.smartset.ui.view.buttons.MediumButtonIntercom;

import java.util.List;

/**
 * Several headset callbacks below just forward to the OnDMCInterectionListener methods, so both
 * entry points share one repaint path.
 */
public class QuickAccessDMCFragment extends Fragment implements OnDMCInterectionListener, OnRangeRidersListener, UnicastRiderListener, ServiceStateListener, GroupingRecordListener, SettingsResponse {
    private BluetoothHeadset mBluetoothHeadset;
    @BindView(R.id.quick_access_dmc_mute)
    MediumButtonIntercom mMuteGroupBtn;
    @BindView(R.id.quick_access_dmc_bridge)
    MediumButtonIntercom mBridgeBtn;
    @BindView(R.id.quick_access_dmc_private_chat)
    MediumButtonIntercom mPrivateBtn;
    @BindView(R.id.intercom_section)
    LinearLayout intercomSections;

    /**
     * True when the last grouping rider list seen was non-empty; stays false until a list arrives,
     * and a null list leaves it unchanged.
     */
    private boolean isThereActiveDMCGroup;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_quick_access_dmc, container, false);
        // Must run before any helper below, since they all dereference the bound button fields.
        ButterKnife.bind(this, v);
        // Every later method dereferences this field, so it has to be set before the listener and
        // view setup calls.
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        initBlutoothListeners();
        initClickListeners();
        // Order matters: this call sets isThereActiveDMCGroup, which showIfIsPrivateChat and
        // setInitialViewForActiveDMCGroup then read; run later, they would paint with the default
        // false.
        setInitialViewForDMCGroup();
        showIfIsPrivateChat();
        setInitialViewForActiveDMCGroup();
        // Sets layout weight and visibility; onSuccessSettings runs it again once headset settings
        // arrive.
        checkIfDeviceSupportBluetoothIntercom();
        return v;
    }

    private void initClickListeners() {
        mMuteGroupBtn.setClickLayoutClickListener(v -> {
            // Passes the DMC record's current state to the toggle operation; with no service state
            // held yet, the click does nothing.
            if(Device.INSTANCE.getServiceStateDataHolder().getCurrentValue() != null) {
                Device.INSTANCE.putOperationInQueue(new DMCMuteGroupToggleOperation(Device.INSTANCE.getServiceStateDataHolder().getCurrentValue().getDMCRecord().getState()));
            }
        });

        // The bridge toggle is queued with empty callbacks, so the button's look changes only
        // through the service-state listener path.
        mBridgeBtn.setClickLayoutClickListener(v -> Device.INSTANCE.putOperationInQueue(new DMCBridgeToggleOperation(mBluetoothHeadset, new OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        })));

        // With a private chat rider known, the click queues a unicast operation; otherwise it
        // opens PrivateChatActivityOld instead.
        mPrivateBtn.setClickLayoutClickListener(v -> {
            if (isPrivateChatRiderAvailable()) {
                Device.INSTANCE.putOperationInQueue(new DMCUnicastOperation(new OperationCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                    }
                }));
            } else {
                startActivity(new Intent(getActivity(), PrivateChatActivityOld.class));
            }
        });
    }

    @Override
    public void onMuteGroupChangeStateListener(DMCRecord.State state) {
        // With no active group, mute state updates are dropped, so the button keeps the look set
        // by checkIsActiveDMCGroup.
        if (isThereActiveDMCGroup) {
            setMuteUnMuteBtnsState(state);
        }
    }

    @Override
    public void onBridgeChangeStateListener(HeadsetStateHelper headsetStateHelper) {
        if (isThereActiveDMCGroup) {
            setBridgeBtnsState(headsetStateHelper);
        }
    }

    @Override
    public void onUnicastChangeListener(DMCUnicastService dmcUnicastService) {
        // Refreshes the private button's label and enablement first, then its active highlight.
        showIfIsPrivateChat();
        checkUIForActivePrivateChat();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each add in initBlutoothListeners has its matching remove here, so a new listener kind
        // must be added in both places.
        mBluetoothHeadset.removeOnRangeRidersdListener(this);
        mBluetoothHeadset.removeUnicastRiderListener(this);
        mBluetoothHeadset.removeServiceStateListener(this);
        mBluetoothHeadset.removeGroupingRecordListener(this);
        mBluetoothHeadset.removeSettingsResponseListener(this);
    }

    @Override
    public void onRidersRangeChangeListener(List<Integer> list) {
        // Range only changes the private button when a rider is assigned but no chat runs; an
        // active chat keeps its highlight.
        if (!isPrivatChatActive() && isPrivateChatRiderAvailable()) {
            if (isPrivateChatRiderOnRange()) {
                setEnableDisablePrivateChatBtn(true);
            } else {
                setEnableDisablePrivateChatBtn(false);
            }
        }
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper state) {
        // Service state is forwarded only when headset configs are loaded and DMC mode is enabled
        // in the pack-talk toggle config; otherwise it is ignored.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getPackTalkToogleConfig().isDMCModeEnabled()) {
            onMuteGroupChangeStateListener(state.getDMCRecord().getState());
            onBridgeChangeStateListener(state);
        }
    }

    @Override
    public void onUnicastRiderStarted(DMCUnicastService service) {
        onUnicastChangeListener(service);
    }

    @Override
    public void onRangeRidersId(List<Integer> rangeRidersIds) {
        onRidersRangeChangeListener(rangeRidersIds);
    }

    @Override
    public void onGroupingRecordListenerConnected(GroupingRecord groupingRecord) {
        onGroupRecordGhangeListener(groupingRecord.getRiderList());
    }

    @Override
    public void onResume() {
        // Refreshes the private button when the fragment comes back into view, unless a chat is
        // running and already shows as active.
        if (!isPrivatChatActive()) {
            showIfIsPrivateChat();
        }
        super.onResume();
    }

    @Override
    public void onGroupRecordGhangeListener(List<Rider> riderList) {
        // The group flag is updated first, because showIfIsPrivateChat reads it to enable the
        // unassigned private button.
        setUIForActiveDMCGroup(riderList);
        showIfIsPrivateChat();
    }

    private void initBlutoothListeners() {
        mBluetoothHeadset.addOnRangeRidersListeners(this);
        mBluetoothHeadset.addUnicastRiderListener(this);
        mBluetoothHeadset.addServiceStateListeners(this);
        mBluetoothHeadset.addGroupingRecordListener(this);
        mBluetoothHeadset.addSettingsResponseListener(this);
    }

    private void setUIForActiveDMCGroup(List<Rider> riderList) {
        // A null list changes nothing; an empty list disables all three buttons; a list of, say,
        // two riders enables them and sets the flag.
        if (riderList != null) {
            if (riderList.size() > 0) {
                checkIsActiveDMCGroup(true);
                isThereActiveDMCGroup = true;
            } else {
                checkIsActiveDMCGroup(false);
                isThereActiveDMCGroup = false;
            }
        }
    }

    private void setInitialViewForDMCGroup() {
        // With no grouping record yet, the flag stays false and the buttons are left untouched.
        if (mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null) {
            setUIForActiveDMCGroup(mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getRiderList());
        }
    }

    private void checkIfDeviceSupportBluetoothIntercom(){
        // If configs or the PPF config are still null, the views are left as they are until
        // onSuccessSettings calls this again.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null){
            if (mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().hasBluetoothSupport()){
                // The weight sum matches the count of visible buttons: 3 with bridge and private
                // shown, 1 when only mute remains.
                intercomSections.setWeightSum(3f);
                mBridgeBtn.setVisibility(View.VISIBLE);
                mPrivateBtn.setVisibility(View.VISIBLE);
            } else {
                intercomSections.setWeightSum(1f);
                mBridgeBtn.setVisibility(View.GONE);
                mPrivateBtn.setVisibility(View.GONE);
            }
        }
    }

    private void setInitialViewForActiveDMCGroup() {
        // Without an active group nothing is repainted here.
        if (isThereActiveDMCGroup) {
            if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
                setMuteUnMuteBtnsState(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getDMCRecord().getState());
                setBridgeBtnsState(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper());
            }
            // When a unicast service exists, the private button is highlighted if a chat is
            // active, otherwise shown as plainly enabled.
            if (mBluetoothHeadset.getServiceMessagesHandler().getDMCUnicastService() != null) {
                if (isPrivatChatActive()) {
                    checkIsActivePrivateChat(true);
                } else {
                    checkIsActivePrivateChat(false);
                }
            }
        }
    }

    private void showIfIsPrivateChat() {
        if (getActivity() != null) {
            // With an assigned rider, enablement follows the rider's range and the label is the
            // rider's name; without one, a plus icon and default text are shown, enabled only when
            // a group is active.
            if (isPrivateChatRiderAvailable()) {
                if (isPrivateChatRiderOnRange()) {
                    setEnableDisablePrivateChatBtn(true);
                } else {
                    setEnableDisablePrivateChatBtn(false);
                }
                mPrivateBtn.setIcon(R.drawable.ic_private2);
                mPrivateBtn.setText(mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider().getRiderName());
            } else {
                mPrivateBtn.setIcon(R.drawable.ic_plus);
                mPrivateBtn.setText(R.string.dmcActionsPrivate);
                if (isThereActiveDMCGroup) {
                    BaseButtonExtensionsKt.enable(mPrivateBtn);
                } else {
                    BaseButtonExtensionsKt.disable(mPrivateBtn);
                }
            }
        }
    }

    private boolean isPrivateChatRiderAvailable() {
        // Short-circuits to false when the headset, private chat service or rider is missing; the
        // service message handler itself is assumed non-null.
        return mBluetoothHeadset != null && mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService() != null && mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider() != null;
    }

    private boolean isPrivateChatRiderOnRange() {
        if (isPrivateChatRiderAvailable()) {
            return mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider().isRiderOnRange();
        }
        return false;
    }

    private boolean checkIsBridgeIsAvailable() {
        // Besides returning availability, this sets the bridge button's enabled state as a side
        // effect; callers rely on that. The bridge counts as available only when the connected
        // channel types include Channel.A.
        if (mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes() != null && mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.A)) {
            setEnableDisableBridgeBtn(true);
            return true;
        } else {
            setEnableDisableBridgeBtn(false);
            return false;
        }
    }

    private void setEnableDisableBridgeBtn(boolean enable) {
        if (getActivity() != null) {
            // Every enable/disable helper skips the change while the fragment is detached from its
            // activity.
            if (!enable) {
                BaseButtonExtensionsKt.disable(mBridgeBtn);
            } else {
                BaseButtonExtensionsKt.enable(mBridgeBtn);
            }
        }
    }

    private void setEnableDisablePrivateChatBtn(boolean enable) {
        if (getActivity() != null) {
            if (!enable) {
                BaseButtonExtensionsKt.disable(mPrivateBtn);
            } else {
                BaseButtonExtensionsKt.enable(mPrivateBtn);
            }
        }
    }

    private void checkUIForActivePrivateChat() {
        if (isPrivateChatRiderOnRange()) {
            // Only an in-range rider is repainted here; an out-of-range one keeps the disabled
            // look from showIfIsPrivateChat.
            if (isPrivatChatActive()) {
                checkIsActivePrivateChat(true);
            } else {
                checkIsActivePrivateChat(false);
            }
        }
    }

    private boolean isPrivatChatActive() {
        // Same chain as isPrivateChatRiderAvailable plus the rider's active flag, but without the
        // null check on mBluetoothHeadset.
        return mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService() != null && mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider() != null && mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider().isPrivateChatActive();
    }

    private void setEnableDisableMuteBtn(boolean enable) {
        if (getActivity() != null) {
            if (!enable) {
                BaseButtonExtensionsKt.disable(mMuteGroupBtn);
            } else {
                BaseButtonExtensionsKt.enable(mMuteGroupBtn);
            }
        }
    }

    private void setMuteUnMuteBtnsState(DMCRecord.State state) {
        if (getActivity() != null) {
            // The button offers the opposite action: MUTE gives the active look with unmute icon
            // and text, and any other state gives the enabled look with mute icon and text.
            if (state == DMCRecord.State.MUTE) {
                BaseButtonExtensionsKt.active(mMuteGroupBtn);
                mMuteGroupBtn.setIcon(R.drawable.ic_unmute);
                mMuteGroupBtn.setText(R.string.dmcActionsUnmute);
            } else {
                BaseButtonExtensionsKt.enable(mMuteGroupBtn);
                mMuteGroupBtn.setIcon(R.drawable.ic_mute);
                mMuteGroupBtn.setText(R.string.dmcActionsMute);
            }
        }
    }

    private void setBridgeBtnsState(HeadsetStateHelper headsetStateHelper) {
        if (getActivity() != null) {
            // Bridge shows active when its state is ON or the first IC channel is ACTIVE; e.g.
            // bridge OFF with channel 0 ACTIVE still gives active. Otherwise it is enabled only
            // when Channel.A is connected, and checkIsBridgeIsAvailable has already disabled it
            // when not. With no IC record or an empty channel list, the bridge state is not
            // consulted.
            if (headsetStateHelper.getICRecord() != null && headsetStateHelper.getICRecord().getChannelStatusList().size() != 0) {
                if (headsetStateHelper.getDMCBridgeRecord().getBridgeState() == DMCBridgeRecord.BridgeState.ON || headsetStateHelper.getICRecord().getChannelStatusList().get(0) == ICRecord.ChannelStatus.ACTIVE) {
                    BaseButtonExtensionsKt.active(mBridgeBtn);
                } else if (checkIsBridgeIsAvailable()) {
                    BaseButtonExtensionsKt.enable(mBridgeBtn);
                }
            } else if (checkIsBridgeIsAvailable()) {
                BaseButtonExtensionsKt.enable(mBridgeBtn);
            }
        }
    }

    /**
     * An active group enables mute and private and leaves bridge to the Channel.A check; no group
     * disables all three.
     */
    private void checkIsActiveDMCGroup(boolean isActive) {
        if (isActive) {
            checkIsBridgeIsAvailable();
            setEnableDisableMuteBtn(true);
            setEnableDisablePrivateChatBtn(true);
        } else {
            setEnableDisableBridgeBtn(false);
            setEnableDisableMuteBtn(false);
            setEnableDisablePrivateChatBtn(false);
        }
    }

    private void checkIsActivePrivateChat(boolean isActive) {
        if (getActivity() != null) {
            if (isActive) {
                // Inactive means plainly enabled, not disabled, so the user can still start a
                // chat.
                BaseButtonExtensionsKt.active(mPrivateBtn);
            } else {
                BaseButtonExtensionsKt.enable(mPrivateBtn);
            }
        }
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper settings) {
        // Covers configs that were not yet loaded when onCreateView first ran the support check.
        checkIfDeviceSupportBluetoothIntercom();
    }

    /**
     * Settings errors and call-state events are ignored; the panel keeps its last painted state.
     */
    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onOutGoingCallUnActive() {

    }

    @Override
    public void onOutGoingIncomingCallActive() {

    }
}
