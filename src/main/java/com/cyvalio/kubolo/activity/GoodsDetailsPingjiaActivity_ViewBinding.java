/*
 * Looks up the review RecyclerView in the content view and stores it on
 * GoodsDetailsPingjiaActivity. unbind() clears that field and the target, and throws if it is
 * called a second time.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;

/**
 * Binds the review list of GoodsDetailsPingjiaActivity (layout activity_goodsdetail_pingjia).
 */
public class GoodsDetailsPingjiaActivity_ViewBinding<T extends GoodsDetailsPingjiaActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsDetailsPingjiaActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvActGoodsdetailpingjia = Utils.findRequiredViewAsType(source, R.id.rv_act_goodsdetailpingjia, "field 'rvActGoodsdetailpingjia'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind() finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvActGoodsdetailpingjia = null;

    this.target = null;
  }
}
