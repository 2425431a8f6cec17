/*
 * Shows O2OConnectivityService entries as rows with a name, an icon and an active-call style, and
 * lets a myspin focus controller move a highlight through them. mSelectedItemId is the shared
 * focus index. Up and down events change it within the list bounds and redraw all rows, and
 * binding the row at that index requests focus and asks the scroll listener to bring it into view.
 * Enter reports the focused row's channel, back reports the active-call channel or else hands off
 * to the intercom interface, and a touch click reports the row's own channel.
 */
package com.weldetro.smartset.adapters.myspin;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.myspin.MySpinBluetoothAdapterFocusChangedListener;
import com.weldetro.smartset.listener.myspin.MySpinBluetoothChannelClickListener;
import com.weldetro.smartset.listener.myspin.MySpinFocusedElementScrollListener;
import com.weldetro.smartset.listener.myspin.MySpinIntercomButtonClickInterface;
import com.weldetro.smartset.utils.BluetoothUtils;

import java.util.List;

public class MySpinBluetoothChannelsAdapter extends RecyclerView.Adapter<MySpinBluetoothChannelsAdapter.ChannelViewHolder>
        implements MySpinBluetoothAdapterFocusChangedListener {

    private List<O2OConnectivityService> mChannelsList;
    private MySpinBluetoothChannelClickListener mMySpinBluetoothChannelsClickListener;
    private MySpinIntercomButtonClickInterface mMySpinIntercomButtonClickInterface;
    private MySpinFocusedElementScrollListener mMySpinFocusedElementScrollListener;
    /**
     * Index of the focused row, starting at the first; updateData leaves it unchanged even when
     * the list shrinks.
     */
    private int mSelectedItemId = 0;

    public MySpinBluetoothChannelsAdapter(List<O2OConnectivityService> channelsList, MySpinBluetoothChannelClickListener listener,
                                          MySpinIntercomButtonClickInterface mySpinIntercomButtonClickInterface,
                                          MySpinFocusedElementScrollListener mySpinFocusedElementScrollListener) {
        // The list is kept by reference, not copied; changes made to it show after
        // updateChannelsState.
        mChannelsList = channelsList;
        mMySpinBluetoothChannelsClickListener = listener;
        mMySpinIntercomButtonClickInterface = mySpinIntercomButtonClickInterface;
        mMySpinFocusedElementScrollListener = mySpinFocusedElementScrollListener;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_myspin_bt_channel, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        O2OConnectivityService data = mChannelsList.get(position);
        holder.bindItem(data);
    }

    @Override
    public int getItemCount() {
        return mChannelsList.size();
    }

    public void updateData(List<O2OConnectivityService> channelsList) {
        mChannelsList = channelsList;
        notifyDataSetChanged();
    }

    /**
     * Rebinds with the same list so rows pick up call state, which bindItem reads from
     * BluetoothUtils on each bind.
     */
    public void updateChannelsState() {
        notifyDataSetChanged();
    }

    /**
     * Only ACTION_DOWN and action 1011 are handled, and within them only the listed keys;
     * everything else is ignored.
     */
    @Override
    public void onFocusEventChange(MySpinFocusControlEvent mySpinFocusControlEvent) {
        // 1011 and 1002/1003 are myspin-specific action and key codes
        switch (mySpinFocusControlEvent.getAction()) {
            case KeyEvent.ACTION_DOWN:
            case 1011:
                switch (mySpinFocusControlEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case 1002:
                        onMySpinScrollUp();
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case 1003:
                        onMySpinScrollDown();
                        break;
                    case KeyEvent.KEYCODE_ENTER:
                        // The channel of the row in focus; the rows are the connected channels.
                        // An index that is no row (-1 on an empty list) falls back to A.
                        mMySpinBluetoothChannelsClickListener.onChannelClick(getChannelInFocus());
                        break;
                    case KeyEvent.KEYCODE_BACK:
                        onMySpinBackButtonPressed();
                        break;
                }
                break;
        }
    }

    /**
     * ButterKnife.bind fills its four view fields through the generated binding class.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.paired_channel_layout)
        RelativeLayout mChannelParentLayout;
        @BindView(R.id.paired_channel_name)
        TextView mChannelName;
        @BindView(R.id.paired_channel_icon)
        ImageView mChannelIcon;
        @BindView(R.id.paired_channel_active_call_icon)
        ImageView mActiveCallIcon;

        /**
         * Channel of the current bind, read by the touch click handler.
         */
        private O2OConnectivityService mChannel;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(O2OConnectivityService channel) {
            mChannel = channel;
            mChannelName.setText(BluetoothUtils.getChannelName(channel.getChannel()));
            mChannelIcon.setImageResource(BluetoothUtils.getChannelIcon(channel.getChannel()));

            // Each bind applies one of the two styles in full, so a recycled row does not keep the
            // other style.
            if (BluetoothUtils.isActiveCallWithChannel(channel.getChannel())) {
                setActiveCallChannel(itemView.getContext());
            } else {
                setUnactiveCallChannel(itemView.getContext());
            }

            // Matches the selection by list position: with mSelectedItemId 2, the third row
            // requests focus and the scroll listener is asked for position 2.
            if (mChannelsList.indexOf(channel) == mSelectedItemId) {
                mChannelParentLayout.requestFocus();
                mMySpinFocusedElementScrollListener.onScrollToItem(mSelectedItemId);
            }
        }

        /**
         * Touch clicks report this row's channel and do not move mSelectedItemId.
         */
        @OnClick(R.id.paired_channel_layout)
        protected void onChannelClick() {
            mMySpinBluetoothChannelsClickListener.onChannelClick(mChannel.getChannel());
        }

        private void setActiveCallChannel(Context context) {
            mChannelParentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.my_spin_ic_btn_active_state_bg));
            mChannelIcon.setColorFilter(ContextCompat.getColor(context, android.R.color.white));
            mActiveCallIcon.setVisibility(View.VISIBLE);
        }

        private void setUnactiveCallChannel(Context context) {
            mChannelParentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.my_spin_ic_btn_unactive_state_bg));
            mChannelIcon.setColorFilter(ContextCompat.getColor(context, R.color.main_active_color));
            mActiveCallIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stops at the first row, so at 0 the index stays 0. The full redraw makes the newly selected
     * row request focus when it binds.
     */
    private void onMySpinScrollUp() {
        if (mSelectedItemId > 0) {
            mSelectedItemId -= 1;
        } else {
            mSelectedItemId = 0;
        }
        Log.e("SelectedItem", String.valueOf(mSelectedItemId));
        notifyDataSetChanged();
    }

    private void onMySpinScrollDown() {
        // With three channels maxIndex is 2 and the index stops there; with an empty list maxIndex
        // is -1, so the index becomes -1.
        int maxIndex = mChannelsList.size() - 1;

        if (mSelectedItemId < maxIndex) {
            mSelectedItemId += 1;
        } else {
            mSelectedItemId = maxIndex;
        }
        Log.e("SelectedItem", String.valueOf(mSelectedItemId));
        notifyDataSetChanged();
    }

    private void onMySpinBackButtonPressed() {
        // A channel in an active call takes priority over leaving the screen.
        if (BluetoothUtils.getActiveCallChannel() != null) {
            mMySpinBluetoothChannelsClickListener.onChannelClick(BluetoothUtils.getActiveCallChannel());
        } else {
            mMySpinIntercomButtonClickInterface.onMySpinBackButtonPressed();
        }
    }

    private Channel getChannelInFocus() {
        // Also covers an index left past the end after updateData shortened the list.
        if (mSelectedItemId < 0 || mSelectedItemId >= mChannelsList.size()) {
            return Channel.A;
        }
        return mChannelsList.get(mSelectedItemId).getChannel();
    }
}
