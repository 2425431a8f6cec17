/*
 * Shows a bottom sheet with two pairing choices and reports the tapped one to the fragment that
 * opened it. onCreate takes the target fragment as the listener, and onCreateView wires each of
 * the two rows to its own listener callback. Every tap dismisses the sheet, whether or not a
 * listener was found. The target fragment has to be set before the sheet is created, or no
 * callback arrives.
 */
package com.weldetro.smartset.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnPairingBridgeButtonClickedListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PairBluetoothRiderBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private LinearLayout mPairCardoDeviceLayout, mPairNonCardoDeviceLayout;
    /**
     * Stays null when no target fragment is set or when the target does not implement the
     * interface; the click handlers check for null and then only dismiss.
     */
    private OnPairingBridgeButtonClickedListener mOnPairingButtonClicked;

    public static PairBluetoothRiderBottomSheetDialogFragment newInstance() {
        return new PairBluetoothRiderBottomSheetDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A target that does not implement the listener makes the cast throw ClassCastException;
        // the error is logged and the sheet still opens, with taps just closing it.
        try {
            if (getTargetFragment() != null) {
                mOnPairingButtonClicked = (OnPairingBridgeButtonClickedListener) getTargetFragment();
            }
        } catch (ClassCastException e) {
            Log.e("BottomSheet", "Your parent fragment must implement OnPairingBridgeButtonClickedListener!");
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_pair_bluetooth_rider, container, false);
        mPairCardoDeviceLayout = view.findViewById(R.id.pair_bluetooth_riders_cardo_headset);
        mPairNonCardoDeviceLayout = view.findViewById(R.id.pair_bluetooth_rider_non_cardo_headset);
        mPairCardoDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPairingButtonClicked != null)
                    mOnPairingButtonClicked.onPairCardoDevice();
                // Dismiss runs after the callback, so the listener handles the choice while the
                // sheet is still showing.
                dismiss();
            }
        });
        mPairNonCardoDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPairingButtonClicked != null)
                    mOnPairingButtonClicked.onPairNonCardoDevice();
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }
}
