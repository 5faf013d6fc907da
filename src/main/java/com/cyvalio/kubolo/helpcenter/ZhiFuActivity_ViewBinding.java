/*
 * Binds ZhiFuActivity's ListView and its empty-state TextView from the source view by id; unbind
 * clears both fields and the target.
 */
package com.cyvalio.kubolo.helpcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;

public class ZhiFuActivity_ViewBinding<T extends ZhiFuActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZhiFuActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the source view or the view has
    // another type, so both ids must exist in the bound layout.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_qaliebiao, "field 'recyclerview'", ListView.class);
    target.tvHelpNull = Utils.findRequiredViewAsType(source, R.id.tv_help_null, "field 'tvHelpNull'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.tvHelpNull = null;

    this.target = null;
  }
}
