/*
 * Seek bar that draws its own tick marks on top of the normal seek bar drawing. onDraw paints one
 * tick for each step from 0 to getMax(), skipping the step under the current progress. The tick
 * drawable is read once at construction; without one, no ticks are drawn.
 */
package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.weldetro.smartset.R;

public class DiscreteCustomSeekBar extends AppCompatSeekBar {
    private Drawable mTickMark;

    public DiscreteCustomSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteCustomSeekBar(Context context, AttributeSet attrs) {
        // Falls back to the seekBarStyle theme attribute as its default style.
        this(context, attrs, R.attr.seekBarStyle);
    }

    public DiscreteCustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs, defStyleAttr);
    }

    private void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.DiscreteCustomSeekBar, defStyleAttr, 0);
        try {
            // Reads index 0 of the DiscreteCustomSeekBar styleable as the tick drawable.
            mTickMark = a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTickMarks(canvas);
    }

    @Override
    public int getThumbOffset() {
        return super.getThumbOffset();
    }

    protected void drawTickMarks(Canvas canvas) {
        if (mTickMark != null) {
            final int count = getMax();
            // A max of 0 or 1 draws no ticks.
            if (count > 1) {
                final int w = mTickMark.getIntrinsicWidth();
                final int h = mTickMark.getIntrinsicHeight();
                final int thumbSpaceIncrease = getThumb().getIntrinsicWidth() / 2;
                // A negative intrinsic size means the drawable has none, so a half-size of 1 gives
                // a 2 px box.
                final int halfW = w >= 0 ? w / 2 : 1;
                final int halfH = h >= 0 ? h / 2 : 1;
                mTickMark.setBounds(-halfW, -halfH, halfW, halfH);
                // Worked example: width 300, padding 16 on each side, thumb offset 8 and a thumb
                // 20 wide (so thumbSpaceIncrease is 10). That leaves 300 − 32 + 16 − 20 = 264 px,
                // and a max of 4 gives 66 px per tick. Starting at x = 16 − 8 + 10 = 18, ticks
                // fall at 18, 84, 150, 216 and 282.
                final float spacePerTick = (getWidth() - getPaddingLeft() - getPaddingRight() + this.getThumbOffset() * 2 - thumbSpaceIncrease * 2) / (float) count;
                // save and restoreToCount undo the per-tick translations before the canvas goes
                // back to the framework.
                final int saveCount = canvas.save();
                canvas.translate(getPaddingLeft() - this.getThumbOffset() + thumbSpaceIncrease, getHeight() / 2);
                for (int i = 0; i <= count; i++) {
                    if (i != getProgress())
                        mTickMark.draw(canvas);
                    canvas.translate(spacePerTick, 0);
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }
}
