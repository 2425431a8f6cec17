/*
 * Shows a bottom sheet with a single reset-all-channels action and reports the tap to the host it
 * is attached to. newInstance stores the isFromPairedRider flag in the arguments, onAttach takes
 * the attached context as the listener, and onCreateView picks the label text and wires the
 * action. The sheet has to be created through newInstance so that the arguments exist when the
 * view is built.
 */
package com.weldetro.smartset.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnResetAllChannelsClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ResetAllChannelsBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private OnResetAllChannelsClickListener mOnResetAllChannelsClickListener;


    public static ResetAllChannelsBottomSheetDialogFragment newInstance(Boolean isFromPairedRider) {
        ResetAllChannelsBottomSheetDialogFragment mResetAllChannelsBottomSheetDialogFragment = new ResetAllChannelsBottomSheetDialogFragment();
        Bundle bottomSheetDialogTagBundle = new Bundle();
        // Stored under the key "bottom_sheet_dialog_tag", which onCreateView reads back with the
        // same key.
        bottomSheetDialogTagBundle.putBoolean("bottom_sheet_dialog_tag", isFromPairedRider);
        mResetAllChannelsBottomSheetDialogFragment.setArguments(bottomSheetDialogTagBundle);
        return mResetAllChannelsBottomSheetDialogFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {

            // Unlike the pairing sheets, the listener comes from the context the fragment is
            // attached to, not from a target fragment.
            mOnResetAllChannelsClickListener = (OnResetAllChannelsClickListener) context;

        } catch (ClassCastException e) {
            Log.e("ResetSheet", "Your activity must implement OnResetAllChannelsClickListener!");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_reset_all_channels, container, false);

        TextView resetAllChannelText = view.findViewById(R.id.reset_all_channels_text);
        boolean fromPairedRider = getArguments().getBoolean("bottom_sheet_dialog_tag");
        // When the flag is false the layout's own text stays; when it is true, the text is
        // replaced with the paired-riders reset string.
        if (fromPairedRider) {
            resetAllChannelText.setText(R.string.bluetoothIntercomPairedRidersResetChannel);
        }

        view.findViewById(R.id.reset_all_channels_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the listener is called, so the callback runs with
                // the dismissal already requested.
                dismiss();
                mOnResetAllChannelsClickListener.onResetAllChannelsClick();
            }
        });

        return view;
    }
}
