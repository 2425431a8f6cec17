/*
 * Holds three intercom buttons, indexed by Channel.getChannelIndex, and keeps their look in step
 * with OnChannelStateListener callbacks. Pairing callbacks enable, relabel or disable a button,
 * and channel state marks a button active or enabled. Clicks are resolved in onChannelClicked
 * against the SELECTED state and sent to the parent fragment. onAttach casts that parent to both
 * nested interfaces, so this fragment must be the child of a fragment implementing them.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.smartset.R;
import com.weldetro.smartset.base.view.ButtonState;
import com.weldetro.smartset.listener.OnChannelStateListener;
import com.weldetro.smartset.ui.view.buttons.MediumButtonIntercom;

import static com.weldetro.smartset.extensions.BaseButtonExtensionsKt.active;
import static com.weldetro.smartset.extensions.BaseButtonExtensionsKt.disable;
import static com.weldetro.smartset.extensions.BaseButtonExtensionsKt.enable;

/**
 * The intercom section of an active phone call: one button per channel. A paired rider is added
 * to the call, a rider in an intercom call is dropped from it; the parent dialog sends both.
 */
public class IntercomFragmentActiveCall extends Fragment implements OnChannelStateListener {

    /**
     * Implemented by the parent fragment; hasConnection true means add the rider to the call,
     * false means drop it.
     */
    public interface IntercomFragmentClickInterface {
        void intercomButtonClicked(Channel channel, boolean hasConnection);

        void onSetRecallFlag(Channel channel);
    }

    /**
     * Lets the parent know the buttons exist, so it can push channel state to them.
     */
    public interface OnFragmentCreated {
        void onFragmentCreated();
    }

    /**
     * Slots 0, 1 and 2 are filled for channels A, B and C, and every lookup goes through
     * getChannelIndex, so the indexes of A, B and C must be 0, 1 and 2.
     */
    private final MediumButtonIntercom[] mChannelButtons = new MediumButtonIntercom[3];
    private IntercomFragmentClickInterface mClickInterface;
    private OnFragmentCreated mOnFragmentCreated;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts use the parent fragment, not the activity; a parent missing either interface
        // throws ClassCastException here.
        mClickInterface = (IntercomFragmentClickInterface) getParentFragment();
        mOnFragmentCreated = (OnFragmentCreated) getParentFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_access_intercom, container, false);
        mChannelButtons[0] = view.findViewById(R.id.fragment_intercom_channel_a_parent_layout);
        mChannelButtons[1] = view.findViewById(R.id.fragment_intercom_channel_b_parent_layout);
        mChannelButtons[2] = view.findViewById(R.id.fragment_intercom_channel_c_parent_layout);
        for (final Channel channel : new Channel[]{Channel.A, Channel.B, Channel.C}) {
            mChannelButtons[channel.getChannelIndex()].setClickLayoutClickListener(v -> onChannelClicked(channel));
        }
        // All buttons start disabled and free before the parent is told, so whatever state the
        // parent then applies starts from that baseline.
        channelPairingStateUnActive();
        mOnFragmentCreated.onFragmentCreated();
        return view;
    }

    /**
     * A rider in an intercom call is dropped; another rider is added to the phone call, after the
     * rider in a call is dropped and with the recall flag set, so the parent adds it once the
     * call audio is back.
     */
    private void onChannelClicked(Channel channel) {
        // For example, with B selected, tapping B drops B. Tapping A instead reaches the loop,
        // which drops B and sets the recall flag for A. With nothing selected, tapping A adds A.
        if (isActive(channel)) {
            mClickInterface.intercomButtonClicked(channel, false);
            return;
        }
        for (Channel other : new Channel[]{Channel.A, Channel.B, Channel.C}) {
            if (isActive(other)) {
                mClickInterface.intercomButtonClicked(other, false);
                mClickInterface.onSetRecallFlag(channel);
                return;
            }
        }
        mClickInterface.intercomButtonClicked(channel, true);
    }

    private boolean isActive(Channel channel) {
        // SELECTED is what active() sets on an icStateActive callback, so it means the rider is in
        // the call.
        return mChannelButtons[channel.getChannelIndex()].getButtonState() == ButtonState.SELECTED;
    }

    @Override
    public void channelPairingStateActive(O2OConnectivityService service) {
        int index = service.getChannel().getChannelIndex();
        // The bounds check skips out-of-range indexes. A selected button is left alone, so a rider
        // in the call keeps its look and label.
        if (index >= 0 && index < mChannelButtons.length && !isActive(service.getChannel())) {
            enable(mChannelButtons[index]);
            mChannelButtons[index].setText(getString(R.string.bluetoothIntercomPairedRidersRider, service.getChannel().name()));
        }
    }

    @Override
    public void channelPairingStateUnActive() {
        for (MediumButtonIntercom button : mChannelButtons) {
            disable(button);
            button.setText(R.string.bluetoothIntercomNonPairedRidersFree);
        }
    }

    @Override
    public void channelPairingStateDisable(O2OConnectivityService service) {
        int index = service.getChannel().getChannelIndex();
        if (index >= 0 && index < mChannelButtons.length) disable(mChannelButtons[index]);
    }

    @Override
    public void channelStateChanged(int channelId, StateType stateType) {
        // Ids outside 0..2 are ignored; states other than the two below leave the button as it is.
        if (channelId < 0 || channelId >= mChannelButtons.length) return;
        if (stateType == StateType.icStateActive) {
            active(mChannelButtons[channelId]);
        } else if (stateType == StateType.headsetConnected) {
            enable(mChannelButtons[channelId]);
        }
    }

    @Override
    public void disableButtonsInteractions(boolean isEnableInteraction) {
        // The flag is inverted: true turns click interaction off and false turns it on.
        for (MediumButtonIntercom button : mChannelButtons) button.setEnabled(!isEnableInteraction);
    }

    @Override
    public void disconnectByConference() {
        // Only the state changes; the labels stay as they were.
        for (MediumButtonIntercom button : mChannelButtons) disable(button);
    }
}
