/*
 * Lists the headset's connected Bluetooth channels for myspin focus-control input and passes
 * channel clicks to a MySpinBluetoothService. On view creation it takes the shared headset,
 * registers for service-state and connected-channel callbacks, builds the adapter from the service
 * messages handler's connected channels, and attaches it with a LinearLayoutManager; onDestroy
 * removes both listeners. The same adapter object also receives focus-control events as the focus
 * listener, and the fragment is passed to it as two of its listeners. If the handler is missing at
 * creation, the adapter is built on the first channel connection instead.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;
import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.listeners.ConnectedChannelsListener;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.myspin.MySpinBluetoothChannelsAdapter;
import com.weldetro.smartset.listener.myspin.MySpinBluetoothAdapterFocusChangedListener;
import com.weldetro.smartset.listener.myspin.MySpinBluetoothChannelClickListener;
import com.weldetro.smartset.listener.myspin.MySpinFocusControlEventListener;
import com.weldetro.smartset.listener.myspin.MySpinFocusedElementScrollListener;
import com.weldetro.smartset.listener.myspin.MySpinIntercomButtonClickInterface;
import com.weldetro.smartset.services.MySpinBluetoothService;
import com.weldetro.smartset.ui.activities.MySpinActivityOld;

import java.util.List;
import java.util.Objects;

public class MySpinIntercomFragment extends Fragment
        implements MySpinFocusControlEventListener, MySpinBluetoothChannelClickListener,
        ConnectedChannelsListener, ServiceStateListener, MySpinFocusedElementScrollListener {

    private BluetoothHeadset mBluetoothHeadset;
    private MySpinBluetoothService mBluetoothService;
    /**
     * Taken from the activity in onAttach and handed to the adapter; stays null if the cast fails.
     */
    private MySpinIntercomButtonClickInterface clickInterface;
    /**
     * Null until initOrUpdateAdapter finds a service messages handler; once built it is only
     * updated, never replaced.
     */
    private MySpinBluetoothChannelsAdapter mAdapter;

    private LinearLayoutManager mRvLinearLayoutManager;
    /**
     * The same object as mAdapter, held through its focus interface so focus events can be
     * forwarded.
     */
    private MySpinBluetoothAdapterFocusChangedListener mMySpinBluetoothAdapterFocusChangedListener;

    @BindView(R.id.fragment_bt_channels_list)
    RecyclerView mBluetoothChannelsRv;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Done in onAttach so clickInterface is set before onCreateView passes it to the adapter.
        setClickInterface();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_intercom_myspin, container, false);

        ButterKnife.bind(this, view);

        this.mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        this.mBluetoothService = new MySpinBluetoothService(mBluetoothHeadset);

        // Listen for service state and connected channel changes
        mBluetoothHeadset.addServiceStateListeners(this);
        mBluetoothHeadset.addConnectedChannelsListener(this);

        // Builds the adapter only if the headset has a service messages handler at this point.
        initOrUpdateAdapter();
        setAdapterClickInterface();

        // May attach a null adapter when no handler was available; onChannelConnected attaches it
        // later.
        initRecyclerView();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the two listeners that onCreateView added.
        mBluetoothHeadset.removeServiceStateListener(this);
        mBluetoothHeadset.removeConnectedChannelsListener(this);
    }

    @Override
    public void onChannelClick(Channel channel) {
        mBluetoothService.onChannelClick(channel);
    }

    @Override
    public void onFocusControlEvent(MySpinFocusControlEvent event) {
        // Null until the adapter is built, at view creation or on the first channel connection.
        if (mMySpinBluetoothAdapterFocusChangedListener != null) {
            mMySpinBluetoothAdapterFocusChangedListener.onFocusEventChange(event);
        }
    }


    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        // The adapter may not exist yet if no channel list has been built.
        if (mAdapter != null) {
            // Refreshes channel states in the existing adapter without rebuilding its list.
            mAdapter.updateChannelsState();
        }
    }

    @Override
    public void onChannelConnected(O2OConnectivityService o2OConnectivityService) {
        // Creates the adapter on the first connection if it was missing, and then hands it to the
        // recycler view and the focus listener.
        boolean adapterWasMissing = mAdapter == null;
        initOrUpdateAdapter();
        if (adapterWasMissing && mAdapter != null) {
            setAdapterClickInterface();
            mBluetoothChannelsRv.setAdapter(mAdapter);
        }
    }

    @Override
    public void onScrollToItem(int position) {
        // Uses the layout manager created in initRecyclerView, so scrolling depends on the view
        // having been built.
        mRvLinearLayoutManager.smoothScrollToPosition(mBluetoothChannelsRv, null, position);
    }

    /**
     * INITIALIZATION
     */
    private void initOrUpdateAdapter() {
        
        // Without a handler nothing is built or updated, and a missing adapter stays null.
        if (mBluetoothHeadset.getServiceMessagesHandler() != null) {
            List<O2OConnectivityService> connectedServiceList = mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannels();

            if (mAdapter == null) {
                mAdapter = new MySpinBluetoothChannelsAdapter(connectedServiceList, this, clickInterface, this);
            } else {
                // Later calls refresh the existing adapter with the new list instead of creating
                // another.
                mAdapter.updateData(connectedServiceList);
            }
        }
    }

    private void setClickInterface() {
        try {
            // A failed cast is logged under the tag MySpinBtFragment and leaves clickInterface
            // null instead of throwing.
            clickInterface = (MySpinActivityOld) getActivity();
        } catch (ClassCastException e) {
            Log.e("MySpinBtFragment",
                    Objects.requireNonNull(getActivity()).toString() + " doesn't implement one or more listeners");
        }
    }

    private void setAdapterClickInterface() {
        try {
            // With a null adapter the listener stays null, and focus events are dropped until a
            // channel connects.
            mMySpinBluetoothAdapterFocusChangedListener = mAdapter;
        } catch (ClassCastException e) {
            Log.e("MySpinBtFragment",
                    "Your MySpinBtChannelsAdapter doesn't implement the correct listener");
        }
    }

    private void initRecyclerView() {
        mBluetoothChannelsRv.setAdapter(mAdapter);
        // A default vertical layout manager, kept in a field for onScrollToItem.
        mRvLinearLayoutManager = new LinearLayoutManager(getContext());
        mBluetoothChannelsRv.setLayoutManager(mRvLinearLayoutManager);
    }

}
