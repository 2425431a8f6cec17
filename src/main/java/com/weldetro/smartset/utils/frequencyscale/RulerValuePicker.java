/*
 * Horizontal ruler picker: a FrameLayout stacks a scroll view, whose row is spacer, RulerView and
 * spacer, under a fixed notch image centered at the top, and the value under the notch is worked
 * out from the scroll offset, one indicator interval per tenth of a unit. Each scroll change
 * reports an intermediate value to the listener. Once the scroll has stopped and the finger is
 * lifted, whichever of the two comes last, the view snaps to the nearest tick and reports the
 * final value, but only if it changed. selectValue and smoothSelectValue map a value back to a
 * scroll offset, and the styling setters forward to RulerView.
 */
package com.weldetro.smartset.utils.frequencyscale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

import com.weldetro.smartset.R;

import java.math.BigDecimal;

public final class RulerValuePicker extends FrameLayout implements ObservableHorizontalScrollView.ScrollChangedListener {

    private Paint mNotchPaint;
    private Path mNotchPath;
    /**
     * Set from the layout attribute or a setter; setNotchColor also invalidates the view.
     */
    private int mNotchColor = Color.WHITE;
    private View mLeftSpacer;
    private View mRightSpacer;
    private ObservableHorizontalScrollView mHorizontalScrollView;
    private RulerView mRulerView;
    private ImageView mProgresNotch;
    /**
     * Last value sent through onValueChange, compared in sendInteractionToUI so an unchanged value
     * is not reported twice; starts at 0.
     */
    private double mCurrentValue = 0;
    private RulerValuePickerListener mListener;
    /**
     * Both flags start true; sendInteractionToUI acts only when both are true and then clears
     * both.
     */
    private boolean isUserScrollingStoped = true;
    private boolean isUserReleseFinger = true;

    public RulerValuePicker(Context context) {
        super(context);
        // Created from code with no attribute set, so RulerView keeps its own defaults.
        init(null);
    }

