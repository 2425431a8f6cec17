/*
 * Binds the speed-dial screen's search view, set button, title and search icon onto a
 * SpeedDialActivityOld, and routes taps on set, search icon and cancel to setHotDialNumber,
 * onSearchIconClick and cancelButtonPressed. The three tapped views are kept so unbind can remove
 * their listeners after nulling the bound fields. unbind works once and throws on a repeat call.
 */
package com.weldetro.smartset.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class SpeedDialActivityOld_ViewBinding implements Unbinder {
    private SpeedDialActivityOld target;

    /**
     * Set button view, kept until unbind removes its listener.
     */
    private View view2131297143;

    /**
     * Search icon view, kept for the same reason.
     */
    private View view2131297125;

    private View view2131296496;

    /**
     * Uses the decor view as the root, so any bound view not yet in the layout makes the required
     * lookups throw.
     */
    public SpeedDialActivityOld_ViewBinding(SpeedDialActivityOld target) {
        this(target, target.getWindow().getDecorView());
    }

    public SpeedDialActivityOld_ViewBinding(final SpeedDialActivityOld target, View source) {
        this.target = target;

        View view;
        target.contactsSearchView = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'contactsSearchView'", MaterialSearchView.class);
        view = Utils.findRequiredView(source, R.id.set_btn, "field 'setDialBtn' and method 'setHotDialNumber'");
        target.setDialBtn = Utils.castView(view, R.id.set_btn, "field 'setDialBtn'", TextView.class);
        view2131297143 = view;
        // Debounced, so a quick double tap on set does not return the result twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setHotDialNumber();
            }
        });
        target.speedDialTitle = Utils.findRequiredViewAsType(source, R.id.speed_dial_title, "field 'speedDialTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.search_icon, "field 'mSearchIcon' and method 'onSearchIconClick'");
        target.mSearchIcon = Utils.castView(view, R.id.search_icon, "field 'mSearchIcon'", ImageView.class);
        view2131297125 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchIconClick();
            }
        });
        // cancel_btn has no field in the activity; only its click is bound, and it is kept here
        // just for unbind.
        view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'cancelButtonPressed'");
        view2131296496 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelButtonPressed();
            }
        });
    }

    @Override
    public void unbind() {
        SpeedDialActivityOld target = this.target;
        // The first unbind nulls target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contactsSearchView = null;
        target.setDialBtn = null;
        target.speedDialTitle = null;
        target.mSearchIcon = null;

        view2131297143.setOnClickListener(null);
        view2131297143 = null;
        view2131297125.setOnClickListener(null);
        view2131297125 = null;
        view2131296496.setOnClickListener(null);
        view2131296496 = null;
    }
}
