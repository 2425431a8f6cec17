/*
 * Binds the radio screen's toolbar, presets list, frequency labels, sharing, play/stop, previous
 * and next controls and ruler picker onto a RadioActivityOld, and wires their taps to its
 * handlers. The previous and next buttons each get a debounced click listener and also a
 * long-click listener whose boolean result comes straight from the activity. Each button with
 * listeners is kept in a private field so unbind can detach them. unbind then nulls every bound
 * field and the target, and throws if it is called again.
 */
package com.weldetro.smartset.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.utils.frequencyscale.RulerValuePicker;

public class RadioActivityOld_ViewBinding implements Unbinder {
    private RadioActivityOld target;

    /**
     * Sharing button view, held until unbind removes its click listener.
     */
    private View view2131296404;

    /**
     * Play/stop button view, held for the same reason.
     */
    private View view2131296407;

    /**
     * Previous-station button; unbind clears both its click and long-click listeners.
     */
    private View view2131296403;

    /**
     * Next-station button, handled like the previous one.
     */
    private View view2131296399;

    /**
     * Binds against the activity's decor view, so the layout must already be inflated, or the
     * required lookups below throw.
     */
    public RadioActivityOld_ViewBinding(RadioActivityOld target) {
        this(target, target.getWindow().getDecorView());
    }

    public RadioActivityOld_ViewBinding(final RadioActivityOld target, View source) {
        this.target = target;

        View view;
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.activity_radio_material_toolbar_view, "field 'mToolbarView'", MaterialToolbarView.class);
        target.mPresetsRv = Utils.findRequiredViewAsType(source, R.id.activity_radio_presets_rv, "field 'mPresetsRv'", RecyclerView.class);
        target.mCurrentFrequencyTv = Utils.findRequiredViewAsType(source, R.id.activity_radio_current_frequency_tv, "field 'mCurrentFrequencyTv'", TextView.class);
        target.mMhzStaticText = Utils.findRequiredViewAsType(source, R.id.activity_radio_current_frequency_tv_mzh_static_text, "field 'mMhzStaticText'", TextView.class);
        // The description names the field and the method, and is what appears in the exception if
        // the view is missing.
        view = Utils.findRequiredView(source, R.id.activity_radio_sharing_button, "field 'mRadioSharingButton' and method 'onShareBtnClick'");
        // castView checks that the view is a FrameLayout and fails with the field name if it is
        // not.
        target.mRadioSharingButton = Utils.castView(view, R.id.activity_radio_sharing_button, "field 'mRadioSharingButton'", FrameLayout.class);
        view2131296404 = view;
        // DebouncingOnClickListener ignores further taps that arrive before the current one has
        // been handled, so a double tap does not run onShareBtnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareBtnClick();
            }
        });
        target.mRadioSharingParentLayout = Utils.findRequiredViewAsType(source, R.id.activity_radio_sharing_preset_layout, "field 'mRadioSharingParentLayout'", FrameLayout.class);
        target.mRadioSharingIcon = Utils.findRequiredViewAsType(source, R.id.activity_radio_sharing_icon, "field 'mRadioSharingIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.activity_radio_start_stop_radio_btn, "field 'mPlayStopBtn' and method 'onStartStopBtnClick'");
        target.mPlayStopBtn = Utils.castView(view, R.id.activity_radio_start_stop_radio_btn, "field 'mPlayStopBtn'", FrameLayout.class);
        view2131296407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartStopBtnClick();
            }
        });
        target.mPlayStopIcon = Utils.findRequiredViewAsType(source, R.id.activity_radio_play_icon, "field 'mPlayStopIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.activity_radio_previous_station_btn, "field 'mPreviousBtn', method 'onPreviousBtnClick', and method 'onPreviousStationLongClick'");
        target.mPreviousBtn = Utils.castView(view, R.id.activity_radio_previous_station_btn, "field 'mPreviousBtn'", FrameLayout.class);
        view2131296403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreviousBtnClick();
            }
        });
        // The long-click listener is not debounced; the boolean returned by the activity tells
        // Android whether the press was consumed, and true stops the usual click from also firing.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onPreviousStationLongClick();
            }
        });
        target.mPreviousBtnIcon = Utils.findRequiredViewAsType(source, R.id.activity_radio_previous_icon, "field 'mPreviousBtnIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.activity_radio_next_station_btn, "field 'mNextBtn', method 'onNextBtnClick', and method 'onNextStationLongClick'");
        target.mNextBtn = Utils.castView(view, R.id.activity_radio_next_station_btn, "field 'mNextBtn'", FrameLayout.class);
        view2131296399 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextBtnClick();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onNextStationLongClick();
            }
        });
        target.mNextBtnIcon = Utils.findRequiredViewAsType(source, R.id.activity_radio_next_icon, "field 'mNextBtnIcon'", ImageView.class);
        target.mRulerPicker = Utils.findRequiredViewAsType(source, R.id.ruler_picker, "field 'mRulerPicker'", RulerValuePicker.class);
    }

    @Override
    public void unbind() {
        RadioActivityOld target = this.target;
        // Nulling target first makes a second unbind throw here instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarView = null;
        target.mPresetsRv = null;
        target.mCurrentFrequencyTv = null;
        target.mMhzStaticText = null;
        target.mRadioSharingButton = null;
        target.mRadioSharingParentLayout = null;
        target.mRadioSharingIcon = null;
        target.mPlayStopBtn = null;
        target.mPlayStopIcon = null;
        target.mPreviousBtn = null;
        target.mPreviousBtnIcon = null;
        target.mNextBtn = null;
        target.mNextBtnIcon = null;
        target.mRulerPicker = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the released activity.
        view2131296404.setOnClickListener(null);
        view2131296404 = null;
        view2131296407.setOnClickListener(null);
        view2131296407 = null;
        view2131296403.setOnClickListener(null);
        // Only the previous and next buttons had a long-click listener, so only they need it
        // cleared.
        view2131296403.setOnLongClickListener(null);
        view2131296403 = null;
        view2131296399.setOnClickListener(null);
        view2131296399.setOnLongClickListener(null);
        view2131296399 = null;
    }
}
