/*
 * Builds a NumberPicker whose values are indexes into a label array covering the band in 0.1
 * steps, taking the band bounds from FMMusicFunctionalHelper. It preselects the index of the given
 * frequency. Save turns the chosen index back into a frequency and passes it, with the preset
 * position, to the host activity, then dismisses. onAttach casts the host to
 * FMPickerFinisheActionListener, so the host must implement it.
 */
package com.weldetro.smartset.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.FMPickerFinisheActionListener;
import com.weldetro.smartset.utils.FMMusicFunctionalHelper;

import java.util.Locale;

/**
 * Picks the frequency of one preset, in tenths across the headset's FM band, starting at the
 * preset's current frequency. Save hands it to the host activity.
 */
public class FMVerticalPresetPickerBottomSheetDialog extends BottomSheetDialogFragment {

    private static final String PRESET_POSITION = "preset_position";
    private static final String FREQUENCY = "frequency";

    /**
     * Taken from the host context in onAttach and used only by the save button.
     */
    private FMPickerFinisheActionListener mListener;

    public static FMVerticalPresetPickerBottomSheetDialog newInstance(int presetPosition, double frequency) {
        FMVerticalPresetPickerBottomSheetDialog dialog = new FMVerticalPresetPickerBottomSheetDialog();
        Bundle args = new Bundle();
        args.putInt(PRESET_POSITION, presetPosition);
        args.putDouble(FREQUENCY, frequency);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mListener = (FMPickerFinisheActionListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_fm_preset_picker, container, false);
        final int presetPosition = requireArguments().getInt(PRESET_POSITION);
        double frequency = requireArguments().getDouble(FREQUENCY);

        // The band in tenths: 875..1080 worldwide, 760..950 in Japan.
        final int minTenths = FMMusicFunctionalHelper.isDeviceWorldWide()
                ? (int) Math.round(FMMusicFunctionalHelper.EUROPEAN_FM_MIN_VALUE * 10)
                : FMMusicFunctionalHelper.JAPANESE_FM_MIN_VALUE * 10;
        // The maximum bounds are whole numbers, so multiplying by 10 needs no rounding; the
        // worldwide minimum is rounded so a double just below 875 cannot truncate to 874.
        int maxTenths = FMMusicFunctionalHelper.isDeviceWorldWide()
                ? FMMusicFunctionalHelper.EUROPEAN_FM_MAX_VALUE * 10
                : FMMusicFunctionalHelper.JAPANESE_FM_MAX_VALUE * 10;
        // One label per tenth, both ends included. Worldwide this is 1080 - 875 + 1 = 206 labels:
        // index 0 reads "87.5" and index 205 reads "108.0". Locale.US keeps the decimal point a
        // dot whatever the phone's locale.
        String[] labels = new String[maxTenths - minTenths + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.format(Locale.US, "%.1f", (minTenths + i) / 10.0);
        }
        final NumberPicker picker = view.findViewById(R.id.fm_preset_picker);
        // The picker's values are the indexes 0..labels.length-1, and the displayed values put
        // frequency text on them.
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        // Frequency to index with clamping. For example, 99.1 gives 991 - 875 = 116, while 0.0
        // gives -875 and clamps to index 0, which is the band's lower edge.
        picker.setValue(Math.max(0, Math.min(labels.length - 1, (int) Math.round(frequency * 10) - minTenths)));

        ((TextView) view.findViewById(R.id.fm_preset_picker_title))
                .setText(getString(R.string.fmMiscPresetFrequency, presetPosition + 1));
        view.findViewById(R.id.fm_preset_picker_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.fm_preset_picker_save).setOnClickListener(v -> {
            // Index back to frequency: index 116 gives (875 + 116) / 10.0 = 99.1. The listener is
            // called before the sheet is dismissed.
            mListener.onSaveOnPresetPosition(presetPosition, (minTenths + picker.getValue()) / 10.0);
            dismiss();
        });
        return view;
    }
}
