/*
 * Lists the equalizer profiles as rows, marking the current one with a check icon and sending a
 * profile-change packet to the headset when a row is tapped. The rows share a single click
 * listener, and each row carries its Profile in the view tag so the listener knows which one was
 * chosen. A tap does not move the check mark itself. Only updateCurrentProfile does that, which
 * JBLAudioProfilesFragment calls when the headset reports the change.
 */
package com.weldetro.smartset.mvp.settings.jbl_activation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Profile;
import com.weldetro.bluetooth.packet.messeges.equalizer.AudioEqualizerProfile;
import com.weldetro.smartset.R;
import com.weldetro.smartset.utils.JBLEgualizerProfileMaper;

import java.util.List;

public class JBLSoundProfilesAdapter extends RecyclerView.Adapter<JBLSoundProfilesAdapter.JBLProfilesViewHolder> {

    private List<Profile> mProfiles;
    /**
     * The profile shown with the check. It is compared by == in onBindViewHolder, so it must be
     * the same instance found in mProfiles to match.
     */
    private Profile mCurrentProfile;
    private BluetoothHeadset mbluetoothHeadset;
    private Context mContext;

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener();

    public JBLSoundProfilesAdapter(List<Profile> mProfiles, Profile mCurrentProfile, BluetoothHeadset mbluetoothHeadset, Context mContext) {
        this.mProfiles = mProfiles;
        this.mCurrentProfile = mCurrentProfile;
        this.mbluetoothHeadset = mbluetoothHeadset;
        this.mContext = mContext;
    }

    @Override
    public JBLProfilesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_profile, parent, false);
        return new JBLProfilesViewHolder(itemView);
    }

    /**
     * Redraws every row, because both the newly checked row and the previously checked one have to
     * change.
     */
    public void updateCurrentProfile(Profile profile) {
        mCurrentProfile = profile;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(JBLProfilesViewHolder holder, int position) {
        final Profile profile = mProfiles.get(position);
        // The tag is set on every bind, because recycled views still carry the Profile of the row
        // they showed before.
        holder.itemView.setOnClickListener(mOnItemClickListener);
        holder.itemView.setTag(profile);

        holder.mProfileText.setText(JBLEgualizerProfileMaper.getJBLProfileString(profile, holder.itemView.getContext()));

        // showing of check icon where is needed
        if (profile == mCurrentProfile)
            holder.mCheckedIcon.setVisibility(View.VISIBLE);
        else
            holder.mCheckedIcon.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mProfiles.size();
    }

    private class OnItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final Profile profile = (Profile) v.getTag();
            // Only sends the request. mCurrentProfile is left unchanged, so the check stays where
            // it was until updateCurrentProfile is called.
            PacketHandler.sendPacketToHeadset(mbluetoothHeadset, new AudioEqualizerProfile(profile));
        }
    }

    class JBLProfilesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_text)
        TextView mProfileText;
        @BindView(R.id.check_icon)
        ImageView mCheckedIcon;

        JBLProfilesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
