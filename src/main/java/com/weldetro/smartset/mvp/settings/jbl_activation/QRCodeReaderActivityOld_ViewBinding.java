/*
 * Finds the scanner screen's views under a root view, stores the scanner view in the activity and
 * routes three clicks to the activity's methods. The one-argument constructor uses the window's
 * decor view as that root. Each listener is a DebouncingOnClickListener, so a quick second tap is
 * ignored. unbind can run only once: it clears the activity's field and all three listeners, and a
 * second call throws IllegalStateException.
 */
package com.weldetro.smartset.mvp.settings.jbl_activation;

import android.view.View;
import com.budiyev.android.codescanner.CodeScannerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

/**
 * Binds the scanner view and the scanner, manual entry and back buttons.
 */
public class QRCodeReaderActivityOld_ViewBinding implements Unbinder {
  /**
   * This is set by the constructor and nulled by unbind, which uses it to detect a repeat call.
   */
  private QRCodeReaderActivityOld target;

  private View view7f0d0131;

  private View view7f0d0133;

  private View view7f0d0132;

  public QRCodeReaderActivityOld_ViewBinding(QRCodeReaderActivityOld target) {
    this(target, target.getWindow().getDecorView());
  }

  public QRCodeReaderActivityOld_ViewBinding(final QRCodeReaderActivityOld target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the message names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.scanner_view, "field 'scannerView' and method 'onScannerViewClick'");
    target.scannerView = Utils.castView(view, R.id.scanner_view, "field 'scannerView'", CodeScannerView.class);
    view7f0d0131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScannerViewClick();
      }
    });
    // The manual-entry and back buttons are only clicked, so they are kept in the fields just so
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.enter_activation_code_manually, "method 'onEnterCodeManuallyClick'");
    view7f0d0133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterCodeManuallyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClick'");
    view7f0d0132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    QRCodeReaderActivityOld target = this.target;
    // Because target is cleared right after this check, any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scannerView = null;

    view7f0d0131.setOnClickListener(null);
    view7f0d0131 = null;
    view7f0d0133.setOnClickListener(null);
    view7f0d0133 = null;
    view7f0d0132.setOnClickListener(null);
    view7f0d0132 = null;
  }
}
