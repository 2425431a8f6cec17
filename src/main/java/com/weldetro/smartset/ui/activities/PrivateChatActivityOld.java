/*
 * Screen for choosing one rider for a private DMC chat. On create it fills the list from the
 * headset's current grouping record, if there is one, and it registers for rider-in-range and
 * unicast updates, which onDestroy removes. The adapter reports a selection through
 * onPrivateChatSetlistener, which enables the set button. Pressing that button sends a DMC unicast
 * SET request for the rider to the headset and closes the screen. Grouping records that arrive
 * later replace the adapter's rider list.
 */
package com.weldetro.smartset.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.listeners.GroupingRecordListener;
import com.weldetro.bluetooth.listeners.OnRangeRidersListener;
import com.weldetro.bluetooth.listeners.UnicastRiderListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast;
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.DMCRidersRecyclerViewAdapter;
import com.weldetro.smartset.listener.OnPrivateChatSetListener;

import java.util.List;

public class PrivateChatActivityOld extends BaseActivityOld implements OnRangeRidersListener, GroupingRecordListener, UnicastRiderListener, OnPrivateChatSetListener {

    @BindView(R.id.riders_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.set_btn)
    TextView mSetBtn;

    private RecyclerView.LayoutManager mLayoutManager;
    private DMCRidersRecyclerViewAdapter mDMCRidersRecyclerViewAdapter;
    /**
     * The last non-null rider reported by the adapter; null until one is reported.
     */
    private Rider privatChatRider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_chat);

        ButterKnife.bind(this);

        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Without a grouping record no adapter is created here, and the list stays empty until
        // onGroupingRecordListenerConnected supplies one.
        if(mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null) {
            setRidersToRecyclerViewAdapter(mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord());
        }
        // Both listeners are removed again in onDestroy.
        mBluetoothHeadset.addOnRangeRidersListeners(this);
        mBluetoothHeadset.addUnicastRiderListener(this);

    }

    @Override
    public void onBackPressed() {
        // Back follows the same path as the cancel button.
        onCancelClick();
    }

    @OnClick(R.id.cancel_btn)
    protected void onCancelClick() {
        overridePendingTransition(R.anim.enter_from_left,R.anim.enter_to_right);
        finish();
    }


    @OnClick(R.id.set_btn)
    protected void onSetBtnClick() {
        // Nothing happens until a rider has been chosen. The screen finishes right after sending,
        // without waiting for a reply.
        if(privatChatRider != null) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset,new DMCUnicast(privatChatRider, DMCUnicast.Request.SET));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listeners added in onCreate, so the headset stops calling into this
        // activity.
        mBluetoothHeadset.removeOnRangeRidersdListener(this);
        mBluetoothHeadset.removeUnicastRiderListener(this);
    }

    @Override
    public void onRangeRidersId(List<Integer> ridersId) {
        // Range updates that arrive before the adapter exists are dropped.
        if(mDMCRidersRecyclerViewAdapter != null) {
            mDMCRidersRecyclerViewAdapter.updateRidersOnRange(ridersId);
        }
    }

    @Override
    public void onGroupingRecordListenerConnected(GroupingRecord groupingRecord) {
        super.onGroupingRecordListenerConnected(groupingRecord);
        setRidersToRecyclerViewAdapter(groupingRecord);
    }

    private void setRidersToRecyclerViewAdapter(GroupingRecord groupingRecord) {
        // The first record creates the adapter with the unicast service, and with this activity as
        // its selection listener. Later records only replace its rider list.
        if(mDMCRidersRecyclerViewAdapter == null) {
            mDMCRidersRecyclerViewAdapter = new DMCRidersRecyclerViewAdapter(groupingRecord, mBluetoothHeadset.getServiceMessagesHandler().getDMCUnicastService(), this);
        } else {
            mDMCRidersRecyclerViewAdapter.setRidersList(groupingRecord.getRiderList());
        }
        // Set on every call, which also attaches the adapter the first time it is created.
        mRecyclerView.setAdapter(mDMCRidersRecyclerViewAdapter);
    }

    @Override
    public void onUnicastRiderStarted(DMCUnicastService privatClient) {
    }

    @Override
    public void onFirstTimePrivateChatSetListener(Rider rider) {
    }

    @Override
    public void onPrivateChatSetlistener(Rider rider) {
        // A rider enables the set button and gives it the active colour. A null rider greys the
        // button out and disables it, but leaves privatChatRider unchanged.
        if (rider != null) {
            privatChatRider = rider;
            mSetBtn.setTextColor(ContextCompat.getColor(this, R.color.toolbar_set_active_color_general));
            mSetBtn.setClickable(true);
            mSetBtn.setEnabled(true);
        } else {
            mSetBtn.setTextColor(ContextCompat.getColor(this, R.color.warmGrey));
            mSetBtn.setClickable(false);
            mSetBtn.setEnabled(false);
        }
    }

    @Override
    public void onPrivateChatStopListener(Rider rider) {
    }
}
