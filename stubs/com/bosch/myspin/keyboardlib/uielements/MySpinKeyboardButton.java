// Stand-in for the missing parts of the mySPIN keyboard library (Bosch, on no registry here): plain
// pieces that let the library files of the first commit compile and run; the head unit is not rebuilt.
package com.bosch.myspin.keyboardlib.uielements;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** One key: a rectangle with a background, a label or an icon, and its pressed state. */
public class MySpinKeyboardButton {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mPosition = new Rect();
    private Drawable mBackground;
    private Drawable mBackgroundPressed;
    private Drawable mBackgroundSelectedPressed;
    private Bitmap mIcon;
    private String mText;
    private int mRightPadding;
    private boolean mFlyinButton;
    private boolean mPredictionButton;
    private boolean mSpecialKey;
    private boolean mSelected;
    private boolean mPressed;

    public MySpinKeyboardButton(Typeface typeface, int focusColor) {
        mPaint.setTypeface(typeface);
        mPaint.setColor(focusColor);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTextSize(float size) {
        mPaint.setTextSize(size);
    }

    public void setIcon(Bitmap icon) {
        mIcon = icon;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public void setBackground(int color) {
        mBackground = new ColorDrawable(color);
    }

    public void setBackgroundPressed(Drawable background) {
        mBackgroundPressed = background;
    }

    public void setBackgroundSelectedPressed(Drawable background) {
        mBackgroundSelectedPressed = background;
    }

    public void setRightPadding(int padding) {
        mRightPadding = padding;
    }

    public boolean isFlyinButton() {
        return mFlyinButton;
    }

    public void setFlyinButton(boolean flyinButton) {
        mFlyinButton = flyinButton;
    }

    public void setPredictionButton(boolean predictionButton) {
        mPredictionButton = predictionButton;
    }

    public void setSpecialKey(boolean specialKey) {
        mSpecialKey = specialKey;
    }

    public void setButtonSelected(boolean selected) {
        mSelected = selected;
    }

    public void setButtonPressed(boolean pressed) {
        mPressed = pressed;
    }

    /** The first two values place the bottom-left corner; the last one is not used here. */
    public void setPosition(int left, int bottom, int height, int width, boolean flag) {
        mPosition.set(left, bottom - height, left + width, bottom);
    }

    public Rect getPosition() {
        return mPosition;
    }

    /** Shrinks the label until it fits the key. */
    public void fitLabel() {
        while (mText != null && mPaint.getTextSize() > 1
                && mPaint.measureText(mText) > mPosition.width() - mRightPadding) {
            mPaint.setTextSize(mPaint.getTextSize() - 1);
        }
    }

    void draw(Canvas canvas) {
        Drawable background = mPressed ? (mSelected ? mBackgroundSelectedPressed : mBackgroundPressed) : mBackground;
        if (background != null) {
            background.setBounds(mPosition);
            background.draw(canvas);
        }
        if (mIcon != null) {
            canvas.drawBitmap(mIcon, null, mPosition, mPaint);
        } else if (mText != null) {
            canvas.drawText(mText, mPosition.left, mPosition.centerY(), mPaint);
        }
    }
}
