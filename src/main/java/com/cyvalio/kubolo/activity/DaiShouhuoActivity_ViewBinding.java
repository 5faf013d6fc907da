/*
 * Binds the pull-to-refresh list and the empty-order layout into the activity's fields when
 * constructed, and clears both fields on unbind. Each lookup throws if its id is missing or has
 * another view type.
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

public class DaiShouhuoActivity_ViewBinding<T extends DaiShouhuoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DaiShouhuoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", PullToRefreshListView.class);
    target.tvNoneOrder = Utils.findRequiredViewAsType(source, R.id.tv_none_order, "field 'tvNoneOrder'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call nulls the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshListView = null;
    target.tvNoneOrder = null;

    this.target = null;
  }
}
