/*
 * Overrides both TypefaceSpan hooks so the custom typeface is used for measuring and drawing
 * alike, while the colour is set only when drawing, where it changes how the text looks but not
 * its width.
 */
package com.weldetro.smartset.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Draws a span of text in the given typeface and colour.
 */
public class CustomTypeFaceSpan extends TypefaceSpan {

    private final Typeface mTypeface;
    private final int mColor;

    public CustomTypeFaceSpan(String family, Typeface typeface, int color) {
        super(family);
        mTypeface = typeface;
        mColor = color;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
        paint.setColor(mColor);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        paint.setTypeface(mTypeface);
    }
}
