// Stand-in for com.chauthai.swipereveallayout (not served by any registry): a layout whose first
// child lies under the second, the main view; dragging the main view sideways opens the layout
// and shows the first child, unless dragging is locked.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    private boolean mLockDrag;
    private float mDownX;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLockDrag(boolean lock) {
        mLockDrag = lock;
    }

    /**
     * The stub ignores the animation flag and jumps; the library slides the view when it is true.
     */
    public void open(boolean animation) {
        moveMainView(true);
    }

    public void close(boolean animation) {
        moveMainView(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) mDownX = event.getX();
        return !mLockDrag && event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - mDownX) > getWidth() / 10f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLockDrag) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) moveMainView(event.getX() < mDownX);
        return true;
    }

    private void moveMainView(boolean open) {
        if (getChildCount() < 2) return;
        View secondary = getChildAt(0);
        getChildAt(1).setTranslationX(open ? -secondary.getWidth() : 0);
        if (mListener != null) mListener.onStateChanged(this, open);
    }

    private StateListener mListener;

    void setStateListener(StateListener listener) {
        mListener = listener;
    }

    interface StateListener {
        void onStateChanged(SwipeRevealLayout layout, boolean open);
    }
}
