/*
 * Binds et_code and bt_submit from the source view into a DHActivity, and unbind clears them
 * again; unbind throws if called a second time.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;

public class DHActivity_ViewBinding<T extends DHActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DHActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.bt_submit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'bt_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled last, so this check makes a repeated unbind fail instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_code = null;
    target.bt_submit = null;

    this.target = null;
  }
}
