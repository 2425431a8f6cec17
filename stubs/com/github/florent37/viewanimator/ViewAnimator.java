// Stand-in for com.github.florent37.viewanimator (not served by any registry): a chain of view
// animations run with Android's animators. andAnimate adds a view to the current step,
// thenAnimate starts a new step after the current one ends.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewAnimator {

    private static final long DEFAULT_DURATION = 300;

    private final List<List<ObjectAnimator>> mSteps = new ArrayList<>();
    private final List<Long> mDurations = new ArrayList<>();
    private final List<Boolean> mAccelerated = new ArrayList<>();
    private View[] mViews;
    private boolean mDp;
    private int mRepeatCount;
    private AnimationListener.Start mStartListener;
    private AnimationListener.Stop mStopListener;
    private AnimatorSet mAnimatorSet;
    private boolean mCancelled;

    public static ViewAnimator animate(View... views) {
        return new ViewAnimator().thenAnimate(views);
    }

    public ViewAnimator thenAnimate(View... views) {
        mSteps.add(new ArrayList<>());
        mDurations.add(DEFAULT_DURATION);
        mAccelerated.add(false);
        return andAnimate(views);
    }

    public ViewAnimator andAnimate(View... views) {
        mViews = views;
        mDp = false;
        mRepeatCount = 0;
        return this;
    }

    public ViewAnimator dp() {
        mDp = true;
        return this;
    }

    public ViewAnimator alpha(float... values) {
        return property("alpha", values);
    }

    public ViewAnimator scale(float... values) {
        property("scaleX", values);
        return property("scaleY", values);
    }

    public ViewAnimator translationX(float... values) {
        return property("translationX", pixels(values));
    }

    public ViewAnimator translationY(float... values) {
        return property("translationY", pixels(values));
    }

    public ViewAnimator repeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
        for (ObjectAnimator animator : currentStep()) {
            if (Arrays.asList(mViews).contains(animator.getTarget())) animator.setRepeatCount(repeatCount < 0 ? ValueAnimator.INFINITE : repeatCount);
        }
        return this;
    }

    public ViewAnimator duration(long duration) {
        mDurations.set(mSteps.size() - 1, duration);
        return this;
    }

    public ViewAnimator accelerate() {
        mAccelerated.set(mSteps.size() - 1, true);
        return this;
    }

    /**
     * Each listener here serves the whole chain: the start listener runs when the first step
     * begins and the stop listener when the last one ends. In the library, each thenAnimate step
     * keeps its own start and stop listeners, which run when that step starts or ends.
     */
    public ViewAnimator onStart(AnimationListener.Start listener) {
        mStartListener = listener;
        return this;
    }

    public ViewAnimator onStop(AnimationListener.Stop listener) {
        mStopListener = listener;
        return this;
    }

    public ViewAnimator start() {
        List<Animator> steps = new ArrayList<>();
        for (int i = 0; i < mSteps.size(); i++) {
            AnimatorSet step = new AnimatorSet();
            step.playTogether(new ArrayList<Animator>(mSteps.get(i)));
            step.setDuration(mDurations.get(i));
            if (mAccelerated.get(i)) step.setInterpolator(new AccelerateInterpolator());
            steps.add(step);
        }
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playSequentially(steps);
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mStartListener != null) mStartListener.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mStopListener != null && !mCancelled) mStopListener.onStop();
            }
        });
        mAnimatorSet.start();
        return this;
    }

    /** Stops the chain without calling its stop listener. */
    public void cancel() {
        // In the library, cancelling ends the running animator set, and its end callback still
        // calls the stop listener. This flag keeps the stop listener from running here.
        mCancelled = true;
        if (mAnimatorSet != null) mAnimatorSet.cancel();
    }

    private ViewAnimator property(String name, float... values) {
        for (View view : mViews) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, name, values);
            if (mRepeatCount != 0) animator.setRepeatCount(mRepeatCount < 0 ? ValueAnimator.INFINITE : mRepeatCount);
            currentStep().add(animator);
        }
        return this;
    }

    private float[] pixels(float... values) {
        if (!mDp) return values;
        float density = mViews[0].getResources().getDisplayMetrics().density;
        float[] pixels = new float[values.length];
        for (int i = 0; i < values.length; i++) pixels[i] = values[i] * density;
        return pixels;
    }

    private List<ObjectAnimator> currentStep() {
        return mSteps.get(mSteps.size() - 1);
    }
}
