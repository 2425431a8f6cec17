/*
 * Splash screen that forwards to MySpinActivityOld in one of two ways. Either the countdown ends
 * six seconds after creation, or headset settings arrive, which cancels the countdown and forwards
 * three seconds later. The next activity is started with the no-history flag, and the splash
 * finishes itself.
 */
package com.weldetro.smartset.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;

import androidx.lifecycle.LifecycleObserver;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.smartset.R;

public class MySpinSplashScreenActivityOld extends MySpinBaseActivityOld implements LifecycleObserver {

    /**
     * Ticks every 1000 ms, but only onFinish acts, after 6000 ms.
     */
    private CountDownTimer timer = new CountDownTimer(6000, 1000) {
        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
            startMySpinActivityAfterCountDown();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_spin_splash_screen);
        getLifecycle().addObserver(this);
        // The timer starts on create; onSuccessSettings and onDestroy cancel it.
        timer.start();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper configsHelper) {
        super.onSuccessSettings(configsHelper);
        // Cancelling first stops the countdown from starting the activity a second time alongside
        // the delayed start below.
        timer.cancel();
        startMySpinActivity();
    }

    private void startMySpinActivity() {
        // Posts to the looper of the calling thread and runs the shared start method after 3000
        // ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startMySpinActivityAfterCountDown();
            }
        }, 3000);
    }

    private void startMySpinActivityAfterCountDown() {
        Intent intent = new Intent(this, MySpinActivityOld.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Back is ignored here too, so the splash cannot be left before it forwards.
     */
    @Override
    public void onBackPressed() {
    }
}
