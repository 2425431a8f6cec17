/*
 * Shows the headset's available channels in a RecyclerView through BluetoothChannelsAdapter and
 * turns adapter and menu events into headset actions. Calls are queued as operations and
 * conferences sent as packets. Pairing goes through BluetoothPairingService and a queued
 * PairChannelOperation, and rename and reset act on the last clicked channel. Headset listeners
 * are added in onCreateView and removed in onDestroyView. Service state changes place a pending
 * recall call and refresh the list unless a rename is in progress. With no headset at creation,
 * the list gets no adapter and no listeners are added.
 */
package com.weldetro.smartset.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.listeners.ConnectedChannelsListener;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartChannelCall;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartConference;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.smartset.BluetoothPairingService;
import com.weldetro.smartset.PairingType;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.BluetoothChannelsAdapter;
import com.weldetro.smartset.base.operations.OperationCallback;
import com.weldetro.smartset.device.Device;
import com.weldetro.smartset.listener.OnActivityLayoutGrayOut;
import com.weldetro.smartset.listener.OnCallOrConferenceStartClickListener;
import com.weldetro.smartset.listener.OnFragmentBackPressedInteractionListener;
import com.weldetro.smartset.listener.OnPairBluetoothRiderBottomSheetListener;
import com.weldetro.smartset.listener.OnPairingBridgeButtonClickedListener;
import com.weldetro.smartset.listener.OnResetAllChannelsClickListener;
import com.weldetro.smartset.operations.bluetooth.PairChannelOperation;
import com.weldetro.smartset.operations.bluetooth.StartICCallOperation;
import com.weldetro.smartset.ui.dialog.PairBluetoothRiderBottomSheetDialogFragment;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

/**
 * The Bluetooth page of the intercom screen: one row per channel the headset supports. Paired rows
 * call, rename or reset their rider; free rows open the pairing sheet for their channel.
 */
