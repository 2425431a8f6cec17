/*
 * Shows the riders of the headset's current DMC group in a list moved by myspin focus-control
 * keys, and turns rider choices into private (unicast) chat packets sent to the headset. It takes
 * the shared headset from BluetoothHelper, registers for range, grouping-record, unicast-rider and
 * service-state callbacks when its view is built, and removes them in onDestroy. Grouping records
 * create or refresh a single adapter, and range and unicast updates reach that adapter once it
 * exists. Switching from one active private chat to another takes two calls:
 * onPrivateChatSetlistener sends STOP and sets a flag, then onServiceStateChanged sends SET and
 * START once the unicast record reports IDLE.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;
import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.listeners.GroupingRecordListener;
import com.weldetro.bluetooth.listeners.OnRangeRidersListener;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.listeners.UnicastRiderListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast;
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.packet.messeges.services.Status;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.myspin.MySpinDMCRidersRecyclerViewAdapter;
import com.weldetro.smartset.listener.OnPrivateChatSetListener;
import com.weldetro.smartset.listener.myspin.MySpinFocusControlEventListener;
import com.weldetro.smartset.listener.myspin.MySpinIntercomButtonClickInterface;
import com.weldetro.smartset.services.MySpinDMCService;
import com.weldetro.smartset.ui.activities.MySpinActivityOld;
import com.weldetro.smartset.utils.DMCUtils;

import java.util.List;

public class MySpinDMCFragment extends Fragment implements MySpinFocusControlEventListener,
        OnRangeRidersListener, GroupingRecordListener, UnicastRiderListener,
        ServiceStateListener, OnPrivateChatSetListener {

    /**
     * Shared headset from BluetoothHelper; every packet and listener registration in this fragment
     * goes through it.
     */
    private BluetoothHeadset mBluetoothHeadset;
    private MySpinDMCService mMySpinDMCService;

    /**
     * Null until a grouping record arrives while the fragment has an activity, so each callback
     * that uses it checks for null first.
     */
    private MySpinDMCRidersRecyclerViewAdapter mRidersRecyclerViewAdapter;

    /**
     * Activity callback used by the back key only when no private chat is active.
     */
    private MySpinIntercomButtonClickInterface mySpinBackButtonFromFragmentClick;

    /**
     * Set when an active chat is stopped in favour of a different rider; the next IDLE unicast
     * state in onServiceStateChanged consumes it and clears it.
     */
    private boolean setNewPrivateChatRiderAndStartPrivateChat = false;
    /**
     * Rider most recently chosen for a private chat; the delayed START runnables read this field
     * when they run, not when they are posted, so a newer choice made within that second is the
     * one started.
     */
    private Rider newPrivateChatRider;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Kept so the adapter's focus moves go through the same manager the list is laid out with.
     */
    private RecyclerView.LayoutManager mLayoutManager;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dmc_myspin, container, false);

        ButterKnife.bind(this, view);

        //init headset
        this.mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        this.mMySpinDMCService = new MySpinDMCService(mBluetoothHeadset);

        // Listeners are added on every view creation and removed only in onDestroy.
        initDeviceListeners();

        // use a linear layout manager
        this.mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        //set adapter
        if (this.mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null) {
            // A grouping record the headset already holds fills the list at once; otherwise the
            // list stays empty until onGroupingRecordListenerConnected.
            setRidersToRecyclerViewAdapter(mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord());
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The activity is cast to MySpinActivityOld; a failed cast is rethrown with the
            // context in the message, so attaching to any other activity fails at once.
            this.mySpinBackButtonFromFragmentClick = (MySpinActivityOld) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement MySpinIntercomButtonClickInterface");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeDeviceListeners();
    }

    @Override
    public void onFocusControlEvent(MySpinFocusControlEvent event) {
        handleMySpinClickEvent(event);
    }

    @Override
    public void onRangeRidersId(List<Integer> list) {
        if (mRidersRecyclerViewAdapter != null) {
            mRidersRecyclerViewAdapter.updateRidersOnRange(list);
        }
    }

    @Override
    public void onGroupingRecordListenerConnected(GroupingRecord groupingRecord) {
        setRidersToRecyclerViewAdapter(groupingRecord);
    }

    @Override
    public void onUnicastRiderStarted(DMCUnicastService dmcUnicastService) {
        if (mRidersRecyclerViewAdapter != null) {
            mRidersRecyclerViewAdapter.updateRiderUnicastChat(dmcUnicastService);
        }
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        // Only the DMC unicast record's status is checked: IDLE means the previous private chat
        // has stopped, so a pending switch can go ahead.
        if (headsetStateHelper.getDMCUnicastRecord().getStatus() == Status.IDLE) {
            if (setNewPrivateChatRiderAndStartPrivateChat) {
                //set new unicast rider
                if (newPrivateChatRider != DMCUtils.getPrivateChatRider()) {
                    // SET is skipped when the chosen rider is the same object as the current
                    // private-chat rider, leaving only START to send.
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(newPrivateChatRider, DMCUnicast.Request.SET));
                }
                //start private unicast chat
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // START goes out 1000 ms after SET, on a Handler bound to the calling
                        // thread's Looper.
                        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(newPrivateChatRider, DMCUnicast.Request.START));
                    }
                }, 1000);
                // Cleared right after posting, so later IDLE states do not resend SET and START
                // for the same choice.
                setNewPrivateChatRiderAndStartPrivateChat = false;
            }
        } else {
            if (mRidersRecyclerViewAdapter != null) {
                // Any state other than IDLE is passed to the adapter to mark which rider is in
                // unicast chat.
                mRidersRecyclerViewAdapter.setNewRiderUnicastChat(headsetStateHelper);
            }
        }
    }

    /**
     * The first call builds the adapter with the unicast service and this fragment as its chat
     * listener; later calls only replace its rider list, so one adapter instance is kept. Nothing
     * happens while the fragment has no activity.
     */
    private void setRidersToRecyclerViewAdapter(GroupingRecord groupingRecord) {
        if (getActivity() != null) {
            if (mRidersRecyclerViewAdapter == null) {
                mRidersRecyclerViewAdapter = new MySpinDMCRidersRecyclerViewAdapter(groupingRecord,
                        mBluetoothHeadset.getServiceMessagesHandler().getDMCUnicastService(), this, getActivity());
            } else {
                mRidersRecyclerViewAdapter.setRidersList(groupingRecord.getRiderList());
            }

            if (mRecyclerView != null) {
                // Set on every call, even when the same adapter is already attached.
                mRecyclerView.setAdapter(mRidersRecyclerViewAdapter);
            }
        }
    }


    private void initDeviceListeners() {
        mBluetoothHeadset.addOnRangeRidersListeners(this);
        mBluetoothHeadset.addGroupingRecordListener(this);
        mBluetoothHeadset.addUnicastRiderListener(this);
        mBluetoothHeadset.addServiceStateListeners(this);
    }

    private void removeDeviceListeners() {
        mBluetoothHeadset.removeOnRangeRidersdListener(this);
        mBluetoothHeadset.removeGroupingRecordListener(this);
        mBluetoothHeadset.removeUnicastRiderListener(this);
        mBluetoothHeadset.removeServiceStateListener(this);
    }

    //region HANDLE KEY EVENTS
    private void handleMySpinClickEvent(final MySpinFocusControlEvent event) {
        // Only key-down actions are handled, so each press acts once and key-up events are
        // ignored.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int eventKeyValue = event.getKeyCode();
            // Move focus to next item on "down" or scroll-down (1003) event
            if (eventKeyValue == KeyEvent.KEYCODE_DPAD_DOWN
                    || eventKeyValue == 1003) {
                if (mRidersRecyclerViewAdapter != null) {
                    // Steps of +1 and -1 select the next and previous item, moved through the
                    // list's layout manager.
                    mRidersRecyclerViewAdapter.moveFocus(mLayoutManager, 1);
                }
            }
            // Move focus to previous item on "up" or scroll-up (1002) event
            if (eventKeyValue == KeyEvent.KEYCODE_DPAD_UP
                    || eventKeyValue == 1002) {
                if (mRidersRecyclerViewAdapter != null) {
                    mRidersRecyclerViewAdapter.moveFocus(mLayoutManager, -1);
                }
            }
            // Change active list item on "enter" event
            if (eventKeyValue == KeyEvent.KEYCODE_ENTER) {
                if (mRidersRecyclerViewAdapter != null) {
                    // Enter acts on whichever item currently holds focus in the adapter.
                    mRidersRecyclerViewAdapter.tapOnItem();
                }
            }

            //end private chat or go back
            if (eventKeyValue == KeyEvent.KEYCODE_BACK) {
                endPrivateChatOrApplicationIfRequired();
            }

            if (eventKeyValue == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left only mutes and right only unmutes: the state checks turn the single toggle
                // call into fixed directions, so pressing left twice leaves the group muted.
                muteGroupIfNeeded();
            }
            if (eventKeyValue == KeyEvent.KEYCODE_DPAD_RIGHT) {
                unmuteGroupIfNeeded();
            }
        }
    }

    private void muteGroupIfNeeded() {
        if (!DMCUtils.isCurrentGroupMuted()) {
            mMySpinDMCService.toggleMuteDMCGroup();
        }
    }

    private void unmuteGroupIfNeeded() {
        if (DMCUtils.isCurrentGroupMuted()) {
            mMySpinDMCService.toggleMuteDMCGroup();
        }
    }

    private void endPrivateChatOrApplicationIfRequired() {
        // Back first ends an active private chat; only with no private chat does it reach the
        // activity's back handler.
        if (DMCUtils.isPrivateChatActive()) {
            if (mRidersRecyclerViewAdapter != null) {
                mRidersRecyclerViewAdapter.finishPrivateChat();
            }
        } else {
            mySpinBackButtonFromFragmentClick.onMySpinBackButtonPressed();
        }
    }

    //endregion

    //region HANDLE CHAT
    @Override
    public void onPrivateChatSetlistener(Rider rider) {
        // Null riders are ignored. Example: with a chat active with rider A, choosing B sends STOP
        // now and sets the flag, and SET B plus START B follow on the next IDLE state; choosing A
        // again sends only STOP. With no chat active, SET is sent when the rider differs, then
        // START one second later.
        if (rider != null) {
            newPrivateChatRider = rider;
            if (DMCUtils.isPrivateChatActive()) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(newPrivateChatRider, DMCUnicast.Request.STOP));
                if (newPrivateChatRider != DMCUtils.getPrivateChatRider()) {
                    setNewPrivateChatRiderAndStartPrivateChat = true;
                }
            } else {
                //set new unicast rider
                if (newPrivateChatRider != DMCUtils.getPrivateChatRider()) {
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(newPrivateChatRider, DMCUnicast.Request.SET));
                }
                //start private unicast chat
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(newPrivateChatRider, DMCUnicast.Request.START));
                    }
                }, 1000);
            }
        }
    }

    /**
     * Does nothing on a first-time private-chat selection.
     */
    @Override
    public void onFirstTimePrivateChatSetListener(Rider rider) {

    }

    @Override
    public void onPrivateChatStopListener(Rider rider) {
        // Stopping is passed to the DMC service instead of being sent as a packet here.
        mMySpinDMCService.stopPrivateChat(rider);
    }


    //endregion
}
