/*
 * Binds a PrivateChatActivityOld's recycler view and set button to its fields, and routes taps on
 * the set and cancel buttons to its handler methods. The constructor looks up each view under the
 * given root, and unbind undoes all of it; unbind may run only once per binding.
 */
package com.weldetro.smartset.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class PrivateChatActivityOld_ViewBinding implements Unbinder {
    private PrivateChatActivityOld target;

    /**
     * Keeps the set button view only so unbind can clear its click listener.
     */
    private View view2131297143;

    private View view2131296496;

    /**
     * Uses the window's decor view as the root, so each id is searched across the whole activity
     * layout.
     */
    public PrivateChatActivityOld_ViewBinding(PrivateChatActivityOld target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrivateChatActivityOld_ViewBinding(final PrivateChatActivityOld target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.riders_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // findRequiredView throws if the id is absent, so a layout missing a bound view fails here
        // rather than on first use.
        view = Utils.findRequiredView(source, R.id.set_btn, "field 'mSetBtn' and method 'onSetBtnClick'");
        target.mSetBtn = Utils.castView(view, R.id.set_btn, "field 'mSetBtn'", TextView.class);
        view2131297143 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onCancelClick'");
        view2131296496 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
    }

    @Override
    public void unbind() {
        PrivateChatActivityOld target = this.target;
        // The first call nulls target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSetBtn = null;

        view2131297143.setOnClickListener(null);
        view2131297143 = null;
        view2131296496.setOnClickListener(null);
        view2131296496 = null;
    }
}
