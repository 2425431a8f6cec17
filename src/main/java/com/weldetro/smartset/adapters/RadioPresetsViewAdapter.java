/*
 * Supplies a RecyclerView with FM radio preset slots from a list of FMFrequency objects, where a
 * frequency of 0 marks an empty slot. getItemViewType picks one of three row kinds (filled, empty,
 * or empty during edit mode), onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from the list. Taps and long presses are reported to the host
 * Activity, which is cast to three listener interfaces. Edit mode takes a snapshot in
 * mTmpSavedList that is later compared, restored or discarded, and scan mode greys out and
 * disables rows. The two mode flags are read only when rows are bound.
 */
package com.weldetro.smartset.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnActivityLayoutGrayOut;
import com.weldetro.smartset.listener.OnFillPresetSlotListener;
import com.weldetro.smartset.listener.OnRadioPresetClickListener;
import com.weldetro.smartset.models.FMFrequency;
import com.weldetro.smartset.utils.FMMusicFunctionalHelper;
import com.weldetro.smartset.utils.FMMusicUIHelper;

import java.util.ArrayList;
import java.util.List;

public class RadioPresetsViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int NON_EMPTY_PRESET = 0;
    private final int EMPTY_PRESET = 1;
    /**
     * Empty slot shown while presets are being edited; it has no views to bind and no handlers.
     */
    private final int EMPTY_PRESET_EDIT_MODE = 2;
    private final String LOG_TAG = "FMPresetsAdapter";
    /**
     * Backing list, indexed from 0. It is replaced by setNewData and edited in place by the other
     * methods. Slot numbers sent through writeFmPresetOnPosition are this index plus one.
     */
    private ArrayList<FMFrequency> mPresetsList;
    /**
     * Snapshot taken when edit mode starts. While it is non-empty there are edits that can be
     * compared or undone.
     */
    private ArrayList<FMFrequency> mTmpSavedList;

    private OnRadioPresetClickListener mRadioPresetClickListener;
    private OnFillPresetSlotListener mOnEmptyPresetSetListener;
    private OnActivityLayoutGrayOut mOnActivityLayoutGrayOut;
    private BluetoothHeadset mBluetoothHeadset;
    private boolean isEditPresetsModeOn = false;
    private boolean isScanModeOn = false;

    /**
     * The Activity must implement all three listener interfaces. The casts run in order, so if one
     * fails, that field and every later one stay null, and only a log entry records it.
     */
    public RadioPresetsViewAdapter(ArrayList<FMFrequency> mPresetsList, Activity listener) {
        this.mPresetsList = mPresetsList;
        mTmpSavedList = new ArrayList<>();

        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        try {
            mRadioPresetClickListener = (OnRadioPresetClickListener) listener;
            mOnActivityLayoutGrayOut = (OnActivityLayoutGrayOut) listener;
            mOnEmptyPresetSetListener = (OnFillPresetSlotListener) listener;
        } catch (ClassCastException e) {
            Log.e(LOG_TAG, "Your listener Activity doesn't implement one of required interfaces. " +
                    "Please refer to logs for details");
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Any type other than the two checked here falls through to the edit-mode empty layout.
        if (viewType == NON_EMPTY_PRESET) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_radio_non_empty_preset, viewGroup, false);
            return new NonEmptyPresetViewHolder(v);

        } else if (viewType == EMPTY_PRESET) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_radio_empty_preset, viewGroup, false);
            return new EmptyPresetViewHolder(v);

        } else {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_radio_empty_preset_edit_mode, viewGroup, false);
            return new EmptyPresetEditModeViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Edit-mode empty rows show a fixed layout, so only the other two kinds read the list.
        if (viewHolder.getItemViewType() != EMPTY_PRESET_EDIT_MODE) {
            if (viewHolder.getItemViewType() == NON_EMPTY_PRESET) {
                NonEmptyPresetViewHolder nonEmptyPresetViewHolder =
                        (NonEmptyPresetViewHolder) viewHolder;

                FMFrequency fmFrequency = mPresetsList.get(i);
                nonEmptyPresetViewHolder.bindPresetItem(fmFrequency);

            } else if (viewHolder.getItemViewType() == EMPTY_PRESET) {
                EmptyPresetViewHolder emptyPresetViewHolder =
                        (EmptyPresetViewHolder) viewHolder;
                FMFrequency fmFrequency = mPresetsList.get(i);
                emptyPresetViewHolder.bindPresetItem(fmFrequency);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The row kind depends on the data and the edit flag. A slot at 0 while editing returns 2,
        // at 0 otherwise returns 1, and any other frequency returns 0.
        if (mPresetsList.get(position).getFrequency() == 0) {
            if (isEditPresetsModeOn) {
                return EMPTY_PRESET_EDIT_MODE;
            } else {
                return EMPTY_PRESET;
            }
        } else {
            return NON_EMPTY_PRESET;
        }
    }

    @Override
    public int getItemCount() {
        return mPresetsList.size();
    }

    /**
     * Clears the playing flag and refreshes only the rows whose flag was actually set, not the
     * whole list.
     */
    public void clearFMFrequencies() {
        for (FMFrequency frequency : mPresetsList) {
            if (frequency.isPlayingNow()) {
                frequency.setPlayingNow(false);
                notifyItemChanged(mPresetsList.indexOf(frequency));
            }
        }
    }

    /**
     * index is a 1-based slot number. For example, index 3 checks mPresetsList.get(2) and marks it
     * playing only if its frequency exactly equals playingFrequency. If index is 0 or the list is
     * empty, the method only clears flags.
     */
    public void searchForPlayingFrequencyInPresetListAndSetPlaying(double playingFrequency, int index) {
        clearFMFrequencies();
        if (index > 0 && mPresetsList.size() > 0) {
            FMFrequency fmFrequencyObject = mPresetsList.get(index - 1);
            if (fmFrequencyObject.getFrequency() == playingFrequency) {
                fmFrequencyObject.setPlayingNow(true);
                notifyItemChanged(index - 1);
            }
        }
    }

    /**
     * Swapping in a new list makes the old snapshot meaningless, so the snapshot is dropped as
     * well.
     */
    public void setNewData(ArrayList<FMFrequency> freqList) {
        mPresetsList = freqList;

        if (mTmpSavedList.size() > 0) {
            mTmpSavedList.clear();
        }

        this.notifyDataSetChanged();
    }

    /**
     * Sets only the flag. Rows change appearance the next time they are bound.
     */
    public void setFlagForEditModeFalse() {
        this.isEditPresetsModeOn = false;
    }

    /**
     * Copies the snapshot back into the same list object, so anyone holding the reference from
     * getChangedFrequencies sees the restored values. With no snapshot, the method only refreshes
     * the rows.
     */
    public void cancelAllChanges() {
        if (!mTmpSavedList.isEmpty()) {
            mPresetsList.clear();
            mPresetsList.addAll(mTmpSavedList);
            mTmpSavedList.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Dropping the snapshot keeps the edits. After this, cancelAllChanges has nothing to restore
     * and areThereAnyChangesInPresets returns false. The host is then told to leave its greyed-out
     * layout.
     */
    public void saveAllChanges() {
        mTmpSavedList.clear();
        this.notifyDataSetChanged();
        mOnActivityLayoutGrayOut.onActivityLayoutNormalState();
    }

    /**
     * Compares frequencies position by position against the snapshot and returns false when there
     * is no snapshot. For example, a current list of [88.0, 0] against a snapshot of [88.0, 101.5]
     * differs at index 1 and returns true.
     */
    public boolean areThereAnyChangesInPresets() {
        boolean areChanges = false;

        if (mTmpSavedList.size() > 0) {
            for (int i = 0; i < mPresetsList.size(); i++) {
                if (mPresetsList.get(i).getFrequency() != mTmpSavedList.get(i).getFrequency()) {
                    areChanges = true;
                    break;
                }
            }
        }
        return areChanges;
    }

    /**
     * Returns the live backing list itself, which shares state with the adapter.
     */
    public List<FMFrequency> getChangedFrequencies() {
        return mPresetsList;
    }

    /**
     * The snapshot must be taken before any edit so cancel and compare have the original values.
     * The refresh then rebinds rows with the edit icons and edit-mode empty rows.
     */
    public void initEditPresetsMode() {
        isEditPresetsModeOn = true;
        copyElementsFromOneListToTmpList();
        notifyDataSetChanged();
    }

    /**
     * adapterPosition is 0-based. The slot gets a new FMFrequency object rather than a change to
     * the existing one.
     */
    public void setFrequencyToPreset(int adapterPosition, double frequency) {
        mPresetsList.set(adapterPosition, new FMFrequency(frequency));
        notifyDataSetChanged();
    }


    /**
     * Rebinds every row so the scan-mode disabling and grey colours are applied or removed.
     */
    public void initPresetsGrayedOutMode(boolean scanModeOn) {
        this.isScanModeOn = scanModeOn;
        notifyDataSetChanged();
    }

    class NonEmptyPresetViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_radio_non_empty_preset_parent_layout)
        RelativeLayout mParentLayout;
        @BindView(R.id.radio_preset_item_frequency_tv)
        TextView mFrequencyTv;
        @BindView(R.id.radio_preset_item_mhz_txt)
        TextView mMhzTv;
        @BindView(R.id.radio_preset_item_delete_btn)
        ImageView mDeleteBtn;
        @BindView(R.id.edit_presets_label)
        ImageView mEditIcon;
        @BindView(R.id.radio_preset_delete_btn_big_touch_area)
        FrameLayout mDeletePresetBigTouchAreaView;

        NonEmptyPresetViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Finds the row's position through the FMFrequency stored in the tag. If that preset is
         * the one playing now, it asks the host to open editing. Otherwise it asks to store a
         * frequency in this slot as a 1-based number, so position 4 becomes slot 5. Returning true
         * consumes the press.
         */
        @OnLongClick(R.id.item_radio_non_empty_preset_parent_layout)
        boolean onPresetLongClick() {
            int itemIndex = mPresetsList.indexOf((FMFrequency) mParentLayout.getTag());
            FMFrequency frequencyOfPreset = mPresetsList.get(itemIndex);
            double presetFrequency = frequencyOfPreset.getFrequency();
            double currentPlayingFrequency = FMMusicFunctionalHelper.getCurrentPlayingFrequency();

            if (currentPlayingFrequency == presetFrequency) {
                mRadioPresetClickListener.onForEditPresetClick();
            } else {
                int writePresetIndex =
                        mPresetsList.indexOf((FMFrequency) mParentLayout.getTag()) + 1;
                writeFmPresetOnPosition(writePresetIndex);
            }
            return true;
        }

        /**
         * Deleting does not remove the entry. Its frequency is set to 0 in place, so after the
         * refresh the row binds as an empty slot. The snapshot holds separate objects, so this
         * change can still be undone.
         */
        @OnClick(R.id.radio_preset_delete_btn_big_touch_area)
        void onDeleteBtnClicked(FrameLayout frame) {
            FMFrequency frequency = (FMFrequency) frame.getTag();
            int indexOfPreset = mPresetsList.indexOf(frequency);
            mPresetsList.get(indexOfPreset).setFrequency(0);
            notifyDataSetChanged();

            Log.e(LOG_TAG, "Removing preset at position " + indexOfPreset);
        }

        /**
         * Outside edit mode it sends the 0-based position to play the preset. In edit mode it
         * sends the position together with the frequency so one can be picked.
         */
        @OnClick(R.id.item_radio_non_empty_preset_parent_layout)
        void onPresetClick(RelativeLayout relativeLayout) {
            FMFrequency frequency = (FMFrequency) relativeLayout.getTag();

            if (!isEditPresetsModeOn) {
                mRadioPresetClickListener.onRadioPresetClick(mPresetsList.indexOf(frequency));
                Log.e(LOG_TAG, "Clicked preset on position " + mPresetsList.indexOf(frequency));
            } else {
                mRadioPresetClickListener.onEditPresetClickForChooseFrequency(mPresetsList.indexOf(frequency),
                        frequency.getFrequency());
            }
        }

        /**
         * The order of steps matters. The mode styling sets icon visibility and default colours,
         * then the playing or default look is applied, and scan mode runs last so its grey,
         * disabled state wins. The tags are set on every bind so a recycled holder's handlers find
         * the current item.
         */
        void bindPresetItem(FMFrequency frequency) {
            mFrequencyTv.setText(String.valueOf(frequency.getFrequency()));

            if (isEditPresetsModeOn) {
                setFrequencyItemInEditMode();
            } else {
                setFrequencyItemDefaultMode();
            }

            if (frequency.isPlayingNow() && !isScanModeOn) {
                FMMusicUIHelper.setPresetButtonFmPlaying(itemView.getContext(), mParentLayout, mFrequencyTv, mMhzTv);
            } else {
                FMMusicUIHelper.setPresetButtonFmDefault(itemView.getContext(), mParentLayout, mFrequencyTv, mMhzTv);
            }

            if (isScanModeOn) {
                setFrequencyItemScanMode();
            }


            mDeleteBtn.setTag(frequency);
            mDeletePresetBigTouchAreaView.setTag(frequency);
            mParentLayout.setTag(frequency);
        }

        /**
         * Shows the delete and edit icons that default mode hides.
         */
        private void setFrequencyItemInEditMode() {
            mDeleteBtn.setVisibility(View.VISIBLE);
            mEditIcon.setVisibility(View.VISIBLE);
        }

        /**
         * Disables the row so clicks and long presses do not fire during a scan, and greys its
         * text.
         */
        private void setFrequencyItemScanMode() {
            mParentLayout.setEnabled(false);
            mFrequencyTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.warmGrey));
            mMhzTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.warmGrey));
        }

        /**
         * Re-enables the row and hides the edit icons, undoing what edit mode or scan mode set on
         * a recycled holder.
         */
        private void setFrequencyItemDefaultMode() {
            mParentLayout.setEnabled(true);
            mFrequencyTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.darkGrayElements));
            mMhzTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.darkGrayElements));
            mDeleteBtn.setVisibility(View.GONE);
            mEditIcon.setVisibility(View.GONE);
        }
    }

    class EmptyPresetViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_radio_empty_preset_parent_layout)
        RelativeLayout mParentLayout;
        @BindView(R.id.plus_icon_empty_preset)
        ImageView mPlusIcon;
        @BindView(R.id.press_to_add_text_empty_preset)
        TextView mTapToAddTv;

        EmptyPresetViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Asks to fill this empty slot, using its 1-based number. writeFmPresetOnPosition ignores
         * the request while edit mode is on.
         */
        @OnLongClick(R.id.item_radio_empty_preset_parent_layout)
        boolean onEmptyRadioPresetLongClick() {
            int writePresetIndex =
                    mPresetsList.indexOf((FMFrequency) mParentLayout.getTag()) + 1;
            writeFmPresetOnPosition(writePresetIndex);
            return true;
        }

        /**
         * The tag lets the long-click handler find this slot's position in the list.
         */
        void bindPresetItem(FMFrequency frequency) {
            mParentLayout.setTag(frequency);

            if (isScanModeOn) {
                setFrequencyItemInScanMode();
            } else {
                setFrequencyItemInDefaultMode();
            }
        }

        /**
         * Disables the row and greys both the plus icon and the hint text.
         */
        private void setFrequencyItemInScanMode() {
            mParentLayout.setEnabled(false);
            mPlusIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.warmGrey));
            mTapToAddTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.warmGrey));
        }

        private void setFrequencyItemInDefaultMode() {
            mParentLayout.setEnabled(true);
            mPlusIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.fm_section_default_icon_colors));
            mTapToAddTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.darkGrayElements));
        }
    }

    /**
     * index is a 1-based slot number. Nothing is sent while presets are being edited.
     */
    private void writeFmPresetOnPosition(int index) {
        if (!isEditPresetsModeOn) {
            Log.e(LOG_TAG, "Saving preset on position " + index);
            mOnEmptyPresetSetListener.onFillSlotOnPosition(index);
        }
    }

    /**
     * Holds a fixed layout with no bound views or handlers.
     */
    class EmptyPresetEditModeViewHolder extends RecyclerView.ViewHolder {

        EmptyPresetEditModeViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Copies only the frequency into new objects, so in-place edits to the live entries, such as a
     * delete setting 0, leave the snapshot unchanged.
     */
    private void copyElementsFromOneListToTmpList() {
        mTmpSavedList.clear();
        for (FMFrequency frequency : mPresetsList) {
            mTmpSavedList.add(new FMFrequency(frequency.getFrequency()));
        }
    }
}
