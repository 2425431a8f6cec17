/*
 * Shows the riders of a grouping record as a focus-driven list, with in-range riders ahead of
 * out-of-range ones and each group in name order, ignoring case. selectedItem marks the focused
 * row: moveFocus shifts it, tapOnItem passes the focused in-range rider to the listener, and every
 * bind draws its highlight from it. Range changes arrive as id lists through updateRidersOnRange,
 * which splits the riders again and sets their range flags. Private chats are driven by DMCUnicast
 * packets to the Bluetooth headset: STOP from finishPrivateChat, and SET then START from
 * setNewRiderUnicastChat once the headset reports an idle unicast record.
 */
package com.weldetro.smartset.adapters.myspin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast;
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.packet.messeges.services.Status;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnPrivateChatSetListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MySpinDMCRidersRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType, which onCreateViewHolder and onBindViewHolder
     * use to choose the layout and holder class.
     */
    private static final int ON_RANGE_RIDER = 0;
    private static final int OUT_OF_RANGE = 1;

    private Context mContext;
    private List<Rider> mRidersList = new ArrayList<>();
    /**
     * The last id list passed to updateRidersOnRange. It is null until the first call, which is
     * why that call only stores it.
     */
    private List<Integer> mOnRangeIds;
    /**
     * Position of the focused row. It starts at the top, and moveFocus and setRidersList keep it
     * inside the list.
     */
    private int selectedItem = 0;
    private OnPrivateChatSetListener mListener;
    private DMCUnicastService mDMCUnicastService;
    private int itemPrivateChat = -1;
    /**
     * Position in mRidersList of the rider whose chat setNewRiderUnicastChat will start; -1 means
     * nothing is pending.
     */
    private int itemPrivateChatNew = -1;

    public MySpinDMCRidersRecyclerViewAdapter(GroupingRecord groupingRecord,
                                              DMCUnicastService dmcUnicastService,
                                              OnPrivateChatSetListener privateChatSetListener,
                                              Context context) {
        mContext = context;
        mListener = privateChatSetListener;
        mDMCUnicastService = dmcUnicastService;
        // A null rider list leaves the empty list in place, so the adapter shows no rows.
        if (groupingRecord.getRiderList() != null) mRidersList = groupingRecord.getRiderList();
        // Sorting by name before the range split gives name order inside each group, because the
        // split keeps the order it iterates in. The name sort reorders the list returned by
        // getRiderList in place.
        sortSortedRidersByName();
        sortRidersOnRangeForFirstTime();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ON_RANGE_RIDER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_dmc_rider_myspin_on_range, parent, false);
            return new DMCRiderViewHolderOnRange(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_dmc_rider_myspin_out_of_range, parent, false);
            return new DMCRiderViewHolderOutOfRange(view);
        }

    }

    public void finishPrivateChat() {
        // Only an ACTIVE chat whose member id matches a rider in this list is stopped. Otherwise
        // nothing is sent and no rows are redrawn.
        if (mDMCUnicastService.getStatus() == Status.ACTIVE && getRiderById(mDMCUnicastService.getConfMemberId()) != null) {
            PacketHandler.sendPacketToHeadset(BluetoothHelper.getInstance().getBluetoothHeadset(),
                    new DMCUnicast(getRiderById(mDMCUnicastService.getConfMemberId()), DMCUnicast.Request.STOP));
            notifyDataSetChanged();
        }
    }

    public void moveFocus(RecyclerView.LayoutManager layoutManager, int offset) {
        // Example: with selectedItem 3 and four rows, offset +1 gives 4, which equals getItemCount
        // and is rejected; with selectedItem 0, offset -1 gives -1 and is rejected.
        int scrollPosition = selectedItem + offset;

        if (scrollPosition == -1 || scrollPosition >= getItemCount()) {
            return;
        }
        selectedItem = scrollPosition;
        // Rows are rebound before the scroll so that the old and new focused rows redraw their
        // highlight.
        notifyDataSetChanged();
        layoutManager.scrollToPosition(selectedItem);
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the rider's stored range flag, which getSortedRidersOnRage keeps in
        // step with the latest id list.
        Rider rider = mRidersList.get(position);
        if (rider.isRiderOnRange()) {
            return ON_RANGE_RIDER;
        } else {
            return OUT_OF_RANGE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final Rider rider = mRidersList.get(position);

        if (holder.getItemViewType() == ON_RANGE_RIDER) {
            ((DMCRiderViewHolderOnRange) holder).bindItem(rider, position);
        } else {
            ((DMCRiderViewHolderOutOfRange) holder).bindItem(rider, position);
        }

    }

    @Override
    public int getItemCount() {
        return mRidersList.size();
    }

    public void setRidersList(final List<Rider> ridersList) {
        // A null list keeps the current riders, and the clamp below still runs against them.
        if (ridersList != null) this.mRidersList = ridersList;
        // Example: selectedItem 5 with a new list of 3 riders becomes 2; an empty list gives 0.
        if (selectedItem >= mRidersList.size()) selectedItem = Math.max(0, mRidersList.size() - 1);
        // Only the name order is applied here, to the passed list in place; riders are not split
        // by range again.
        sortSortedRidersByName();
        notifyDataSetChanged();
    }

    /**
     * selectedItem is clamped in setRidersList when the list shrinks, so it stays within the list.
     */
    public void tapOnItem() {
        if (mRidersList == null || mRidersList.isEmpty()) {
            return;
        }
        Rider rider = mRidersList.get(selectedItem);
        // Focus on an out-of-range rider does nothing. Otherwise the listener runs first, and the
        // refresh then redraws the rows with whatever it changed.
        if (!rider.isRiderOnRange()) return;
        mListener.onPrivateChatSetlistener(rider);
        notifyDataSetChanged();

    }

    class DMCRiderViewHolderOnRange extends RecyclerView.ViewHolder {

        @BindView(R.id.rider_name)
        TextView mRiderName;
        @BindView(R.id.private_chat_icon)
        ImageView mPrivateChat;

        DMCRiderViewHolderOnRange(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindItem(Rider rider, int position) {
            mRiderName.setText(rider.getRiderName());
            // The icon is hidden first because holders are reused, and a row that earlier showed
            // the icon would otherwise keep it.
            mPrivateChat.setVisibility(View.GONE);

            // Three looks: an active chat shows a white icon on a blue background (the focusable
            // variant when selected), a selected rider without a chat shows the icon in the active
            // colour, and any other row has no background and no icon.
            if (rider.isPrivateChatActive()) {
                mPrivateChat.setVisibility(View.VISIBLE);
                if (selectedItem != position) {
                    itemView.setBackgroundResource(R.drawable.my_spin_ic_btn_bg_blue);
                } else {
                    itemView.setBackgroundResource(R.drawable.my_spin_ic_btn_bg_blue_focusable);
                }
                mPrivateChat.setImageResource(R.drawable.ic_private_chat);
                mPrivateChat.setColorFilter(ContextCompat.getColor(mContext, android.R.color.white));

            } else if (selectedItem == position) {
                mPrivateChat.setVisibility(View.VISIBLE);
                itemView.setBackgroundResource(R.drawable.selected_item_dmc_my_spin);
                mPrivateChat.setImageResource(R.drawable.ic_private_chat);
                mPrivateChat.setColorFilter(ContextCompat.getColor(mContext, R.color.main_active_color));
            } else {
                // Clearing the background removes a highlight left over from an earlier binding of
                // this recycled view.
                itemView.setBackgroundResource(0);
            }
        }

    }

    class DMCRiderViewHolderOutOfRange extends RecyclerView.ViewHolder {

        @BindView(R.id.rider_name)
        TextView mRiderName;
        @BindView(R.id.private_chat_icon)
        ImageView mPrivateChat;

        private Rider mRider;

        DMCRiderViewHolderOutOfRange(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindItem(final Rider rider, int position) {
            mRiderName.setText(rider.getRiderName());
            // Out-of-range rows show only the focus highlight, never the chat icon.
            if (selectedItem == position) {
                itemView.setBackgroundResource(R.drawable.selected_item_dmc_my_spin);
            } else {
                itemView.setBackgroundResource(0);
            }
        }

    }

    /* Private methods */

    private void sortSortedRidersByName() {
        if (mRidersList != null) {
            Collections.sort(mRidersList, new Comparator<Rider>() {
                @Override
                public int compare(Rider rider1, Rider rider2) {
                    // Case is ignored, so "anna" sorts before "Bob".
                    return rider1.getRiderName().compareToIgnoreCase(rider2.getRiderName());
                }
            });
        }
    }

    private Rider getRiderById(int id) {
        // Linear scan that returns the first rider with the id, or null when none matches.
        for (Rider rider : mRidersList) {
            if (rider.getRiderId() == id) {
                return rider;
            }
        }
        return null;
    }

    private void sortRidersOnRangeForFirstTime() {
        List<Rider> onRangeRiders = new ArrayList<>();
        List<Rider> outOfRangeRiders = new ArrayList<>();
        for (Rider rider : mRidersList) {
            if (rider.isRiderOnRange())
                onRangeRiders.add(rider);
            else
                outOfRangeRiders.add(rider);
        }
        // A new list is built, so the list it was read from keeps its own order.
        mRidersList = new ArrayList<>();
        mRidersList.addAll(onRangeRiders);
        mRidersList.addAll(outOfRangeRiders);
    }

    private void getSortedRidersOnRage(List<Integer> riderOnRangeId) {

        List<Rider> onRangeRiders = new ArrayList<>();
        List<Rider> outOfRangeRiders = new ArrayList<>();

        for (Rider rider : mRidersList) {
            if (riderOnRangeId.contains(rider.getRiderId())) {
                // The flag is written on the Rider objects themselves, so getItemViewType and
                // tapOnItem see the new range state straight away.
                rider.setRiderOnRange(true);
                onRangeRiders.add(rider);
            } else {
                rider.setRiderOnRange(false);
                outOfRangeRiders.add(rider);
            }
        }

        mRidersList = new ArrayList<>();
        mRidersList.addAll(onRangeRiders);
        mRidersList.addAll(outOfRangeRiders);
    }

    // The first received list is only stored; later different lists re-sort the riders.
    public void updateRidersOnRange(List<Integer> onRangeList) {
        // Lists are compared by reference, so a new list object with the same ids still triggers a
        // re-sort and full refresh.
        if (mOnRangeIds != null && mOnRangeIds != onRangeList) {
            getSortedRidersOnRage(onRangeList);
            notifyDataSetChanged();
        }
        mOnRangeIds = onRangeList;
    }

    public void updateRiderUnicastChat(DMCUnicastService dmcUnicastService) {
        // The next finishPrivateChat reads the chat status and member id from this service.
        mDMCUnicastService = dmcUnicastService;
        notifyDataSetChanged();

    }

    public void setNewRiderUnicastChat(HeadsetStateHelper headsetStateHelper) {
        // A new chat starts only after the headset reports the unicast record as IDLE, that is,
        // once any earlier chat has ended.
        if (headsetStateHelper.getDMCUnicastRecord().getStatus() == Status.IDLE) {
            if (itemPrivateChatNew != -1) {
                // The pending position is read against the current list order when this runs.
                Rider rider = mRidersList.get(itemPrivateChatNew);
                // SET is sent before START for the same rider, in that order.
                PacketHandler.sendPacketToHeadset(BluetoothHelper.getInstance().getBluetoothHeadset(),
                        new DMCUnicast(rider, DMCUnicast.Request.SET));
                PacketHandler.sendPacketToHeadset(BluetoothHelper.getInstance().getBluetoothHeadset(),
                        new DMCUnicast(rider, DMCUnicast.Request.START));

                notifyDataSetChanged();
                // Resetting to -1 stops a later idle report from sending the packets again.
                itemPrivateChatNew = -1;
            }
        }
    }

}