public class IntercomScreenBluetoothFragment extends Fragment implements OnFragmentBackPressedInteractionListener,
        OnCallOrConferenceStartClickListener, OnPairBluetoothRiderBottomSheetListener,
        PopupMenu.OnMenuItemClickListener, OnPairingBridgeButtonClickedListener,
        ConnectedChannelsListener, ServiceStateListener {

    /**
     * Read once in onCreateView and not refreshed afterwards.
     */
    private BluetoothHeadset mBluetoothHeadset;
    private BluetoothChannelsAdapter mAdapter;
    /**
     * A tap on one rider while another is in a call ends that call first; the tapped channel is
     * called once the intercom is free again.
     */
    private Channel mChannelToRecall;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intercom_bluetooth, container, false);
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        RecyclerView channelsList = view.findViewById(R.id.fragment_intercom_bluetooth_channels_list);
        channelsList.setLayoutManager(new LinearLayoutManager(getContext()));
        if (mBluetoothHeadset != null) {
            // The fragment serves as three of the adapter's listeners, and the activity is cast to
            // OnActivityLayoutGrayOut, so it must implement that interface.
            mAdapter = new BluetoothChannelsAdapter(
                    mBluetoothHeadset.getServiceMessagesHandler().getAllAvailableChannels(),
                    mBluetoothHeadset, this, this, this, (OnActivityLayoutGrayOut) getActivity());
            channelsList.setAdapter(mAdapter);
            // Registered against the view's lifetime; onDestroyView removes both listeners.
            mBluetoothHeadset.addServiceStateListeners(this);
            mBluetoothHeadset.addConnectedChannelsListener(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBluetoothHeadset != null) {
            mBluetoothHeadset.removeServiceStateListener(this);
            mBluetoothHeadset.removeConnectedChannelsListener(this);
        }
    }

    @Override
    public void onBackPressedInteraction() {
        // A back press during a rename returns every row to its default state; otherwise it does
        // nothing here.
        if (mAdapter != null && mAdapter.isRenamingActive()) {
            mAdapter.setAllChannelsRenamingStateDefault();
        }
    }

    @Override
    public void onConferenceWithOneActiveRiderStart(Channel activedChannel) {
        // The call is queued on Device; both callbacks are empty, so success and failure are not
        // acted on.
        Device.INSTANCE.putOperationInQueue(new StartICCallOperation(activedChannel, new OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        }));
    }

    @Override
    public void onConferenceStart(Channel firstChannel, Channel secondChannel) {
        // Unlike the single-rider call, the conference packet is sent straight to the headset
        // instead of going through the queue.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartConference(firstChannel, secondChannel));
    }

    @Override
    public void onSetRecallFlag(Channel channel) {
        // Cleared in onServiceStateChanged once the recall call has been sent.
        mChannelToRecall = channel;
    }

    @Override
    public void onBottomSheetInteraction(int interaction) {
        // 0 maps to A, 1 to B, and any other value to C, so 2 and 5 both pick C. The channel is
        // stored before the sheet opens so pair() can read it back.
        BluetoothPairingService.setPairingChannel(interaction == 0 ? Channel.A : interaction == 1 ? Channel.B : Channel.C);
        PairBluetoothRiderBottomSheetDialogFragment sheet = PairBluetoothRiderBottomSheetDialogFragment.newInstance();
        // The sheet's choices come back to this fragment through the target fragment.
        sheet.setTargetFragment(this, 0);
        sheet.show(getParentFragmentManager(), "pair_bluetooth_rider");
    }

    @Override
    public void onPairCardoDevice() {
        pair(PairingType.CARDO);
    }

    @Override
    public void onPairNonCardoDevice() {
        pair(PairingType.NON_CARDO);
    }

    @Override
    public void onDialogDismiss() {
    }

    private void pair(PairingType type) {
        // The type and the started flag are recorded before the operation is queued. The
        // operation's boolean tells which of the two pairing types was chosen, and the row is
        // marked active while pairing runs.
        BluetoothPairingService.setLastPairingType(type);
        BluetoothPairingService.setBluetoothPairingStarted(true);
        Device.INSTANCE.putOperationInQueue(
                new PairChannelOperation(BluetoothPairingService.getPairingChannel(), type == PairingType.CARDO));
        mAdapter.setLastPairedViewHolderActive();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.bluetooth_rider_menu_rename) {
            // The channel name comes from shared preferences; Channel.valueOf throws
            // IllegalArgumentException if the stored name matches no constant.
            mAdapter.setChannelRenamingStateActive(Channel.valueOf(SharedPreferenceUtils.getLastClickedChannel(requireContext())));
            ((OnActivityLayoutGrayOut) requireActivity()).onActivityLayoutGrayOut();
            return true;
        }
        if (item.getItemId() == R.id.bluetooth_rider_menu_reset) {
            ((OnResetAllChannelsClickListener) requireActivity()).onResetAllChannelsClick();
            return true;
        }
        // False leaves items other than rename and reset to other handlers.
        return false;
    }

    @Override
    public void onChannelConnected(O2OConnectivityService o2OConnectivityService) {
        // A connected channel ends the pairing: the flag is cleared, the row is marked paired and
        // the pairing highlight is removed.
        BluetoothPairingService.setBluetoothPairingStarted(false);
        mAdapter.setChannelAsPaired(o2OConnectivityService);
        mAdapter.setLastPairedViewHolderUnactive();
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        StateType state = headsetStateHelper.getStateType();
        // The recall fires on the first state that is neither active nor connecting. For example,
        // with B in a call and A tapped, A is called once the B call has ended. The flag is then
        // cleared, so A is called only once.
        if (mChannelToRecall != null && state != StateType.icStateActive && state != StateType.icStateConnecting) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(mChannelToRecall));
            mChannelToRecall = null;
        }
        // Rows are not rebound while a rename is in progress; otherwise a state change triggers a
        // full list refresh.
        if (!mAdapter.isRenamingActive()) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
