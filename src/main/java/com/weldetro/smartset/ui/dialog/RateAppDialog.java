package com.weldetro.smartset.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.weldetro.smartset.R;
import com.weldetro.smartset.utils.ChromeCustomTabsUtils;
import com.weldetro.smartset.utils.RateAppHandler;

import butterknife.ButterKnife;

/**
 * Asks the rider to rate the app. Rating opens the app's store page and stops the prompt for good;
 * no thanks only closes it until the handler's next round.
 */
public class RateAppDialog extends DialogFragment {

    public static RateAppDialog newInstance() {
        return new RateAppDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rate_app, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    protected void onRateAppButtonClick() {
        // Saved before the store page opens, so the prompt stops whatever the page does.
        RateAppHandler.rateAppPressedPref(requireContext());
        ChromeCustomTabsUtils.openURL(requireContext(),
                "https://play.google.com/store/apps/details?id=" + requireContext().getPackageName());
        dismiss();
    }

    protected void onNoThanksButtonClick() {
        dismiss();
    }
}
