package com.weldetro.smartset.utils;

import android.content.Context;

import androidx.annotation.DimenRes;

/**
 * Conversions between dp and pixels for the custom buttons.
 */
public class DimensionHelper {

    public static int dpTopx(Context context, float dp) {
        // Rounded to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The dimension as written in the resource, in dp. */
    public static float getDimension(Context context, @DimenRes int dimenRes) {
        // Resources hand back pixels, so dividing by density gives dp again: 48 px at density 3 is
        // 16.
        return context.getResources().getDimension(dimenRes) / context.getResources().getDisplayMetrics().density;
    }

    /** The dimension in pixels. */
    public static int getDimensionInt(Context context, @DimenRes int dimenRes) {
        // Rounded to whole pixels; a non-zero size never drops below one pixel.
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
