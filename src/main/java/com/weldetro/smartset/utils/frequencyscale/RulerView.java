/*
 * Draws a horizontal scale whose width comes from the value range: onMeasure sizes the view to the
 * number of tenth steps between min and max times the indicator interval, and onDraw walks the
 * same steps, one line per tenth. Setters that change the geometry, the range and the interval,
 * call requestLayout so the width is measured again, while setters that change only paint settings
 * call invalidate.
 */
package com.weldetro.smartset.utils.frequencyscale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The scale under the FM notch: one indicator per tenth from min.minFractional to
 * max.maxFractional, a long one with its number on every whole value and short ones between.
 */
public class RulerView extends View {

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMinValue = 0;
    /**
     * Tenths digit of the lowest value, so the scale starts at mMinValue plus mMinFractional
     * tenths; e.g. 87 and 5 give 87.5.
     */
    private int mMinFractional = 0;
    private int mMaxValue = 100;
    private int mMaxFractional = 0;
    /**
     * Pixels between neighbouring indicators.
     */
    private int mIndicatorInterval = 14;
    /**
     * Line heights as fractions of the view height; whole values get the long ratio.
     */
    private float mLongIndicatorHeightRatio = 0.6f;
    private float mShortIndicatorHeightRatio = 0.4f;

    public RulerView(Context context) {
        super(context);
        mIndicatorPaint.setColor(Color.WHITE);
        mIndicatorPaint.setStrokeWidth(4);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(36);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Number of tenth steps from the first indicator to the last. */
    private int getSteps() {
        // E.g. 87.5 to 108.0 gives 1080 - 875 = 205 steps, and so 206 indicators.
        return (mMaxValue * 10 + mMaxFractional) - (mMinValue * 10 + mMinFractional);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is steps times interval, e.g. 205 * 14 = 2870 px with the default spacing; the
        // height is taken as given by the parent.
        setMeasuredDimension(getSteps() * mIndicatorInterval, MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        for (int i = 0; i <= getSteps(); i++) {
            // Counting in tenths finds whole values with integer arithmetic: 880 % 10 == 0 marks
            // 88 as whole.
            int tenths = mMinValue * 10 + mMinFractional + i;
            float x = i * mIndicatorInterval;
            boolean whole = tenths % 10 == 0;
            float ratio = whole ? mLongIndicatorHeightRatio : mShortIndicatorHeightRatio;
            canvas.drawLine(x, 0, x, height * ratio, mIndicatorPaint);
            if (whole) {
                // Labels are centred on their line and raised by the text descent so descenders
                // stay inside the view.
                canvas.drawText(String.valueOf(tenths / 10), x, height - mTextPaint.descent(), mTextPaint);
            }
        }
    }

    public int getIndicatorColor() {
        return mIndicatorPaint.getColor();
    }

    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    public float getIndicatorWidth() {
        return mIndicatorPaint.getStrokeWidth();
    }

    public void setIndicatorWidth(int width) {
        mIndicatorPaint.setStrokeWidth(width);
        invalidate();
    }

    public int getIndicatorIntervalWidth() {
        return mIndicatorInterval;
    }

    public void setIndicatorIntervalDistance(int distance) {
        mIndicatorInterval = distance;
        // The spacing changes the measured width, so a layout pass is needed and not just a
        // redraw.
        requestLayout();
    }

    public float getLongIndicatorHeightRatio() {
        return mLongIndicatorHeightRatio;
    }

    public float getShortIndicatorHeightRatio() {
        return mShortIndicatorHeightRatio;
    }

    public void setIndicatorHeight(float longRatio, float shortRatio) {
        mLongIndicatorHeightRatio = longRatio;
        mShortIndicatorHeightRatio = shortRatio;
        invalidate();
    }

    public int getTextColor() {
        return mTextPaint.getColor();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    public float getTextSize() {
        return mTextPaint.getTextSize();
    }

    public void setTextSize(int size) {
        mTextPaint.setTextSize(size);
        invalidate();
    }

    public int getMinValue() {
        return mMinValue;
    }

    public int getMinFractional() {
        return mMinFractional;
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public void setValueRange(int minValue, int minFractional, int maxValue, int maxFractional) {
        mMinValue = minValue;
        mMinFractional = minFractional;
        mMaxValue = maxValue;
        mMaxFractional = maxFractional;
        // requestLayout picks up the new width and invalidate the new labels.
        requestLayout();
        invalidate();
    }
}
