/*
 * Wires a JBLAudioProfilesFragment to its layout by looking up the list and the two hint TextViews
 * by id and storing them in the fragment's fields. Each lookup is required, so a missing or
 * wrongly typed view throws during binding. unbind clears those fields and may be called only
 * once.
 */
package com.weldetro.smartset.mvp.settings.jbl_activation;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.mclarenintercom.R;

public class JBLAudioProfilesFragment_ViewBinding implements Unbinder {
  private JBLAudioProfilesFragment target;

  public JBLAudioProfilesFragment_ViewBinding(JBLAudioProfilesFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mThreeProfileTextView = Utils.findRequiredViewAsType(source, com.weldetro.smartset.R.id.three_profile_textview, "field 'mThreeProfileTextView'", TextView.class);
    target.mOneProfileTextView = Utils.findRequiredViewAsType(source, com.weldetro.smartset.R.id.one_profile_activate, "field 'mOneProfileTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    JBLAudioProfilesFragment target = this.target;
    // A second unbind throws here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mThreeProfileTextView = null;
    target.mOneProfileTextView = null;
  }
}
