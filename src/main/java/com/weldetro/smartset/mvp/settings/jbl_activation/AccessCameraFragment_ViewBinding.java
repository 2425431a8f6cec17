/*
 * Connects AccessCameraFragment to its inflated layout. It finds allow_access_txt for
 * allowAccessText and puts a debounced click listener on allow_access_btn that calls
 * onAllowAccessBtnClick. The source must be the fragment's root view, and both ids must exist
 * there or the lookup throws. unbind may run once; it nulls the field and detaches the listener
 * held through view7f0900bb.
 */
package com.weldetro.smartset.mvp.settings.jbl_activation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class AccessCameraFragment_ViewBinding implements Unbinder {
  private AccessCameraFragment target;

  private View view7f0900bb;

  @UiThread
  public AccessCameraFragment_ViewBinding(final AccessCameraFragment target, View source) {
    this.target = target;

    View view;
    target.allowAccessText = Utils.findRequiredViewAsType(source, R.id.allow_access_txt, "field 'allowAccessText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.allow_access_btn, "method 'onAllowAccessBtnClick'");
    view7f0900bb = view;
    // Rapid repeat taps are dropped before reaching onAllowAccessBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllowAccessBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccessCameraFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allowAccessText = null;

    view7f0900bb.setOnClickListener(null);
    view7f0900bb = null;
  }
}
