/*
 * Fills QRCodeScanningDialog's two image fields from its inflated view by id and type, and unbind
 * clears them again. A second unbind throws, because the target reference is dropped on the first
 * call.
 */
package com.weldetro.smartset.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class QRCodeScanningDialog_ViewBinding implements Unbinder {
  private QRCodeScanningDialog target;

  @UiThread
  public QRCodeScanningDialog_ViewBinding(QRCodeScanningDialog target, View source) {
    this.target = target;

    // Throws if either id is missing or the view found is not an ImageView.
    target.qrCodeImage = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCodeImage'", ImageView.class);
    target.scanningLine = Utils.findRequiredViewAsType(source, R.id.scanning_line, "field 'scanningLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeScanningDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeImage = null;
    target.scanningLine = null;
  }
}
