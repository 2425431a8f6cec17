/*
 * Shows a non-cancelable dialog with a scanning animation over a QR code image and closes it by
 * itself after one minute. onCreateView binds the two images and starts both the animation helper
 * and the timer, and onDismiss stops both. show and dismiss are replaced with versions that
 * tolerate state loss, so the dialog can be opened or closed after the host has saved its state.
 */
package com.weldetro.smartset.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.QRCodeScanningAnimationHelper;

import java.util.concurrent.TimeUnit;

public class QRCodeScanningDialog extends DialogFragment {

    @BindView(R.id.qr_code)
    ImageView qrCodeImage;

    @BindView(R.id.scanning_line)
    ImageView scanningLine;

    private QRCodeScanningAnimationHelper mQRCodeScanningAnimationHelper;
    public static final String TAG = "QRCodeScanningDialog";

    public static QRCodeScanningDialog newInstance() {
        return new QRCodeScanningDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Adds this fragment in its own transaction and commits it allowing state loss; an
     * IllegalStateException from the manager is logged rather than thrown, so the dialog may just
     * not appear.
     */
    public void show(FragmentManager fm, String TAG) {
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(this, TAG);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d(QRCodeScanningDialog.TAG, "Exception" + e);
        }
    }

    /**
     * The timer's onFinish also goes through here, so an automatic close does not throw after
     * state is saved.
     */
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_qr_code_scanning, container, false);
        ButterKnife.bind(this, view);
        // Turns off closing by the back button and by touching outside, which leaves the timer or
        // an explicit dismiss as the only ways out.
        this.setCancelable(false);
        mQRCodeScanningAnimationHelper = new QRCodeScanningAnimationHelper(qrCodeImage, scanningLine);
        mQRCodeScanningAnimationHelper.startAnimation();
        countDownTimer.start();
        return view;
    }

    // Closes the dialog automatically after one minute
    CountDownTimer countDownTimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(1), 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        // Fires 60000 ms after start; the ticks every 1000 ms do nothing.
        @Override
        public void onFinish() {
            QRCodeScanningDialog.this.dismiss();
        }
    };

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancelling here stops a dialog that was closed early from having onFinish dismiss it
        // again later.
        countDownTimer.cancel();
        mQRCodeScanningAnimationHelper.cancelAnimation();
    }
}
