/*
 * Runs a looping scan animation on two views. The QR image slides left, the scan line fades in,
 * sweeps up and back, and then the image slides home while the line fades out, after which the
 * cycle repeats. startAnimation waits 600 ms before the first step, and each step's stop listener
 * starts the next. The mCancelled flag, checked in those listeners, ends the loop. The
 * ViewAnimator handles are kept so cancelAnimation can stop whichever one is running.
 */
package com.weldetro.smartset.custom_view;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

public class QRCodeScanningAnimationHelper {
    /**
     * Fade-in time in milliseconds; startAnimation waits this plus 200, which is 600 ms.
     */
    private static final int APPEARING_ALPHA_DURATION = 400;
    private ImageView mQrCode, mScanningLine;
    private ViewAnimator alphaLineAnimation, scanningTransitionAnimation;
    /**
     * Read by both stop listeners, so once it is true neither starts a further step;
     * startAnimation resets it to false.
     */
    private boolean mCancelled;

    public QRCodeScanningAnimationHelper(ImageView qrCode, ImageView scanningLine) {
        this.mQrCode = qrCode;
        this.mScanningLine = scanningLine;
    }

    public void startAnimation() {
        mCancelled = false;
        // A Handler created without a Looper uses the calling thread's Looper, so this runs on
        // that thread, normally the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startTranslationAnimation();
            }
        }, APPEARING_ALPHA_DURATION + 200);
    }

    /**
     * Only stops running animators; a start still pending in the Handler fires later and runs the
     * first step only.
     */
    public void cancelAnimation() {
        // Set before cancelling, so any stop listener fired from here on does not start another
        // step.
        mCancelled = true;
        if (scanningTransitionAnimation != null) {
            scanningTransitionAnimation.cancel();
        }
        if (alphaLineAnimation != null) {
            alphaLineAnimation.cancel();
        }
    }

    private void startTranslationAnimation() {
        // Starts from the image's current translation rather than 0 and moves to -26; dp() makes
        // the values density-independent pixels. The slide takes 500 ms.
        scanningTransitionAnimation = ViewAnimator.animate(mQrCode)
                .dp()
                .translationX(mQrCode.getTranslationX(), -26f)
                .duration(500)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // Skips the next step once cancelAnimation has run.
                        if (mCancelled) {
                            return;
                        }
                        mScanningLine.setVisibility(View.VISIBLE);
                        startLineAlphaAnimation();
                    }
                })
                .start();
    }

    private void startLineAlphaAnimation() {
        // Chains phases that each start when the previous one ends: a 300 ms fade-in, a rise to
        // -45 dp over 1000 ms, and a return to 0 over 1000 ms. Then comes a 500 ms phase in which
        // the image slides back while the line fades out. With the 500 ms slide before it, one
        // cycle is about 3300 ms.
        alphaLineAnimation = ViewAnimator.animate(mScanningLine)
                .alpha(0f, 1f)
                .accelerate()
                .duration(300)
                .thenAnimate(mScanningLine)
                .dp()
                .translationY(-45f)
                .accelerate()
                .duration(1000)
                .thenAnimate(mScanningLine)
                .dp()
                .translationY(0f)
                .accelerate()
                .duration(1000)
                .thenAnimate(mQrCode)
                .dp()
                .translationX(0f)
                .duration(500)
                .andAnimate(mScanningLine)
                .alpha(1f, 0f)
                .accelerate()
                .duration(500)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // The line is hidden whether or not the run was cancelled; only an
                        // uncancelled run loops back to the slide.
                        mScanningLine.setVisibility(View.INVISIBLE);
                        if (!mCancelled) {
                            startTranslationAnimation();
                        }
                    }
                })
                .start();
    }
}
