package com.weldetro.smartset.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.weldetro.smartset.models.FMFrequency;

import java.util.List;

/**
 * Compares two preset lists slot by slot: the same frequency is the same item, and it is
 * unchanged while its playing mark is too.
 */
public class FMStationDiffUtilCallback extends DiffUtil.Callback {

    private final List<FMFrequency> mOldList;
    private final List<FMFrequency> mNewList;

    /**
     * The lists are kept as passed, so neither may change while the diff runs.
     */
    public FMStationDiffUtilCallback(List<FMFrequency> oldList, List<FMFrequency> newList) {
        mOldList = oldList;
        mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        return mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // A preset is identified only by its frequency, so two slots on the same frequency match
        // each other.
        return mOldList.get(oldItemPosition).getFrequency() == mNewList.get(newItemPosition).getFrequency();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only the playing mark is compared. A change in any other field of FMFrequency does not
        // rebind the row.
        return areItemsTheSame(oldItemPosition, newItemPosition)
                && mOldList.get(oldItemPosition).isPlayingNow() == mNewList.get(newItemPosition).isPlayingNow();
    }
}
