package com.weldetro.smartset.utils.frequencyscale;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that reports every scroll step, and once more when the scrolling has
 * stopped, that is when the position has not moved for {@link #STOP_CHECK_DELAY} ms.
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {

    private static final long STOP_CHECK_DELAY = 100;

    public interface ScrollChangedListener {
        void onScrollChanged();

        void onScrollStopped();
    }

    private final ScrollChangedListener mListener;
    private int mLastScrollX;

    /**
     * Polls every STOP_CHECK_DELAY ms. It reports a stop only when the position has not moved
     * since the last poll; otherwise it polls again.
     */
    private final Runnable mStopCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollX() == mLastScrollX) {
                mListener.onScrollStopped();
            } else {
                mLastScrollX = getScrollX();
                postDelayed(this, STOP_CHECK_DELAY);
            }
        }
    };

    /**
     * The listener is required: every scroll step calls it.
     */
    public ObservableHorizontalScrollView(Context context, ScrollChangedListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        mListener.onScrollChanged();
        // Each step cancels the pending poll and starts a new one. The stop is reported at least
        // 100 ms after the last step, once per stop.
        removeCallbacks(mStopCheck);
        mLastScrollX = l;
        postDelayed(mStopCheck, STOP_CHECK_DELAY);
    }
}
