/*
 * Connects WuLiuActivity's ListView and empty-state TextView to its layout. The constructor finds
 * each one by id inside source and writes it into the target's fields; unbind nulls those fields
 * and then the target itself.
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

public class WuLiuActivity_ViewBinding<T extends WuLiuActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WuLiuActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_qaliebiao, "field 'recyclerview'", ListView.class);
    target.tvHelpNull = Utils.findRequiredViewAsType(source, R.id.tv_help_null, "field 'tvHelpNull'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.tvHelpNull = null;

    this.target = null;
  }
}
