/*
 * Looks up item_text and check_icon inside one row of VoxFc4PlusAdapter and stores them into the
 * holder's mSensitivityText and mCheckedIcon. unbind nulls both. The binding runs when
 * AutoVolumeViewHolder's constructor calls ButterKnife.bind. A row layout missing either id makes
 * the lookup throw.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.vox_freecom_four;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class VoxFc4PlusAdapter$AutoVolumeViewHolder_ViewBinding implements Unbinder {
  private VoxFc4PlusAdapter.AutoVolumeViewHolder target;

  @UiThread
  public VoxFc4PlusAdapter$AutoVolumeViewHolder_ViewBinding(
      VoxFc4PlusAdapter.AutoVolumeViewHolder target, View source) {
    this.target = target;

    target.mSensitivityText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'mSensitivityText'", TextView.class);
    target.mCheckedIcon = Utils.findRequiredViewAsType(source, R.id.check_icon, "field 'mCheckedIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    VoxFc4PlusAdapter.AutoVolumeViewHolder target = this.target;
    // Calling unbind twice throws IllegalStateException, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSensitivityText = null;
    target.mCheckedIcon = null;
  }
}
