/*
 * Shows a bottom sheet with three actions whose visibility comes from two flags that newInstance
 * packs into the arguments. Each button dismisses the sheet and then calls the matching method on
 * the host activity. onAttach casts that activity to OnFMBottomSheetDialogButtonPressed, so a host
 * without the interface fails with ClassCastException at attach.
 */
package com.weldetro.smartset.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnFMBottomSheetDialogButtonPressed;

/**
 * The radio's menu sheet: auto-tune (only where the headset can scan), edit presets and reset
 * presets (both only when a preset is saved). The host activity must implement the listener.
 */
public class FMMenuBottomSheetDialog extends BottomSheetDialogFragment {

    private static final String ALL_PRESETS_EMPTY = "all_presets_empty";
    private static final String SCAN_SUPPORTED = "scan_supported";

    private OnFMBottomSheetDialogButtonPressed mListener;

    public static FMMenuBottomSheetDialog newInstance(boolean allPresetsEmpty, boolean scanSupported) {
        FMMenuBottomSheetDialog dialog = new FMMenuBottomSheetDialog();
        Bundle args = new Bundle();
        args.putBoolean(ALL_PRESETS_EMPTY, allPresetsEmpty);
        args.putBoolean(SCAN_SUPPORTED, scanSupported);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The listener is the context itself, so the sheet works only when shown from an activity
        // that implements it.
        mListener = (OnFMBottomSheetDialogButtonPressed) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_fm_menu, container, false);
        boolean allPresetsEmpty = requireArguments().getBoolean(ALL_PRESETS_EMPTY);
        View autotune = view.findViewById(R.id.fm_menu_autotune);
        View edit = view.findViewById(R.id.fm_menu_edit_presets);
        View reset = view.findViewById(R.id.fm_menu_reset_presets);
        // Visibility follows the two flags alone. For example, newInstance(true, false) hides all
        // three buttons, and newInstance(false, true) shows all three.
        autotune.setVisibility(requireArguments().getBoolean(SCAN_SUPPORTED) ? View.VISIBLE : View.GONE);
        edit.setVisibility(allPresetsEmpty ? View.GONE : View.VISIBLE);
        reset.setVisibility(allPresetsEmpty ? View.GONE : View.VISIBLE);
        autotune.setOnClickListener(v -> {
            // Each handler dismisses first and then notifies the host, so the sheet is already
            // closing when the host reacts.
            dismiss();
            mListener.onAutoTunePresetsClick();
        });
        edit.setOnClickListener(v -> {
            dismiss();
            mListener.onEditPresetsClick();
        });
        reset.setOnClickListener(v -> {
            dismiss();
            mListener.onResetAllPresetsClick();
        });
        return view;
    }
}