    public RulerValuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RulerValuePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public RulerValuePicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(AttributeSet attributeSet) {

        // Child views must exist before attributes are read, because the setters below forward to
        // mRulerView.
        addChildViews();

        if (attributeSet != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attributeSet, R.styleable.RulerValuePicker
                    , 0, 0);
            // Indices into the R.styleable.RulerValuePicker attribute array
            try {
                // Each hasValue guard leaves the RulerView default in place when the attribute is
                // absent from the layout.
                if (a.hasValue(6)) {
                    mNotchColor = a.getColor(6
                            , Color.WHITE);
                }
                if (a.hasValue(7)) {
                    setTextColor(a.getColor(7
                            , Color.WHITE));
                }
                if (a.hasValue(8)) {
                    // The dimension in pixels is truncated to an int before being passed on.
                    setTextSize((int) a.getDimension(8
                            , 14));
                }
                if (a.hasValue(0)) {
                    setIndicatorColor(a.getColor(0
                            , Color.WHITE));
                }
                if (a.hasValue(2)) {
                    setIndicatorWidth(a
                            .getDimensionPixelSize(2
                                    , 4));
                }
                if (a.hasValue(1)) {
                    setIndicatorIntervalDistance(a
                            .getDimensionPixelSize(1
                                    , 4));
                }
                // If either ratio is present, both are set, and the missing one falls back to 0.6
                // for the first argument or 0.4 for the second.
                if ((a.hasValue(3))
                        || (a.hasValue(9))) {
                    setIndicatorHeight(
                            a.getFraction(3
                                    , 1, 1, 0.6f)
                            , a.getFraction(9
                                    , 1, 1, 0.4f));
                }
            } finally {
                // Recycled in finally, so the TypedArray is released even if reading an attribute
                // throws.
                a.recycle();
            }
        }
    }

    private void addChildViews() {
        // Passing this as the listener routes the scroll view's scroll events to onScrollChanged
        // and onScrollStopped below.
        mHorizontalScrollView = new ObservableHorizontalScrollView(getContext(), this);
        mHorizontalScrollView.setHorizontalScrollBarEnabled(false);

        LinearLayout container = new LinearLayout(getContext());
        mLeftSpacer = new View(getContext());
        container.addView(mLeftSpacer);
        mRulerView = new RulerView(getContext());
        container.addView(mRulerView);
        mRightSpacer = new View(getContext());
        container.addView(mRightSpacer);

        mHorizontalScrollView.removeAllViews();
        mHorizontalScrollView.addView(container);

        mProgresNotch = new ImageView(getContext());
        mProgresNotch.setImageResource(R.drawable.ic_fm_progress);

        // Clears any earlier children so the frame holds only the scroll view and the notch, with
        // the notch added last so it draws on top.
        removeAllViews();
        addView(mHorizontalScrollView);
        addView(mProgresNotch);
        mProgresNotch.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mProgresNotch.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        LayoutParams progressNotchLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps the notch at the horizontal center, the point whose ruler position getCurrentValue
        // reads.
        progressNotchLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        mProgresNotch.setLayoutParams(progressNotchLayoutParams);

        LayoutParams horizontalScrollViewLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        horizontalScrollViewLayoutParams.setMargins(-50, 0, -50, 0);
        mHorizontalScrollView.setLayoutParams(horizontalScrollViewLayoutParams);
        mProgresNotch.setLayoutParams(progressNotchLayoutParams);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only on a size change, each spacer is set to half the view width, so at scroll 0 the
        // ruler's left edge sits under the center notch, and the right spacer lets the ruler's
        // right end scroll to the center as well.
        if (changed) {
            int viewWidth = getWidth();
            ViewGroup.LayoutParams spacerLayoutParams = mLeftSpacer.getLayoutParams();
            spacerLayoutParams.width = viewWidth / 2;
            mLeftSpacer.setLayoutParams(spacerLayoutParams);
            spacerLayoutParams = mRightSpacer.getLayoutParams();
            spacerLayoutParams.width = viewWidth / 2;
            mRightSpacer.setLayoutParams(spacerLayoutParams);
            invalidate();
        }
    }


    public void smoothSelectValue(final double value) {
        mHorizontalScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after a delay posted to the scroll view, so the interval width is read at
                // run time; for example, with 5 intervals to scroll and a width of 20 px the
                // target is 100.
                int scrollTo = getValueToScroll(value) * mRulerView.getIndicatorIntervalWidth();
                mHorizontalScrollView.smoothScrollTo(scrollTo, 0);
            }
        }, 400);
    }
    public void selectValue(final double value) {
        mHorizontalScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int scrollTo = getValueToScroll(value) * mRulerView.getIndicatorIntervalWidth();
                mHorizontalScrollView.scrollTo(scrollTo, 0);
            }
        }, 20);
    }

    private int getValueToScroll(double value) {
        // The minimum is rebuilt as a decimal from its whole and fractional parts: min 87 with
        // fractional 5 gives 87.5. Then 88.0 minus 87.5 is 0.5, times 10 is 5 intervals.
        // BigDecimal keeps the subtraction exact before the result is scaled.
        BigDecimal constant = new BigDecimal(mRulerView.getMinValue() + "." + mRulerView.getMinFractional());
        BigDecimal number = new BigDecimal(String.valueOf(value));
        double result = number.subtract(new BigDecimal(String.valueOf(constant))).doubleValue();
        return (int)(result * 10);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes any touch that reaches the frame itself, so it is not passed to parent views.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        event.getAction();
        return super.onInterceptTouchEvent(event);
    }


    // Value currently under the center notch of the ruler

    public double getCurrentValue() {
        // Whole intervals scrolled past the minimum. With scrollX 107 and a width of 20, k is 5;
        // with minFractional 5, m = 10 / 10 = 1 and n = 0. Because minValue + m is integer
        // addition before the string join, min 87 gives "88.0", i.e. 88.0.
        int k = mHorizontalScrollView.getScrollX() / mRulerView.getIndicatorIntervalWidth();
        int m = (k + mRulerView.getMinFractional()) / 10;
        int n = (k + mRulerView.getMinFractional()) % 10;
        BigDecimal oneDigitNumber = new BigDecimal(mRulerView.getMinValue() + m + "." + n);
        return oneDigitNumber.doubleValue();
    }

    @Override
    public void onScrollChanged() {
        // Marks scrolling as in progress so a finger release during the scroll does not snap yet.
        isUserScrollingStoped = false;
        if (mListener != null) {
            mListener.onIntermediateValueChange(getCurrentValue());
        }
    }

    @Override
    public void onScrollStopped() {
        // If the finger is already up, this triggers the snap and final report.
        isUserScrollingStoped = true;
        sendInteractionToUI();
    }

    private void makeOffsetCorrection(int intervalWidth) {
        // Remainder past the previous tick. With a width of 20, scrollX 107 gives diff 7 < 10, so
        // it scrolls back to 100; scrollX 113 gives diff 13, so it scrolls forward 7 to 120.
        int diff = mHorizontalScrollView.getScrollX() % intervalWidth;
        if (diff < intervalWidth / 2) {
            mHorizontalScrollView.scrollBy(-diff, 0);
        } else {
            mHorizontalScrollView.scrollBy(intervalWidth - diff, 0);
        }
    }


    /**
     * Save current state of the RulerValuePicker
     */
    @Override
    public Parcelable onSaveInstanceState() {
        //begin boilerplate code so parent classes can save their state
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        //end

        ss.value = getCurrentValue();

        return ss;
    }


    /**
     * Restore the RulerValuePicker state
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state passed in is the SavedState written by onSaveInstanceState, since the
        // cast would fail otherwise.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState()); //boilerplate code so that parent classes can restore their state
    }

    public void setNotchColorRes(int notchColorRes) {
        setNotchColor(ContextCompat.getColor(getContext(), notchColorRes));
    }

    public int getNotchColor() {
        return mNotchColor;
    }

    public void setNotchColor(int notchColor) {
        mNotchColor = notchColor;
        invalidate();
    }

    public int getTextColor() {
        return mRulerView.getTextColor();
    }

    public void setTextColor(@ColorInt int color) {
        mRulerView.setTextColor(color);
    }

    public void setTextColorRes(@ColorRes int colorRes) {
        setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }


    public void setEnableDisableScale(boolean state) {
        if (state) {
            // Enabled look: normal ruler colors and notch image.
            setTextColorRes(R.color.fm_ruler_text_color);
            setIndicatorColorRes(R.color.fm_ruler_indicator_color);
            mProgresNotch.setImageResource(R.drawable.ic_fm_progress);
            // A new listener replaces the previous one on each call, switching between normal
            // scrolling and a blocked ruler.
            mHorizontalScrollView.setOnTouchListener(new OnTouchHorizontalListener());
        } else {
            // Disabled look: grey colors and notch image, and the touch blocker makes the ruler
            // non-scrollable.
            setTextColorRes(R.color.disable_scale);
            setIndicatorColorRes(R.color.disable_scale);
            mProgresNotch.setImageResource(R.drawable.ic_fm_progress_grey);
            mHorizontalScrollView.setOnTouchListener(new OnTouchBlockListener());
        }
    }


    public float getTextSize() {
        return mRulerView.getTextSize();
    }

    public void setTextSize(int textSize) {
        mRulerView.setTextSize(textSize);
    }

    public void setTextSizeRes(@DimenRes int textSize) {
        // The resource dimension in pixels is truncated to an int.
        int textSizePx = (int) getContext().getResources().getDimension(textSize);
        setTextSize(textSizePx);
    }

    public int getIndicatorColor() {
        return mRulerView.getIndicatorColor();
    }

    public void setIndicatorColor(@ColorInt int indicatorColor) {
        mRulerView.setIndicatorColor(indicatorColor);
    }

    public void setIndicatorColorRes(@ColorRes int colorRes) {
        setIndicatorColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public float getIndicatorWidth() {
        return mRulerView.getIndicatorWidth();
    }

    public void setIndicatorWidth(int indicatorWidth) {
        mRulerView.setIndicatorWidth(indicatorWidth);
    }

    public void setIndicatorWidthRes(@DimenRes int indicatorWidthRes) {
        // getDimensionPixelSize rounds to whole pixels, unlike the truncating cast in
        // setTextSizeRes.
        int indicatorWidth = getContext().getResources().getDimensionPixelSize(indicatorWidthRes);
        setIndicatorWidth(indicatorWidth);
    }

    public int getMinValue() {
        return mRulerView.getMinValue();
    }

    public int getMaxValue() {
        return mRulerView.getMaxValue();
    }

    public void setMinMaxValue(int minValue, int minFractional, int maxValue, int maxFractional) {
        mRulerView.setValueRange(minValue, minFractional, maxValue, maxFractional);
        invalidate();
    }

    public int getIndicatorIntervalWidth() {
        return mRulerView.getIndicatorIntervalWidth();
    }

    public void setIndicatorIntervalDistance(int width) {
        mRulerView.setIndicatorIntervalDistance(width);
    }

    public float getLongIndicatorHeightRatio() {
        return mRulerView.getLongIndicatorHeightRatio();
    }

    private void sendInteractionToUI() {
        // Fires on whichever of finger release or scroll stop comes second, since each caller sets
        // its own flag before calling.
        if (isUserReleseFinger && isUserScrollingStoped) {
            makeOffsetCorrection(mRulerView.getIndicatorIntervalWidth());
            // getCurrentValue is read after the offset correction, so the value reported is the
            // snapped one.
            if (mListener != null && mCurrentValue != getCurrentValue()) {
                mListener.onValueChange(getCurrentValue());
                mCurrentValue = getCurrentValue();
            }
            // Resetting both flags means another report needs a fresh release and a fresh scroll
            // stop.
            isUserReleseFinger = false;
            isUserScrollingStoped = false;
        }
    }

    public float getShortIndicatorHeightRatio() {
        return mRulerView.getShortIndicatorHeightRatio();
    }

    public void setIndicatorHeight(float longIndicatorHeightRatio
            , float shortIndicatorHeightRatio) {
        mRulerView.setIndicatorHeight(longIndicatorHeightRatio, shortIndicatorHeightRatio);
    }

    public void setValuePickerListener(RulerValuePickerListener listener) {
        mListener = listener;
    }

    /**
     * SavedState class to store the RulerValuePicker state when changing orientations
     */
    public static class SavedState extends BaseSavedState {
        /**
         * Required by Parcelable so the framework can rebuild the state from a Parcel.
         */
        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
        private double value = 0;

        private SavedState(Parcel in) {
            super(in);
            // Read after the parent's fields, in the same order writeToParcel writes them.
            value = in.readDouble();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeDouble(value);
        }
    }

    // Consumes all touches so the ruler cannot be scrolled

    private class OnTouchBlockListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes every event, so the scroll view never receives the touch and
            // cannot scroll.
            return true;
        }
    }

    // Tracks finger release to report the selected value

    private class OnTouchHorizontalListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Only ACTION_UP counts as a release; every other action, including a new touch or
            // movement, marks the finger as down.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                isUserReleseFinger = true;
                sendInteractionToUI();
            } else {
                isUserReleseFinger = false;
            }
            // Returning false lets the scroll view still handle the event, so scrolling works
            // normally.
            return false;
        }
    }



}
