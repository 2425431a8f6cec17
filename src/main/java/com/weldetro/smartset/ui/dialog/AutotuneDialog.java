/*
 * Shows a non-cancelable progress dialog with a six-view animation and a line naming the preset
 * being filled. newInstance stores the starting station in the arguments, and onCreateView builds
 * the views, starts the animation and shows that station. Later reports go through
 * updatedConfiguredPresets, and onDestroyView cancels the animation.
 */
package com.weldetro.smartset.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.AutotuneAnimationHelper;

/**
 * Shown while the headset auto-tunes its presets; it tells which preset is being filled and closes
 * only when the radio screen sees auto-tune end.
 */
public class AutotuneDialog extends DialogFragment {

    /**
     * Argument key for the station passed to newInstance.
     */
    private static final String STATION_ID = "station_id";

    private AutotuneAnimationHelper mAnimationHelper;
    private TextView mProgressText;

    public static AutotuneDialog newInstance(int stationId) {
        AutotuneDialog dialog = new AutotuneDialog();
        Bundle args = new Bundle();
        args.putInt(STATION_ID, stationId);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_autotune, container, false);
        // Back and outside taps do nothing, so the owner has to dismiss the dialog.
        setCancelable(false);
        mProgressText = view.findViewById(R.id.autotune_progress_text);
        mAnimationHelper = new AutotuneAnimationHelper(
                view.findViewById(R.id.autotune_left_one), view.findViewById(R.id.autotune_left_two),
                view.findViewById(R.id.autotune_left_three), view.findViewById(R.id.autotune_right_one),
                view.findViewById(R.id.autotune_right_two), view.findViewById(R.id.autotune_right_three));
        mAnimationHelper.startAnimation();
        // Shows the starting station right away, so the text is filled before the first report
        // arrives.
        updatedConfiguredPresets(requireArguments().getInt(STATION_ID));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the animation together with the view it runs on.
        mAnimationHelper.cancelAnimation();
    }

    /** The headset reports the station it is filling, 1 to 6. */
    public void updatedConfiguredPresets(int stationId) {
        // Calls before onCreateView find no text view and are ignored. The value is clamped, so 0
        // shows 1, 9 shows 6 and 4 shows 4.
        if (mProgressText != null) {
            mProgressText.setText(getString(R.string.fmMiscAutotuneProgress, Math.max(1, Math.min(stationId, 6))));
        }
    }
}
