/*
 * Binds PrivacyPolicyActivity's views by id and later undoes that binding. The constructor looks
 * up privacy_policy_text and accepting_btn under the given root, stores the text view into the
 * activity and wires the button to onPrivicyPoliceAcceptBtnClick; unbind clears both. The
 * findRequired lookups throw if the layout lacks either id, so binding must happen after
 * setContentView.
 */
package com.weldetro.smartset.mvp.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyActivity target;

  private View view7f09000a;

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
    // The single-argument form searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(final PrivacyPolicyActivity target, View source) {
    this.target = target;

    View view;
    target.privacyPolicyText = Utils.findRequiredViewAsType(source, R.id.privacy_policy_text, "field 'privacyPolicyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accepting_btn, "method 'onPrivicyPoliceAcceptBtnClick'");
    view7f09000a = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach the accept
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivicyPoliceAcceptBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyPolicyActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privacyPolicyText = null;

    // The button is kept in view7f09000a so its listener can be removed here.
    view7f09000a.setOnClickListener(null);
    view7f09000a = null;
  }
}
