/*
 * Binds PhoneActivityOld's search icon, switch button and search field to its fields. It also
 * wires the search icon, the switch button and the close button to the activity's click methods.
 * The clicked views are kept so unbind can remove their listeners. After unbind the three view
 * fields are null, and a second unbind throws.
 */
package com.weldetro.smartset.ui.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class PhoneActivityOld_ViewBinding implements Unbinder {
  private PhoneActivityOld target;

  /**
   * Held only so unbind can clear this view's click listener; the same holds for the two fields
   * below.
   */
  private View view2131297125;

  private View view2131297179;

  private View view2131296376;

  public PhoneActivityOld_ViewBinding(PhoneActivityOld target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneActivityOld_ViewBinding(final PhoneActivityOld target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing view points
    // to both uses.
    view = Utils.findRequiredView(source, R.id.search_icon, "field 'mSearchIcon' and method 'onSearchIconClick'");
    target.mSearchIcon = Utils.castView(view, R.id.search_icon, "field 'mSearchIcon'", ImageView.class);
    view2131297125 = view;
    // A debounced listener ignores any click that arrives before the previous click's reset has
    // run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'mSwitchBtn' and method 'onContactsListBtnClick'");
    target.mSwitchBtn = Utils.castView(view, R.id.switch_btn, "field 'mSwitchBtn'", ImageView.class);
    view2131297179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactsListBtnClick();
      }
    });
    target.contactsSearchView = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'contactsSearchView'", MaterialSearchView.class);
    // The close button has no field; it is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.activity_phone_screen_close_activity_btn, "method 'onCloseBtnClick'");
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneActivityOld target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchIcon = null;
    target.mSwitchBtn = null;
    target.contactsSearchView = null;

    // Removing the listeners stops clicks on views that are still alive from calling into the
    // unbound activity.
    view2131297125.setOnClickListener(null);
    view2131297125 = null;
    view2131297179.setOnClickListener(null);
    view2131297179 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
  }
}
