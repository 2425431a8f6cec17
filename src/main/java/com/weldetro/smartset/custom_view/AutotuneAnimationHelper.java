/*
 * Runs a repeating fade cycle over six image views arranged as three left/right pairs.
 * startAnimation clears the cancelled flag and starts the appearing phase, which fades the pairs
 * in one after another. When that phase stops, its listener starts a disappearing phase that fades
 * all six out together. The disappearing phase's own stop listener then starts the appearing phase
 * again. The shared mCancelled flag is the only thing that ends this loop: each stop listener
 * checks it before scheduling the next phase.
 */
package com.weldetro.smartset.custom_view;

import android.view.View;
import android.widget.ImageView;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

public class AutotuneAnimationHelper {

    /**
     * Length in milliseconds of each fade step, used by both phases. One full cycle is three
     * sequential fade-ins plus one fade-out, so 4 × 400 = 1600 ms.
     */
    private static final int APPEARING_ALPHA_DURATION = 400;

    private ImageView mLeftOneImageView;
    private ImageView mLeftTwoImageView;
    private ImageView mLeftThreeImageView;
    private ImageView mRightOneImageView;
    private ImageView mRightTwoImageView;
    private ImageView mRightThreeImageView;

    /**
     * The latest animator built for each phase. Both are reassigned on every cycle so that
     * cancelAnimation can reach whichever phase is running. Both stay null until the first phase
     * is built.
     */
    private ViewAnimator appearingAlphaAnimation;
    private ViewAnimator disappearingAlphaAnimation;
    /**
     * Read by both stop listeners; while it is true, neither listener starts the next phase.
     */
    private boolean mCancelled;

    public AutotuneAnimationHelper(ImageView leftOneImageView, ImageView leftTwoImageView, ImageView leftThreeImageView,
                                   ImageView rightOneImageView, ImageView rightTwoImageView, ImageView rightThreeImageView) {
        mLeftOneImageView = leftOneImageView;
        mLeftTwoImageView = leftTwoImageView;
        mLeftThreeImageView = leftThreeImageView;
        mRightOneImageView = rightOneImageView;
        mRightTwoImageView = rightTwoImageView;
        mRightThreeImageView = rightThreeImageView;
    }

    /**
     * Resets the flag first, because a previous cancelAnimation leaves it true and would stop the
     * loop after the first phase.
     */
    public void startAnimation() {
        mCancelled = false;
        startAlphaAnimation();
    }

    public void cancelAnimation() {
        // Set before the animators are cancelled, so any stop callback reached after this point
        // sees the flag and does not start the next phase.
        mCancelled = true;
        if (appearingAlphaAnimation != null) {
            appearingAlphaAnimation.cancel();
        }
        if (disappearingAlphaAnimation != null) {
            disappearingAlphaAnimation.cancel();
        }
    }

    /**
     * thenAnimate chains three sequential steps, each 400 ms: pair one, then pair two, then pair
     * three, for 1200 ms in all. Every step restarts alpha at 0, so a cycle always begins from
     * fully transparent views.
     */
    private void startAlphaAnimation() {
        appearingAlphaAnimation = ViewAnimator
                .animate(mLeftOneImageView, mRightOneImageView)
                .alpha(0, 1)
                .accelerate()
                .duration(APPEARING_ALPHA_DURATION)
                .thenAnimate(mLeftTwoImageView, mRightTwoImageView)
                .alpha(0, 1)
                .accelerate()
                .duration(APPEARING_ALPHA_DURATION)
                .thenAnimate(mRightThreeImageView, mLeftThreeImageView)
                .alpha(0, 1)
                .accelerate()
                .duration(APPEARING_ALPHA_DURATION)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // Stopping the appearing phase starts the fade-out; together with the
                        // fade-out's onStop this forms a loop until cancelAnimation.
                        if (!mCancelled) {
                            stopAlphaAnimation();
                        }
                    }
                })
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        // All six views are made visible when the sequence starts, the later pairs
                        // included, so each pair shows as soon as its own fade step runs.
                        mLeftOneImageView.setVisibility(View.VISIBLE);
                        mLeftTwoImageView.setVisibility(View.VISIBLE);
                        mLeftThreeImageView.setVisibility(View.VISIBLE);
                        mRightOneImageView.setVisibility(View.VISIBLE);
                        mRightTwoImageView.setVisibility(View.VISIBLE);
                        mRightThreeImageView.setVisibility(View.VISIBLE);
                    }
                })
                .start();
    }

    /**
     * Fades all six views from 1 to 0 in a single 400 ms step. Visibility is left at VISIBLE, so
     * the views sit at alpha 0 until the next appearing phase.
     */
    private void stopAlphaAnimation() {
        disappearingAlphaAnimation = ViewAnimator
                .animate(mLeftOneImageView, mLeftTwoImageView, mLeftThreeImageView, mRightOneImageView, mRightTwoImageView, mRightThreeImageView)
                .alpha(1, 0)
                .accelerate()
                .duration(APPEARING_ALPHA_DURATION)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // Restarts the appearing phase, closing the loop until cancelAnimation.
                        if (!mCancelled) {
                            startAlphaAnimation();
                        }
                    }
                })
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                    }
                })
                .start();

    }
}
