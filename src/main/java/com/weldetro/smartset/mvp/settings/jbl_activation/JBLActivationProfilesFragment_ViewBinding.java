/*
 * Binds JBLActivationProfilesFragment to its inflated root. jbl_link_to_shop fills
 * linkToJblKitShop, and scan_code_btn gets a debounced listener that calls onScanButtonClick.
 * Either lookup throws if its id is absent from the layout. unbind can be called once; it nulls
 * the field, detaches the listener and drops the button kept in view7f090353.
 */
package com.weldetro.smartset.mvp.settings.jbl_activation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class JBLActivationProfilesFragment_ViewBinding implements Unbinder {
  private JBLActivationProfilesFragment target;

  private View view7f090353;

  @UiThread
  public JBLActivationProfilesFragment_ViewBinding(final JBLActivationProfilesFragment target,
      View source) {
    this.target = target;

    View view;
    target.linkToJblKitShop = Utils.findRequiredViewAsType(source, R.id.jbl_link_to_shop, "field 'linkToJblKitShop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scan_code_btn, "method 'onScanButtonClick'");
    view7f090353 = view;
    // Quick repeated taps are dropped before reaching onScanButtonClick, so one burst of taps
    // starts one permission flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    JBLActivationProfilesFragment target = this.target;
    // Guards against a second unbind, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linkToJblKitShop = null;

    view7f090353.setOnClickListener(null);
    view7f090353 = null;
  }
}
