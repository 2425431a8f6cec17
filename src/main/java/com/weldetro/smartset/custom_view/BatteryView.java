/*
 * Compound view that shows a battery level icon by inflating a layout and swapping the background
 * of its main part to match a BatteryStatus.Status. The optional batteryNightMode XML attribute is
 * read once, in the constructors that take attributes. It sets the small part's color and decides
 * whether setBatteryStatus uses the night or the day drawable set. A view built from code alone
 * never reads attributes, so it stays in day mode and its small part keeps the layout's own
 * background.
 */
package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus;
import com.weldetro.smartset.R;

public class BatteryView extends LinearLayout {

    /**
     * Values of the batteryNightMode attribute; 0 is also the default when the attribute is
     * absent.
     */
    private static final int NIGHT_MODE_FALSE = 0;
    private static final int NIGHT_MODE_TRUE = 1;

    private View mView;
    private View mainPart;
    private View smallPart;

    /**
     * Starts at day mode and changes only through checkNightMode.
     */
    private int nightMode = 0;

    public BatteryView(Context context) {
        super(context);
        initView();
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        checkNightMode(attrs);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        checkNightMode(attrs);
    }

    private void initView() {
        // The layout is inflated without a parent and then added as this LinearLayout's single
        // child. mainPart and smallPart are looked up inside it.
        mView = inflate(getContext(), R.layout.battery_view, null);
        mainPart = mView.findViewById(R.id.main_part);
        smallPart = mView.findViewById(R.id.small_part);
        addView(mView);
    }

    /**
     * Sends a non-null status to the drawable set for the current mode. For example, in night mode
     * a low status gives battery_low_night_mode. A null status replaces any icon with the plain
     * batteryColorMain color.
     */
    public void setBatteryStatus(BatteryStatus.Status status) {
        if (status != null) {
            if (nightMode == NIGHT_MODE_TRUE) {
                setNightModeView(status);
            } else {
                setDayModeView(status);
            }
        } else {
            mainPart.setBackgroundResource(R.color.batteryColorMain);
        }
    }

    /**
     * Must run after initView, because it colors smallPart. Passing 0 for both defaults means only
     * the XML attributes and the theme are consulted. The TypedArray is recycled in finally, even
     * if reading fails.
     */
    private void checkNightMode(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme()
                .obtainStyledAttributes(attrs, R.styleable.BatteryView, 0, 0);
        try {
            nightMode = typedArray.getInteger(R.styleable.BatteryView_batteryNightMode, NIGHT_MODE_FALSE);
            if (nightMode == NIGHT_MODE_FALSE) {
                smallPart.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.batteryColorMain));
            } else {
                smallPart.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.batteryColorMainNightMode));
            }
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Each listed status maps to one night drawable. A status with no case leaves the current
     * background unchanged.
     */
    private void setNightModeView(BatteryStatus.Status status) {
        switch (status) {

            case medium:
                mainPart.setBackgroundResource(R.drawable.battery_medium_night_mode);
                break;
            case low:
                mainPart.setBackgroundResource(R.drawable.battery_low_night_mode);
                break;
            case high:
                mainPart.setBackgroundResource(R.drawable.battery_high_night_mode);
                break;
            case critical:
                mainPart.setBackgroundResource(R.drawable.battery_critical_night_mode);
                break;
            case medium_high:
                mainPart.setBackgroundResource(R.drawable.battery_medium_high_night_mode);
                break;
            case full:
                mainPart.setBackgroundResource(R.drawable.batterry_full_myspin);
                break;
        }
    }

    /**
     * Day counterpart of setNightModeView with the same status-to-drawable mapping. A status with
     * no case likewise leaves the background as it is.
     */
    private void setDayModeView(BatteryStatus.Status status) {
        switch (status) {
            case medium:
                mainPart.setBackgroundResource(R.drawable.batterry_medium);
                break;
            case low:
                mainPart.setBackgroundResource(R.drawable.batterry_low);
                break;
            case high:
                mainPart.setBackgroundResource(R.drawable.batterry_high);
                break;
            case critical:
                mainPart.setBackgroundResource(R.drawable.batterry_critical);
                break;
            case medium_high:
                mainPart.setBackgroundResource(R.drawable.batterry_medium_high);
                break;
            case full:
                mainPart.setBackgroundResource(R.drawable.batterry_full);
                break;
        }
    }
}
