/*
 * Lists the riders of a grouping record and lets the user pick one in-range rider for private
 * chat. The constructor sorts riders by name and then moves in-range riders ahead of out-of-range
 * ones. setRidersList only re-sorts by name, and updateRidersOnRange only re-splits by range. A
 * tap stores the tapped rider and redraws every row, and binding reports that pick to the
 * private-chat listener. mRidersList is shared by the count, view-type and bind methods, so row
 * positions follow whichever sort or split ran last.
 */
package com.weldetro.smartset.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnPrivateChatSetListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DMCRidersRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType; onCreateViewHolder treats any value other than
     * ON_RANGE_RIDER as an out-of-range row.
     */
    private static final int ON_RANGE_RIDER = 0;
    private static final int OUT_OF_RANGE = 1;
    private OnRiderClickListener mOnRiderClickListener;
    private List<Rider> mRidersList;
    /**
     * Rider last tapped, compared by reference during binding; null until the first tap.
     */
    private Rider selectedRider;
    private OnPrivateChatSetListener mListener;
    private List<Integer> mOnRangeIds;
    private DMCUnicastService mDMCUnicastService;

    /**
     * groupingRecord must not be null. The name sort runs before the range split and the split
     * keeps relative order, so each section stays alphabetical. Example: Bob (in), alice (out),
     * Carl (in) sorts to alice, Bob, Carl and splits to Bob, Carl, alice.
     */
    public DMCRidersRecyclerViewAdapter(GroupingRecord groupingRecord, DMCUnicastService mmDMCUnicastService, OnPrivateChatSetListener listener) {
        mRidersList = new ArrayList<>();
        mOnRiderClickListener = new OnRiderClickListener();
        this.mListener = listener;
        this.mDMCUnicastService = mmDMCUnicastService;
        mRidersList = groupingRecord.getRiderList();
        if (mRidersList != null) {
            sortSortedRidersByName();
            sortRidersOnRangeForFirstTime();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ON_RANGE_RIDER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dmc_private_chat_on_range, parent, false);
            return new DMCRiderOnRangeViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dmc_private_chat_out_of_range, parent, false);
            return new DMCRiderOutOfRangeViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Rider rider = mRidersList.get(position);
        if (holder.getItemViewType() == ON_RANGE_RIDER) {
            DMCRiderOnRangeViewHolder dMCRiderOnRangeViewHolder = (DMCRiderOnRangeViewHolder) holder;
            dMCRiderOnRangeViewHolder.mRiderName.setText(rider.getRiderName());
            // Reference equality: a row counts as selected only if it holds the very object stored
            // at tap time, so new Rider objects from setRidersList match no earlier selection.
            if (selectedRider != null && selectedRider == rider) {
                dMCRiderOnRangeViewHolder.mPrivateChat.setVisibility(View.VISIBLE);
                // Runs on every bind of the selected row, including re-binds from scrolling and
                // each full redraw, so the listener can get the same rider many times.
                mListener.onPrivateChatSetlistener(selectedRider);
            } else {
                dMCRiderOnRangeViewHolder.mPrivateChat.setVisibility(View.GONE);
            }
            // The tag carries the rider to OnRiderClickListener, which reads it back on tap.
            dMCRiderOnRangeViewHolder.itemView.setTag(rider);
            dMCRiderOnRangeViewHolder.itemView.setOnClickListener(mOnRiderClickListener);
        } else {
            DMCRiderOutOfRangeViewHolder dMCRiderOutOfRangeViewHolder = (DMCRiderOutOfRangeViewHolder) holder;
            dMCRiderOutOfRangeViewHolder.mRiderName.setText(rider.getRiderName());
            // A selected rider now out of range tells the listener there is no chat target.
            // selectedRider itself stays set, so the icon comes back if the rider returns in
            // range.
            if (selectedRider != null && selectedRider == rider) {
                mListener.onPrivateChatSetlistener(null);
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The range flag is read from the rider at each call and not stored, so a rider's row type
        // can change between redraws.
        Rider rider = mRidersList.get(position);
        if (rider.isRiderOnRange()) {
            return ON_RANGE_RIDER;
        } else {
            return OUT_OF_RANGE;
        }
    }

    @Override
    public int getItemCount() {
        // A null list, possible when the grouping record had none, gives zero rows, so no bind
        // reaches the list.
        if (mRidersList != null) {
            return mRidersList.size();
        }
        return 0;
    }

    /**
     * Sorts the new list by name and redraws every row. In-range riders are not moved ahead here;
     * that happens only when updateRidersOnRange runs.
     */
    public void setRidersList(List<Rider> ridersList) {
        this.mRidersList = ridersList;
        sortSortedRidersByName();
        notifyDataSetChanged();
    }

    private void sortSortedRidersByName() {
        if (mRidersList != null) {
            // Sorts in place, ignoring case, so "bob" comes before "Carl". Every rider needs a
            // non-null name, and riders with equal names keep their order because Collections.sort
            // is stable.
            Collections.sort(mRidersList, new Comparator<Rider>() {
                @Override
                public int compare(Rider rider1, Rider rider2) {
                    return rider1.getRiderName().compareToIgnoreCase(rider2.getRiderName());
                }
            });
        }
    }

    private Rider getRiderById(int id) {
        for (Rider rider : mRidersList) {
            if (rider.getRiderId() == id) {
                return rider;
            }
        }
        return null;
    }

    /**
     * Stable split into in-range then out-of-range riders, each group keeping its previous order.
     * The result is a fresh list, so the adapter stops holding the record's list object. Called
     * only after the constructor checks for null.
     */
    private void sortRidersOnRangeForFirstTime() {
        List<Rider> onRageRiders = new ArrayList<>();
        List<Rider> outOfRageRiders = new ArrayList<>();
        for (Rider rider : mRidersList) {
            if (rider.isRiderOnRange()) {
                onRageRiders.add(rider);
            } else {
                outOfRageRiders.add(rider);
            }
        }
        mRidersList = new ArrayList<>();
        mRidersList.addAll(onRageRiders);
        mRidersList.addAll(outOfRageRiders);

    }

    /**
     * Same stable split as at construction, but it tolerates a null list. It uses each Rider's
     * range flag as it is at the time of the call.
     */
    private void getSortedRidersOnRage() {
        if (mRidersList == null) {
            return;
        }
        List<Rider> onRageRiders = new ArrayList<>();
        List<Rider> outOfRageRiders = new ArrayList<>();
        for (Rider rider : mRidersList) {
            if (rider.isRiderOnRange()) {
                onRageRiders.add(rider);
            } else {
                outOfRageRiders.add(rider);
            }
        }

        mRidersList = new ArrayList<>();
        mRidersList.addAll(onRageRiders);
        mRidersList.addAll(outOfRageRiders);

    }

    /**
     * Re-splits by each rider's current range flag and redraws all rows, so newly in-range riders
     * move ahead.
     */
    public void updateRidersOnRange(List<Integer> onRangeIds) {
        getSortedRidersOnRage();
        notifyDataSetChanged();
    }

    // item viewholders
    class DMCRiderOnRangeViewHolder extends RecyclerView.ViewHolder {
        /**
         * These ids come from the other R class, not from com.weldetro.smartset.R, which the layouts
         * are inflated from.
         */
        @BindView(com.weldetro.mclarenintercom.R.id.group_member_name_on_range)
        TextView mRiderName;
        @BindView(com.weldetro.mclarenintercom.R.id.group_member_icon_on_range)
        ImageView mPrivateChat;

        DMCRiderOnRangeViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    class DMCRiderOutOfRangeViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.weldetro.mclarenintercom.R.id.group_member_name_out_of_range)
        TextView mRiderName;

        DMCRiderOutOfRangeViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    // listeners for item
    private class OnRiderClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only in-range rows get this listener, so only they can be selected. The full redraw
            // takes the icon off the old selection and puts it on the new one.
            selectedRider = (Rider) v.getTag();
            notifyDataSetChanged();
        }
    }
}
