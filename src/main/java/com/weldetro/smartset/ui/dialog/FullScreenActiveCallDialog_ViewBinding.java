/*
 * Connects a FullScreenActiveCallDialog to its layout. The constructor looks up five views by id
 * and stores them in the dialog's fields, then puts a debouncing click listener on the end call
 * view that calls OnEndClickListener. unbind reverses all of this once.
 */
package com.weldetro.smartset.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

/**
 * Binds the active call dialog's views and its end call button.
 */
public class FullScreenActiveCallDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FullScreenActiveCallDialog target;

  /**
   * Keeps the end call view so unbind can remove its click listener.
   */
  private View view7f0d01bc;

  public FullScreenActiveCallDialog_ViewBinding(final FullScreenActiveCallDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the message names the field it was for.
    target.mFragmentChangingFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mFragmentChangingFrameLayout'", FrameLayout.class);
    target.callIcon = Utils.findRequiredViewAsType(source, R.id.call_icon, "field 'callIcon'", ImageView.class);
    target.callContact = Utils.findRequiredViewAsType(source, R.id.call_contact, "field 'callContact'", TextView.class);
    target.callMessage = Utils.findRequiredViewAsType(source, R.id.call_message, "field 'callMessage'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.end_call, "method 'OnEndClickListener'");
    view7f0d01bc = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a fast
    // double tap ends the call only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnEndClickListener();
      }
    });
  }

  @Override
  public void unbind() {
    FullScreenActiveCallDialog target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentChangingFrameLayout = null;
    target.callIcon = null;
    target.callContact = null;
    target.callMessage = null;
    target.rootView = null;

    // The listener is removed so the view no longer holds a reference to the dialog.
    view7f0d01bc.setOnClickListener(null);
    view7f0d01bc = null;
  }
}
