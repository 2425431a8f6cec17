/*
 * Connects the keypad activity to its layout. Seven views are stored in the activity's fields, and
 * fifteen views get click listeners that call the matching activity method. Three views are both
 * stored and clicked: the confirm button, the number field and the delete key. Each clicked view
 * is also kept in a field of its own so that unbind can remove its listener. Every listener is
 * debouncing, so a quick second tap is ignored. unbind nulls every field and listener and can run
 * only once.
 */
package com.weldetro.smartset.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.weldetro.smartset.custom_view.PasteEditTextListener;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

/**
 * Binds the keypad's views, its digit keys and its command buttons.
 */
public class KeypadActivityOld_ViewBinding implements Unbinder {
  private KeypadActivityOld target;

  private View view7f0d0114;

  private View view7f0d010a;

  private View view7f0d010b;

  private View view7f0d010c;

  private View view7f0d010d;

  private View view7f0d010e;

  private View view7f0d010f;

  private View view7f0d0110;

  private View view7f0d0111;

  private View view7f0d0112;

  private View view7f0d0113;

  private View view7f0d0115;

  private View view7f0d0106;

  private View view7f0d0119;

  private View view7f0d0107;

  /**
   * The window's decor view is the root for every lookup, so the activity's content must be set
   * before binding or the required lookups throw.
   */
  public KeypadActivityOld_ViewBinding(KeypadActivityOld target) {
    this(target, target.getWindow().getDecorView());
  }

  public KeypadActivityOld_ViewBinding(final KeypadActivityOld target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is missing or has another type, and the message
    // names the field.
    target.maxDigitsError = Utils.findRequiredViewAsType(source, R.id.max_digits_error, "field 'maxDigitsError'", TextView.class);
    // The confirm button is both stored and clicked, so a single lookup serves both uses, and the
    // view is also kept in its own field for unbind.
    view = Utils.findRequiredView(source, R.id.confirm_speed_dial_number_btn, "field 'setSpeedDialButton' and method 'confirmSpeedDialNumberBtnPressed'");
    target.setSpeedDialButton = Utils.castView(view, R.id.confirm_speed_dial_number_btn, "field 'setSpeedDialButton'", LinearLayout.class);
    view7f0d0119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmSpeedDialNumberBtnPressed();
      }
    });
    target.setSpeedDialImage = Utils.findRequiredViewAsType(source, R.id.set_speed_dial_image, "field 'setSpeedDialImage'", ImageView.class);
    target.setSpeedDialText = Utils.findRequiredViewAsType(source, R.id.set_speed_dial_text, "field 'setSpeedDialText'", TextView.class);
    // The number field is cast to PasteEditTextListener, so the layout must use that class for
    // this id, or the cast throws.
    view = Utils.findRequiredView(source, R.id.number_field_tv, "field 'numberEditText' and method 'onClickEditTextField'");
    target.numberEditText = Utils.castView(view, R.id.number_field_tv, "field 'numberEditText'", PasteEditTextListener.class);
    view7f0d0107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is an EditText before passing it on, and a view
        // of another type throws.
        target.onClickEditTextField(Utils.castParam(p0, "doClick", 0, "onClickEditTextField", 0, EditText.class));
      }
    });
    // The delete key is stored, like the confirm button, so the activity can change it, and its
    // click removes a character through the activity's handler.
    view = Utils.findRequiredView(source, R.id.dial_pad_command_delete_last_char, "field 'deleteLastCharLayout' and method 'onDialPadRemoveNumberPressed'");
    target.deleteLastCharLayout = Utils.castView(view, R.id.dial_pad_command_delete_last_char, "field 'deleteLastCharLayout'", LinearLayout.class);
    view7f0d0115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadRemoveNumberPressed();
      }
    });
    // clearIcon is only stored here and gets no listener.
    target.clearIcon = Utils.findRequiredViewAsType(source, R.id.clear_icon, "field 'clearIcon'", ImageView.class);
    // Each digit key from 0 to 9 has its own handler method on the activity, so adding a key means
    // adding a field, a lookup, a listener and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.number_0_btn, "method 'onDialPadNumber0Pressed'");
    view7f0d0114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadNumber0Pressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.number_1_btn, "method 'onDialPadNumber1Pressed'");
    view7f0d010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadNumber1Pressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.number_2_btn, "method 'onDialPadNumber2Pressed'");
    view7f0d010b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadNumber2Pressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.number_3_btn, "method 'onDialPadNumber3Pressed'");
    view7f0d010c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadNumber3Pressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.number_4_btn, "method 'onDialPadNumber4Pressed'");
    view7f0d010d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadNumber4Pressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.number_5_btn, "method 'onDialPadNumber5Pressed'");
    view7f0d010e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadNumber5Pressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.number_6_btn, "method 'onDialPadNumber6Pressed'");
    view7f0d010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadNumber6Pressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.number_7_btn, "method 'onDialPadNumber7Pressed'");
    view7f0d0110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadNumber7Pressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.number_8_btn, "method 'onDialPadNumber8Pressed'");
    view7f0d0111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadNumber8Pressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.number_9_btn, "method 'onDialPadNumber9Pressed'");
    view7f0d0112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadNumber9Pressed();
      }
    });
    // The plus key only calls its handler; what it inserts is decided by the activity.
    view = Utils.findRequiredView(source, R.id.add_plus_sign_btn, "method 'onDialPadPlusSignPressed'");
    view7f0d0113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadPlusSignPressed();
      }
    });
    // The back image is looked up only for its click, so the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.go_back_img, "method 'onGoBackButtonPressed'");
    view7f0d0106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoBackButtonPressed();
      }
    });
  }

  @Override
  public void unbind() {
    KeypadActivityOld target = this.target;
    // A null target means unbind has already run, and because target is cleared right after this
    // check, a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The seven stored fields are nulled so the activity no longer holds the views after
    // unbinding.
    target.maxDigitsError = null;
    target.setSpeedDialButton = null;
    target.setSpeedDialImage = null;
    target.setSpeedDialText = null;
    target.numberEditText = null;
    target.deleteLastCharLayout = null;
    target.clearIcon = null;

    // Each of the fifteen listeners refers to the activity, so every one is detached before its
    // view reference is dropped.
    view7f0d0114.setOnClickListener(null);
    view7f0d0114 = null;
    view7f0d010a.setOnClickListener(null);
    view7f0d010a = null;
    view7f0d010b.setOnClickListener(null);
    view7f0d010b = null;
    view7f0d010c.setOnClickListener(null);
    view7f0d010c = null;
    view7f0d010d.setOnClickListener(null);
    view7f0d010d = null;
    view7f0d010e.setOnClickListener(null);
    view7f0d010e = null;
    view7f0d010f.setOnClickListener(null);
    view7f0d010f = null;
    view7f0d0110.setOnClickListener(null);
    view7f0d0110 = null;
    view7f0d0111.setOnClickListener(null);
    view7f0d0111 = null;
    view7f0d0112.setOnClickListener(null);
    view7f0d0112 = null;
    view7f0d0113.setOnClickListener(null);
    view7f0d0113 = null;
    view7f0d0115.setOnClickListener(null);
    view7f0d0115 = null;
    view7f0d0106.setOnClickListener(null);
    view7f0d0106 = null;
    view7f0d0119.setOnClickListener(null);
    view7f0d0119 = null;
    view7f0d0107.setOnClickListener(null);
    view7f0d0107 = null;
  }
}
