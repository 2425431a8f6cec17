/*
 * Connects a HomeActivityOld's view fields and click handlers to views found under a root view,
 * and undoes that wiring in unbind. The constructor looks up each view, assigns it to the target's
 * field, and for each clickable view it finds, keeps it in a field and attaches a listener that
 * forwards the tap to one target method. unbind clears the target reference, the fields and the
 * listeners; it must be called at most once after construction.
 */
package com.weldetro.smartset.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.BatteryView;
import com.weldetro.smartset.custom_view.ConnectingAnimationView;

public class HomeActivityOld_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value marks the bindings as already
   * cleared.
   */
  private HomeActivityOld target;

  /**
   * Each such field keeps a clickable view that was found, so unbind can detach its listener; it
   * stays null when the layout lacks that view.
   */
  private View view7f090348;

  private View view7f0902f4;

  private View view7f0902d6;

  private View view7f090210;

  private View view7f090318;

  private View view7f090331;

  private View view7f09037b;

  public HomeActivityOld_ViewBinding(HomeActivityOld target) {
    // Searches from the window's decor view, so any view in the whole activity hierarchy can be
    // bound.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivityOld_ViewBinding(final HomeActivityOld target, View source) {
    this.target = target;

    View view;
    // A plain lookup with no check: parentView is simply null if the layout has no root_view.
    target.parentView = source.findViewById(R.id.root_view);
    // This id comes from the com.weldetro.mclarenintercom R class, not from com.weldetro.smartset.R like
    // the other ids.
    target.deviceName = Utils.findOptionalViewAsType(source, com.weldetro.mclarenintercom.R.id.activity_settings_device_name, "field 'deviceName'", TextView.class);
    target.deviceNameConnected = Utils.findOptionalViewAsType(source, R.id.device_name_connected, "field 'deviceNameConnected'", TextView.class);
    // batteryView is the only required lookup here, so binding throws if that view is absent or
    // not a BatteryView.
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.battery_view, "field 'batteryView'", BatteryView.class);
    // Optional lookups leave the field null when the view is missing, so the activity must
    // null-check these fields before use.
    target.updateFWDescription = Utils.findOptionalViewAsType(source, R.id.ufw_description, "field 'updateFWDescription'", TextView.class);
    target.descriptionText = Utils.findOptionalViewAsType(source, R.id.description_text, "field 'descriptionText'", TextView.class);
    target.updateFWDeviceIcon = Utils.findOptionalViewAsType(source, R.id.device_icon, "field 'updateFWDeviceIcon'", ImageView.class);
    target.mConnectingAnimationView = Utils.findOptionalViewAsType(source, R.id.connecting_anim_view, "field 'mConnectingAnimationView'", ConnectingAnimationView.class);
    // The local view is reused for each lookup, and a listener is attached only when the view
    // exists in this layout.
    view = source.findViewById(R.id.riding_mode_btn);
    if (view != null) {
      view7f090348 = view;
      // The debouncing listener ignores a second click that arrives before the first has been
      // handled, so a quick double tap calls the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onQuickAccessButtonClick();
        }
      });
    }
    view = source.findViewById(R.id.open_app_title);
    if (view != null) {
      view7f0902f4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onOpenAppButtonClick();
        }
      });
    }
    view = source.findViewById(R.id.music_btn);
    if (view != null) {
      view7f0902d6 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMusicBtnClick();
        }
      });
    }
    view = source.findViewById(R.id.intercom_btn);
    if (view != null) {
      view7f090210 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onIntercomBtnClick();
        }
      });
    }
    view = source.findViewById(R.id.phone_btn);
    if (view != null) {
      view7f090318 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPhoneBtnClick();
        }
      });
    }
    view = source.findViewById(R.id.radio_button);
    if (view != null) {
      view7f090331 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRadioBtnClick();
        }
      });
    }
    view = source.findViewById(R.id.settings_icon);
    if (view != null) {
      view7f09037b = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSettingsIconClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    HomeActivityOld target = this.target;
    // A second unbind call throws; target is nulled before the fields so the binding counts as
    // cleared from this point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the view references keeps the activity from holding the view hierarchy; code
    // reading these fields after unbind sees null.
    target.parentView = null;
    target.deviceName = null;
    target.deviceNameConnected = null;
    target.batteryView = null;
    target.updateFWDescription = null;
    target.descriptionText = null;
    target.updateFWDeviceIcon = null;
    target.mConnectingAnimationView = null;

    // Only views found at bind time got a listener, and dropping the listener releases the
    // anonymous class that references the target.
    if (view7f090348 != null) {
      view7f090348.setOnClickListener(null);
      view7f090348 = null;
    }
    if (view7f0902f4 != null) {
      view7f0902f4.setOnClickListener(null);
      view7f0902f4 = null;
    }
    if (view7f0902d6 != null) {
      view7f0902d6.setOnClickListener(null);
      view7f0902d6 = null;
    }
    if (view7f090210 != null) {
      view7f090210.setOnClickListener(null);
      view7f090210 = null;
    }
    if (view7f090318 != null) {
      view7f090318.setOnClickListener(null);
      view7f090318 = null;
    }
    if (view7f090331 != null) {
      view7f090331.setOnClickListener(null);
      view7f090331 = null;
    }
    if (view7f09037b != null) {
      view7f09037b.setOnClickListener(null);
      view7f09037b = null;
    }
  }
}
