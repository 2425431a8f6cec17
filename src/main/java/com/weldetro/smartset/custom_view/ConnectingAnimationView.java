/*
 * Plays the device-connecting animation: three pulsing circles while connecting, then a phone and
 * a device image sliding apart with dots between them, ending in a checkmark or a no-connection
 * icon. initView builds the pulse animator but does not start it. startInitialAnimation stores the
 * listener and starts the pulse, and the circles fade in 500 ms later. deviceConnectedAnimation
 * cancels the pulse and fades the circles out. It then slides the images while fading in the
 * device and dots, and when the slide ends it shows the result icon and reports to the listener.
 * startInitialAnimation must run first, because the result step calls the listener it stores.
 */
package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.AnimationConnectingListener;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

public class ConnectingAnimationView extends LinearLayout {

    /**
     * All durations are in milliseconds. This one sets the circles' fade-out in
     * deviceConnectedAnimation, despite its name.
     */
    private static final int ALPHA_APPEARING_DURATION = 500;
    /**
     * Fade-in length of the result icon.
     */
    private static final int ALPHA_APPEARING_CHECKMARK_DURATION = 500;
    /**
     * Fade-in length of the circles, and of the device image and dots.
     */
    private static final int APPEARING_ALPHA_DURATION = 500;
    /**
     * Length of one pulse of the circles.
     */
    private static final int SCALE_CONNECTING_DURATION = 1100;
    /**
     * Length of the slide that moves the phone, device and dots apart.
     */
    private static final int TRANSLATION_DURATION = 500;


    private View mView;
    private View firstCircle;
    private View secondCircle;
    private View thirdCircle;
    private ImageView phoneImage;
    private ImageView packtalk;
    private ImageView firstDoteLeft;
    private ImageView secondDoteLeft;
    private ImageView firstDoteRight;
    private ImageView secondDoteRight;
    private ImageView checkMark;

    /**
     * Built once in initView, started by startInitialAnimation and cancelled by
     * deviceConnectedAnimation.
     */
    private ViewAnimator scaleAnimation;
    private ViewAnimator appearingAlphaAnimation;

    /**
     * Set in startInitialAnimation and used only when the result icon appears.
     */
    private AnimationConnectingListener animationConnectingListener;
    /**
     * Stored because the slide's stop listener runs later and needs the result to pick the icon.
     */
    private boolean isConnected;

    public ConnectingAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ConnectingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ConnectingAnimationView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        mView = inflate(getContext(), R.layout.connecting_view, null);
        firstCircle = mView.findViewById(R.id.first_circle);
        secondCircle = mView.findViewById(R.id.second_circle);
        thirdCircle = mView.findViewById(R.id.third_circle);

        phoneImage = mView.findViewById(R.id.phone);
        packtalk = mView.findViewById(R.id.packtalk);
        firstDoteLeft = mView.findViewById(R.id.dote_one_left);
        secondDoteLeft = mView.findViewById(R.id.dote_two_left);
        firstDoteRight = mView.findViewById(R.id.dote_one_right);
        secondDoteRight = mView.findViewById(R.id.dote_two_right);
        checkMark = mView.findViewById(R.id.checkmark);

        addView(mView);

