/*
 * Offers two choices in a bottom sheet, pairing more riders or pairing a passenger, and forwards
 * the chosen one to the target fragment. ButterKnife.bind in onCreateView attaches the views and
 * routes taps on the two layouts to the annotated methods. Each method calls the listener if one
 * is present and then closes the sheet.
 */
package com.weldetro.smartset.ui.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnPairRidersInteractionListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PairMoreDMCRidersBottomSheet extends BottomSheetDialogFragment {

    @BindView(R.id.pair_more_riders_layout)
    LinearLayout mPairMoreRiderParentLayout;

    @BindView(R.id.pair_passenger_layout)
    LinearLayout mPairPassengerLayout;

    private OnPairRidersInteractionListener pairRidersInteractionListener;

    public static PairMoreDMCRidersBottomSheet newInstance() {
        return new PairMoreDMCRidersBottomSheet();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // A missing target fragment casts to null without error, so the listener stays null
            // and clicks only dismiss; a target of the wrong type is caught and logged.
            pairRidersInteractionListener = (OnPairRidersInteractionListener) getTargetFragment();
        } catch (ClassCastException e) {
            Log.e("BottomSheet", "Your Activity must implement OnPairRidersInteractionListener!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_pair_more_riders, container, false);
        // Has to run after inflating, since binding looks up both layouts in this view and
        // attaches their click handlers.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.pair_more_riders_layout)
    protected void pairMoreRidersBtnClick() {
        if (pairRidersInteractionListener != null) {
            pairRidersInteractionListener.onPairMoreRidersClick();
        }
        PairMoreDMCRidersBottomSheet.this.dismiss();
    }

    @OnClick(R.id.pair_passenger_layout)
    protected void pairPassengerBtnClick() {
        if (pairRidersInteractionListener != null) {
            pairRidersInteractionListener.onPairNewPassangerClick();
        }
        PairMoreDMCRidersBottomSheet.this.dismiss();
    }
}
