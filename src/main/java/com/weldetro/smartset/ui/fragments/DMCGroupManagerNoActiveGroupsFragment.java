/*
 * Offers two actions when no DMC group is active. One button sends a DMCStartMaster packet and the
 * other a DMCJoinGroup packet to the headset that is taken when the fragment attaches. ButterKnife
 * wires the buttons to these methods when the view is created.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCJoinGroup;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCStartMaster;
import com.weldetro.smartset.R;

public class DMCGroupManagerNoActiveGroupsFragment extends Fragment {

    private BluetoothHeadset mBluetoothHeadset;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The headset is fetched on attach, before the view exists, so it is already set by the
        // time any click arrives.
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dmc_group_manager_no_active_groups, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.create_new_group_dmc_btn)
    protected void onCreateNewGroupBtnClick() {
        // Each click sends one packet and does not wait for or check a reply.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCStartMaster());
    }

    @OnClick(R.id.join_group_btn)
    protected void onJoinGroupBtnClick() {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCJoinGroup());
    }
}
