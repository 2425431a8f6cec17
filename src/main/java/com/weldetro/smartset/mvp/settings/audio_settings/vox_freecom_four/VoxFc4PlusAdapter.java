/*
 * Lists FreecomFourPlusVOX voice-control options in a RecyclerView, marks the selected one with a
 * check icon and reports a tap to VoxFC4ItemListenner as two flags. Each row carries its enum
 * value as the view tag. The shared OnItemClickListener reads that tag back, makes it the current
 * selection, converts it through sendVoxStatusToDevice and redraws all rows. updateVoxList and
 * updateSelectedVox replace the list or the selection from outside, each followed by a full
 * refresh.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.vox_freecom_four;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.packet.messeges.settings.configs.FreecomFourPlusVOX;
import com.weldetro.smartset.R;

import java.util.List;

public class VoxFc4PlusAdapter extends RecyclerView.Adapter<VoxFc4PlusAdapter.AutoVolumeViewHolder> {

    private List<FreecomFourPlusVOX> mVOXList;
    /**
     * Holds the selected option. While it is null, no row shows the check icon. It is compared by
     * identity, which is exact for enum constants.
     */
    private FreecomFourPlusVOX mCurrentStatus;

    /**
     * One listener instance is shared by every row; it tells rows apart through the tag set in
     * onBindViewHolder.
     */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener();
    private VoxFC4ItemListenner listenner;

    public VoxFc4PlusAdapter(List<FreecomFourPlusVOX> voxList, VoxFC4ItemListenner listenner) {
        this.mVOXList = voxList;
        this.listenner = listenner;
    }

    @Override
    public AutoVolumeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AutoVolumeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_volume_sensetivity, parent, false));
    }

    @Override
    public void onBindViewHolder(AutoVolumeViewHolder holder, int position) {

        FreecomFourPlusVOX autoVolumeItemData = mVOXList.get(position);

        holder.itemView.setOnClickListener(mOnItemClickListener);
        // The tag is overwritten on each bind, so a recycled view reports the value of the
        // position it now shows.
        holder.itemView.setTag(autoVolumeItemData);

        setVOXStatusString(autoVolumeItemData, holder.mSensitivityText, holder.itemView.getContext());

        // Both branches set visibility because holders are recycled and may still show the
        // previous row's icon.
        if (autoVolumeItemData == mCurrentStatus) {
            holder.mCheckedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mCheckedIcon.setVisibility(View.GONE);
        }
    }

    public void updateVoxList(List<FreecomFourPlusVOX> voxList) {
        mVOXList = voxList;
        notifyDataSetChanged();
    }

    public void updateSelectedVox(FreecomFourPlusVOX fc4plusVox) {
        mCurrentStatus = fc4plusVox;
        notifyDataSetChanged();
    }

    private void setVOXStatusString(FreecomFourPlusVOX vox, TextView textview, Context context) {

        // vox must not be null, since switching on a null enum throws NullPointerException.
        switch (vox) {
            case OFF:
                textview.setText(context.getString(R.string.audioSettingsVoiceControlOptionOff));
                break;
            case VOX:
                textview.setText(context.getString(R.string.audioSettingsVoiceControlOptionVoxIntercom));
                break;
            case NATURAL_VOICE_OPERATION:
                textview.setText(context.getString(R.string.audioSettingsVoiceControlOptionNaturalVoice));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // mVOXList must be non-null; the constructor and updateVoxList store whatever list they
        // are given.
        return mVOXList.size();
    }

    class AutoVolumeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_text)
        TextView mSensitivityText;
        @BindView(R.id.check_icon)
        ImageView mCheckedIcon;

        AutoVolumeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private class OnItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The selection changes locally before the listener is told. Every row is then redrawn
            // so the old check icon disappears.
            FreecomFourPlusVOX autoVolumeItemData = (FreecomFourPlusVOX) v.getTag();

            mCurrentStatus = autoVolumeItemData;
            sendVoxStatusToDevice(autoVolumeItemData);
            notifyDataSetChanged();
        }
    }

    /**
     * Maps the option to (isNaturalVoice, isVox): OFF gives (false, false), VOX gives (false,
     * true) and NATURAL_VOICE_OPERATION gives (true, true). Natural voice therefore always comes
     * with isVox set. The parameter shadows the mCurrentStatus field but holds the same value when
     * called from onClick.
     */
    private void sendVoxStatusToDevice(FreecomFourPlusVOX mCurrentStatus) {
        boolean isNaturalVoice = false;
        boolean isVox = false;
        switch (mCurrentStatus) {
            case OFF:
                break;
            case VOX:
                isVox = true;
                break;
            case NATURAL_VOICE_OPERATION:
                isVox = true;
                isNaturalVoice = true;
                break;
        }
        listenner.onVoxItemClick(isNaturalVoice, isVox);
    }
}
