/*
 * Wires the rate-app dialog's two buttons to its onNoThanksButtonClick and onRateAppButtonClick
 * methods through debounced click listeners. It sets no fields on the dialog, only the listeners,
 * and unbind removes both listeners and may run only once.
 */
package com.weldetro.smartset.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class RateAppDialog_ViewBinding implements Unbinder {
  private RateAppDialog target;

  /**
   * Both buttons are held here only so that unbind can clear their listeners.
   */
  private View view7f090336;

  private View view7f090337;

  @UiThread
  public RateAppDialog_ViewBinding(final RateAppDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rate_app_no_thanks_btn, "method 'onNoThanksButtonClick'");
    view7f090336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoThanksButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_app_rate_now_btn, "method 'onRateAppButtonClick'");
    view7f090337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateAppButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is the only guard against a second unbind, and it is set to null before the listeners
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090336.setOnClickListener(null);
    view7f090336 = null;
    view7f090337.setOnClickListener(null);
    view7f090337 = null;
  }
}
