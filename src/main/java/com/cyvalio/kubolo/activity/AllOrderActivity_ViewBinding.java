/*
 * Finds the empty-order layout, the pull-to-refresh list and the right-hand image button in the
 * given view by id and sets them on the activity's fields. unbind clears those fields and the
 * target.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.pulltorefresh.PullToRefreshListView;

public class AllOrderActivity_ViewBinding<T extends AllOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AllOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvNoneOrder = Utils.findRequiredViewAsType(source, R.id.tv_none_order, "field 'tvNoneOrder'", RelativeLayout.class);
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", PullToRefreshListView.class);
    target.ib_right_image = Utils.findRequiredViewAsType(source, R.id.ib_right_image, "field 'ib_right_image'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNoneOrder = null;
    target.refreshListView = null;
    target.ib_right_image = null;

    this.target = null;
  }
}