        // Only builds the pulse animator here; nothing moves until startInitialAnimation calls
        // start.
        startScaleConnectingAnimation();
    }

    // Big circles scale animation
    private void startScaleConnectingAnimation() {
        // andAnimate runs both pulses together. The second circle grows 1 → 1.1 → 1 and the third
        // 1 → 1.2 → 1, repeating without end until the animator is cancelled.
        scaleAnimation = ViewAnimator.animate(secondCircle)
                .scale(1, 1.1f, 1)
                .repeatCount(-1) // repeat forever
                .andAnimate(thirdCircle)
                .scale(1, 1.2f, 1)
                .repeatCount(-1)
                .accelerate()
                .duration(SCALE_CONNECTING_DURATION)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        // Delays the circles' fade-in by 500 ms after the pulse starts, so the
                        // circles are already scaling when they appear.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startAlphaAnimation();
                            }
                        }, 500);
                    }
                });
    }

    public void startInitialAnimation(AnimationConnectingListener initialAnimationListener) {
        this.animationConnectingListener = initialAnimationListener;
        scaleAnimation.start();
    }

    // Big circles appearing animation
    private void startAlphaAnimation() {
        // The three circles fade from 0 to 1 together, and are made visible when the fade starts.
        appearingAlphaAnimation = ViewAnimator
                .animate(firstCircle)
                .alpha(0, 1)
                .duration(APPEARING_ALPHA_DURATION)
                .andAnimate(secondCircle)
                .alpha(0, 1)
                .duration(APPEARING_ALPHA_DURATION)
                .andAnimate(thirdCircle)
                .alpha(0, 1)
                .duration(APPEARING_ALPHA_DURATION)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        firstCircle.setVisibility(VISIBLE);
                        secondCircle.setVisibility(VISIBLE);
                        thirdCircle.setVisibility(VISIBLE);
                    }
                })
                .accelerate()
                .start();
    }

    public void deviceConnectedAnimation(boolean isConnected) {
        this.isConnected = isConnected;
        // Stops the endless pulse before the fade-out begins.
        scaleAnimation.cancel();
        ViewAnimator.animate(firstCircle)
                .alpha(1, 0)
                .duration(ALPHA_APPEARING_DURATION)
                .andAnimate(secondCircle)
                .alpha(1, 0)
                .duration(ALPHA_APPEARING_DURATION)
                .andAnimate(thirdCircle)
                .alpha(1, 0)
                .duration(ALPHA_APPEARING_DURATION)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // Uses INVISIBLE rather than GONE, so the circles keep their space in the
                        // layout and the other images do not shift. The slide starts only after
                        // the fade-out ends.
                        firstCircle.setVisibility(INVISIBLE);
                        secondCircle.setVisibility(INVISIBLE);
                        thirdCircle.setVisibility(INVISIBLE);
                        startTranslaitionAnimation();
                    }
                })
                .accelerate()
                .start();
    }

    private void startTranslaitionAnimation() {
        // dp() makes every target a dp value, and each slide starts from the view's current
        // translation. The phone moves to −80 dp, the left dots to −40 and −25 dp, the device to
        // +90 dp and the right dots to +40 and +25 dp.
        ViewAnimator
                .animate(phoneImage)
                .dp()
                .translationX(phoneImage.getTranslationX(), -80)
                .duration(TRANSLATION_DURATION)
                .andAnimate(firstDoteLeft)
                .dp()
                .translationX(firstDoteLeft.getTranslationX(), -40)
                .duration(TRANSLATION_DURATION)
                .andAnimate(secondDoteLeft)
                .dp()
                .translationX(secondDoteLeft.getTranslationX(), -25)
                .duration(TRANSLATION_DURATION)
                .andAnimate(packtalk)
                .dp()
                .translationX(packtalk.getTranslationX(), 90)
                .andAnimate(firstDoteRight)
                .dp()
                .translationX(firstDoteRight.getTranslationX(), 40)
                .duration(TRANSLATION_DURATION)
                .andAnimate(secondDoteRight)
                .dp()
                .translationX(secondDoteRight.getTranslationX(), 25)
                .duration(TRANSLATION_DURATION)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        // The device and dots fade in while the slide runs.
                        startAlphaAnimationConnected();
                    }
                })
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // The result icon appears only once the slide has finished.
                        startAlphaAnimationCheckMark(isConnected);
                    }
                })
                .start();
    }

    /**
     * Fades in the device image and all four dots together, making them visible as the fade
     * starts. The phone is not part of this fade.
     */
    private void startAlphaAnimationConnected() {
        appearingAlphaAnimation = ViewAnimator
                .animate(packtalk)
                .alpha(0, 1)
                .duration(APPEARING_ALPHA_DURATION)
                .andAnimate(secondDoteRight)
                .alpha(0, 1)
                .duration(APPEARING_ALPHA_DURATION)
                .andAnimate(firstDoteRight)
                .alpha(0, 1)
                .duration(APPEARING_ALPHA_DURATION)
                .andAnimate(firstDoteLeft)
                .alpha(0, 1)
                .duration(APPEARING_ALPHA_DURATION)
                .andAnimate(secondDoteLeft)
                .alpha(0, 1)
                .duration(APPEARING_ALPHA_DURATION)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        secondDoteLeft.setVisibility(VISIBLE);
                        firstDoteLeft.setVisibility(VISIBLE);
                        secondDoteRight.setVisibility(VISIBLE);
                        firstDoteRight.setVisibility(VISIBLE);
                        packtalk.setVisibility(VISIBLE);
                    }
                })
                .accelerate()
                .start();
    }

    private void startAlphaAnimationCheckMark(final boolean isConnected) {
        // The icon image is set before the fade, so the correct picture appears from its first
        // frame.
        settingImageResource(isConnected);
        appearingAlphaAnimation = ViewAnimator
                .animate(checkMark)
                .alpha(0, 1)
                .duration(ALPHA_APPEARING_CHECKMARK_DURATION)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        checkMark.setVisibility(VISIBLE);
                        // Reports the result as soon as the icon begins to appear.
                        animationConnectingListener.onAnimationStarted(isConnected);
                    }
                })
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // onAnimationFinished fires only on success; a failed connection gets just
                        // onAnimationStarted(false).
                        if (isConnected) {
                            animationConnectingListener.onAnimationFinished();
                        }
                    }
                })
                .accelerate()
                .start();

    }

    private void settingImageResource(boolean isConnected) {
        if (isConnected) {
            // The checkmark is used for success; otherwise the no-connection icon is shown.
            checkMark.setImageResource(R.drawable.ic_checkmark);
        } else {
            checkMark.setImageResource(R.drawable.ic_no_connection);
        }
    }
}
