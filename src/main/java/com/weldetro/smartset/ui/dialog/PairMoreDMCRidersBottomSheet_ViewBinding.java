/*
 * Connects PairMoreDMCRidersBottomSheet to its inflated view. The constructor finds both layouts
 * by id, stores them in the sheet's fields and sets debounced click listeners that call the
 * sheet's two click methods. unbind reverses this by clearing the fields and the listeners, and it
 * may be called only once.
 */
package com.weldetro.smartset.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class PairMoreDMCRidersBottomSheet_ViewBinding implements Unbinder {
  private PairMoreDMCRidersBottomSheet target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View view7f0902fe;

  private View view7f090301;

  @UiThread
  public PairMoreDMCRidersBottomSheet_ViewBinding(final PairMoreDMCRidersBottomSheet target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, and this text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.pair_more_riders_layout, "field 'mPairMoreRiderParentLayout' and method 'pairMoreRidersBtnClick'");
    target.mPairMoreRiderParentLayout = Utils.castView(view, R.id.pair_more_riders_layout, "field 'mPairMoreRiderParentLayout'", LinearLayout.class);
    view7f0902fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pairMoreRidersBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pair_passenger_layout, "field 'mPairPassengerLayout' and method 'pairPassengerBtnClick'");
    target.mPairPassengerLayout = Utils.castView(view, R.id.pair_passenger_layout, "field 'mPairPassengerLayout'", LinearLayout.class);
    view7f090301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pairPassengerBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PairMoreDMCRidersBottomSheet target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPairMoreRiderParentLayout = null;
    target.mPairPassengerLayout = null;

    view7f0902fe.setOnClickListener(null);
    view7f0902fe = null;
    view7f090301.setOnClickListener(null);
    view7f090301 = null;
  }
}
