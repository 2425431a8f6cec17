/*
 * Shows the headset's equalizer (audio) profiles as a vertical list and keeps the checked row in
 * step with profile changes. onCreateView binds the views, takes the headset from BluetoothHelper,
 * logs a screen event and builds the list from the headset's PPF config and current equalizer
 * state. The adapter is created only when all of that state is present, so mAdapter can stay null.
 * Later profile changes arrive through onAudioProfilesUpdates, which passes them to the adapter
 * and logs them.
 */
package com.weldetro.smartset.mvp.settings.jbl_activation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.messeges.Profile;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.UpdateAudioProfilesListener;
import com.weldetro.smartset.utils.analytics.AnalyticsUtils;

public class JBLAudioProfilesFragment extends Fragment implements UpdateAudioProfilesListener {

    /**
     * Read from BluetoothHelper in onCreateView, before initRecyclerView uses it.
     */
    private BluetoothHeadset mBluetoothHeadset;
    /**
     * Null until initRecyclerView finds every piece of headset state it needs;
     * onAudioProfilesUpdates checks for this.
     */
    private JBLSoundProfilesAdapter mAdapter;

    @BindView(com.weldetro.mclarenintercom.R.id.list_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.three_profile_textview)
    TextView mThreeProfileTextView;

    @BindView(R.id.one_profile_activate)
    TextView mOneProfileTextView;

    public static JBLAudioProfilesFragment newInstance() {
        return new JBLAudioProfilesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_jbl_audio_profiles, container, false);
        ButterKnife.bind(this, rootView);
        // Must be set before initRecyclerView, which dereferences it without a null check.
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        AnalyticsUtils.addEvent(getString(R.string.jbl_profiles_screen));
        initRecyclerView();
        return rootView;
    }

    private void initRecyclerView() {
        // Each getter in the chain is checked before the next is used. If any of them is null, no
        // layout manager or adapter is set, so the list stays empty and the hint views keep their
        // layout defaults.
        if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null
                && mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getEqualizerProfile() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null) {
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mAdapter = new JBLSoundProfilesAdapter(
                    mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getEqualizersProfiles(),
                    mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getEqualizerProfile().getProfile(),
                    mBluetoothHeadset, getActivity()
            );
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mAdapter);

            // separate hint when only one JBL audio profile is available
            if (mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getEqualizersProfiles().size() == 1) {
                mThreeProfileTextView.setVisibility(View.GONE);
                mOneProfileTextView.setVisibility(View.VISIBLE);
                mOneProfileTextView.setText(getString(R.string.equalizerAudioProfilesHintOneAvailable));
            } else {
                mThreeProfileTextView.setVisibility(View.VISIBLE);
                mOneProfileTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAudioProfilesUpdates(Profile profile) {
        // getString needs an attached context, and mAdapter may never have been built. If either
        // is missing, the update is dropped, with no refresh and no analytics event.
        if (getContext() != null && mAdapter != null) {
            mAdapter.updateCurrentProfile(profile);
            AnalyticsUtils.addEvent(
                    getString(R.string.jbl_changed_profile),
                    getString(R.string.profile),
                    profile.getValue()
            );
        }
    }
}
