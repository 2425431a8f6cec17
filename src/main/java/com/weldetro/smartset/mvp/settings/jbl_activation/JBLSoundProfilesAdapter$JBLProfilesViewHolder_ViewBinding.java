/*
 * Fills a row holder's text and check-icon fields from its item view, failing at once if either id
 * is missing or has the wrong type. unbind nulls both fields and the stored holder, so a later
 * second call throws instead of running twice.
 */
package com.weldetro.smartset.mvp.settings.jbl_activation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class JBLSoundProfilesAdapter$JBLProfilesViewHolder_ViewBinding implements Unbinder {
  private JBLSoundProfilesAdapter.JBLProfilesViewHolder target;

  public JBLSoundProfilesAdapter$JBLProfilesViewHolder_ViewBinding(
      JBLSoundProfilesAdapter.JBLProfilesViewHolder target, View source) {
    this.target = target;

    target.mProfileText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'mProfileText'", TextView.class);
    target.mCheckedIcon = Utils.findRequiredViewAsType(source, R.id.check_icon, "field 'mCheckedIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    JBLSoundProfilesAdapter.JBLProfilesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileText = null;
    target.mCheckedIcon = null;
  }
}
