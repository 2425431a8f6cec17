/*
 * Looks up eleven views in MySpinActivityOld's layout by id, casts each to the type its field
 * expects, and assigns it to that field of the activity. unbind later sets the same fields back to
 * null. The one-argument constructor searches the window's decor view, and the other constructor
 * searches whatever root view it is given. Each binding can be unbound once; a second unbind
 * throws.
 */
package com.weldetro.smartset.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.BatteryView;
import com.weldetro.smartset.custom_view.myspin.MySpinNotSupportedDeviceView;

public class MySpinActivityOld_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private MySpinActivityOld target;

  public MySpinActivityOld_ViewBinding(MySpinActivityOld target) {
    // Searches from the decor view, so the activity's content view must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public MySpinActivityOld_ViewBinding(MySpinActivityOld target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of a different class, raises an error
    // whose message names the field given in the string argument.
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.my_spin_activity_battery_view, "field 'batteryView'", BatteryView.class);
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragmentLayout'", FrameLayout.class);
    target.toolbarIconIw = Utils.findRequiredViewAsType(source, R.id.ic_dmc_toolbar_icon, "field 'toolbarIconIw'", ImageView.class);
    target.muteUnmuteIconIw = Utils.findRequiredViewAsType(source, R.id.mute_unmute_icon, "field 'muteUnmuteIconIw'", ImageView.class);
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.ic_dmc_toolbar_text, "field 'toolbarTitleTv'", TextView.class);
    target.noConnectionText = Utils.findRequiredViewAsType(source, R.id.no_connection_text, "field 'noConnectionText'", TextView.class);
    target.noRidersTv = Utils.findRequiredViewAsType(source, R.id.no_riders_text, "field 'noRidersTv'", TextView.class);
    target.noRidersConnected = Utils.findRequiredViewAsType(source, R.id.no_riders_connected, "field 'noRidersConnected'", RelativeLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", RelativeLayout.class);
    target.noCardoDeviceConnectedLayout = Utils.findRequiredViewAsType(source, R.id.no_cardo_device_connected, "field 'noCardoDeviceConnectedLayout'", RelativeLayout.class);
    target.mMySpinNotSupportedDeviceView = Utils.findRequiredViewAsType(source, R.id.activity_my_spin_not_supported_device_layout, "field 'mMySpinNotSupportedDeviceView'", MySpinNotSupportedDeviceView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before the fields marks the binding as spent, so a second call hits the
    // null check and throws.
    MySpinActivityOld target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops only the activity's references to the views; the views themselves are not
    // changed.
    target.batteryView = null;
    target.fragmentLayout = null;
    target.toolbarIconIw = null;
    target.muteUnmuteIconIw = null;
    target.toolbarTitleTv = null;
    target.noConnectionText = null;
    target.noRidersTv = null;
    target.noRidersConnected = null;
    target.toolbarLayout = null;
    target.noCardoDeviceConnectedLayout = null;
    target.mMySpinNotSupportedDeviceView = null;
  }
}
