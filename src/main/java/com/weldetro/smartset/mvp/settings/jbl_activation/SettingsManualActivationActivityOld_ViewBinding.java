/*
 * Binds the activity's toolbar and activation-key text field from a view hierarchy, and clears
 * both fields on unbind. The one-argument constructor uses the window's decor view as that
 * hierarchy. A binding can be unbound only once.
 */
package com.weldetro.smartset.mvp.settings.jbl_activation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.mclarenintercom.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.google.android.material.textfield.TextInputEditText;

public class SettingsManualActivationActivityOld_ViewBinding implements Unbinder {
  private SettingsManualActivationActivityOld target;

  public SettingsManualActivationActivityOld_ViewBinding(SettingsManualActivationActivityOld target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsManualActivationActivityOld_ViewBinding(SettingsManualActivationActivityOld target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The key
    // field's id comes from a different R class than the toolbar's.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", MaterialToolbarView.class);
    target.mActivationKeyEditText = Utils.findRequiredViewAsType(source, com.weldetro.smartset.R.id.activation_key, "field 'mActivationKeyEditText'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    SettingsManualActivationActivityOld target = this.target;
    // Nulling target first makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mActivationKeyEditText = null;
  }
}
