/*
 * Restyles the FM play button, sharing button and preset items by swapping background drawables,
 * icon tints and text colors. Active states use the orange ripple with white content, and default
 * states use the plain ripple with grey tones. Only the grayed-out methods and
 * setSharingButtonDefaultState change the enabled and clickable flags. A grayed-out sharing button
 * is re-enabled by setSharingButtonDefaultState, but no method here re-enables the radio button.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldetro.smartset.R;

public class FMMusicUIHelper {

    /**
     * Switches the icon to the stop image on an orange ripple; it leaves a button disabled by a
     * grayed-out method still disabled.
     */
    public static void setRadioButtonActiveRadio(Context context, FrameLayout flPlayFM, ImageView imgIcon) {
        imgIcon.setImageResource(R.drawable.ic_stop);
        imgIcon.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));
        flPlayFM.setBackground((ContextCompat.getDrawable(context, R.drawable.ripple_effect_orange)));
    }

    /**
     * Only the background and tint change; the enabled and clickable state is left as it was.
     */
    public static void setSharingButtonFMSharingActive(Context context, FrameLayout flSharingFM, ImageView imgIcon) {
        flSharingFM.setBackground((ContextCompat.getDrawable(context, R.drawable.ripple_effect_orange)));
        imgIcon.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));
    }

    /**
     * Restores the plain ripple and default tint and re-enables the button, reversing every change
     * made by setSharingButtonGrayedOut.
     */
    public static void setSharingButtonDefaultState(Context context, FrameLayout flSharingFM, ImageView imgIcon) {
        flSharingFM.setBackground((ContextCompat.getDrawable(context, R.drawable.ripple_effect)));
        imgIcon.setColorFilter(ContextCompat.getColor(context, R.color.fm_section_default_icon_colors));
        flSharingFM.setEnabled(true);
        flSharingFM.setClickable(true);
    }
    public static void setSharingButtonGrayedOut(Context context, FrameLayout flSharingFM, ImageView imgIcon) {
        flSharingFM.setBackground((ContextCompat.getDrawable(context, R.drawable.ripple_effect)));
        imgIcon.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
        flSharingFM.setEnabled(false);
        flSharingFM.setClickable(false);
    }

    /**
     * Unlike setFullRadioButtonGrayedOutState, this keeps the current background, so an orange
     * active background stays visible behind the grey icon.
     */
    public static void setRadioButtonGrayedOutState(Context context, FrameLayout flForLaunchingFMActivity, ImageView imgIcon){
        imgIcon.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
        flForLaunchingFMActivity.setClickable(false);
        flForLaunchingFMActivity.setEnabled(false);
    }

    public static void setFullRadioButtonGrayedOutState(Context context, FrameLayout flForLaunchingFMActivity, ImageView imgIcon) {
        imgIcon.setColorFilter(ContextCompat.getColor(context,R.color.warmGrey));
        flForLaunchingFMActivity.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect));
        flForLaunchingFMActivity.setClickable(false);
        flForLaunchingFMActivity.setEnabled(false);
    }

    /**
     * Makes both texts white on the orange ripple; setPresetButtonFmDefault reverses this with
     * dark grey and warm grey on the plain ripple.
     */
    public static void setPresetButtonFmPlaying(Context context, RelativeLayout rlPresetParentContainer, TextView tvPresetItemText, TextView tvPresetItemStationText) {
        rlPresetParentContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect_orange));
        tvPresetItemText.setTextColor(ContextCompat.getColor(context, R.color.backgroundWhite));
        tvPresetItemStationText.setTextColor(ContextCompat.getColor(context, R.color.backgroundWhite));
    }

    public static void setPresetButtonFmDefault(Context context, RelativeLayout rlPresetParentContainer, TextView tvPresetItemText, TextView tvPresetItemStationText) {
        rlPresetParentContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect));
        tvPresetItemText.setTextColor(ContextCompat.getColor(context, R.color.darkGrayElements));
        tvPresetItemStationText.setTextColor(ContextCompat.getColor(context, R.color.warmGrey));
    }

    /**
     * Takes resource IDs rather than resolved values: currentBackground is a drawable resource,
     * currentPlayImage an image resource, and currentImageColor a color resource resolved through
     * ContextCompat.
     */
    public static void setRadioButtonState(Context context, FrameLayout flLaunchFM, ImageView imgIcon, int currentPlayImage, int currentBackground, int currentImageColor) {
        flLaunchFM.setBackgroundResource(currentBackground);
        imgIcon.setImageResource(currentPlayImage);
        imgIcon.setColorFilter(ContextCompat.getColor(context, currentImageColor));
    }
}
