/*
 * ButterKnife binding for DaiFahuoActivity. The constructor finds both required views in source
 * and assigns them to the activity's bound fields. unbind sets those fields and the stored target
 * to null.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.pulltorefresh.PullToRefreshListView;

public class DaiFahuoActivity_ViewBinding<T extends DaiFahuoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DaiFahuoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvNoneOrder = Utils.findRequiredViewAsType(source, R.id.tv_none_order, "field 'tvNoneOrder'", RelativeLayout.class);
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNoneOrder = null;
    target.refreshListView = null;

    this.target = null;
  }
}
