/*
 * Copies the fragment's three channel buttons and its buttons container from the inflated layout
 * into its fields, and on unbind clears those fields so the fragment stops holding the views.
 */
package com.weldetro.smartset.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.ui.view.buttons.MediumButtonIntercom;

public class QuickAccessIntercomFragment_ViewBinding implements Unbinder {
    private QuickAccessIntercomFragment target;

    public QuickAccessIntercomFragment_ViewBinding(QuickAccessIntercomFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type; the quoted field
        // name appears in that error.
        target.channelAButton = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_channel_a_parent_layout, "field 'channelAButton'", MediumButtonIntercom.class);
        target.channelBButton = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_channel_b_parent_layout, "field 'channelBButton'", MediumButtonIntercom.class);
        target.channelCButton = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_channel_c_parent_layout, "field 'channelCButton'", MediumButtonIntercom.class);
        target.buttonsContainer = Utils.findRequiredViewAsType(source, R.id.buttons_container, "field 'buttonsContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        QuickAccessIntercomFragment target = this.target;
        // A second unbind is rejected because the target reference was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.channelAButton = null;
        target.channelBButton = null;
        target.channelCButton = null;
        target.buttonsContainer = null;
    }
}
