/*
 * Connects JPActivity's refresh list and empty-state view to the inflated layout, and clears both
 * fields again when unbind is called.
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

public class JPActivity_ViewBinding<T extends JPActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JPActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the view is missing or has
    // another type.
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", PullToRefreshListView.class);
    target.tv_none_order = Utils.findRequiredViewAsType(source, R.id.tv_none_order, "field 'tv_none_order'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshListView = null;
    target.tv_none_order = null;

    this.target = null;
  }
}
