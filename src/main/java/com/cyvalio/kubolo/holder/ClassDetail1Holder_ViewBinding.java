/*
 * ButterKnife binding for ClassDetail1Holder. ButterKnife.bind in initHolderView creates it with
 * the inflated row as source, and the constructor stores five views found by id in the holder's
 * fields. unbind sets them back to null.
 */
package com.cyvalio.kubolo.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;

public class ClassDetail1Holder_ViewBinding<T extends ClassDetail1Holder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassDetail1Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view is not the requested type.
    // item_classdetail_lf therefore has to contain all five ids with matching widget types.
    target.ivItemAtRecommendedIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_at_recommended_icon, "field 'ivItemAtRecommendedIcon'", ImageView.class);
    target.tvItemActRecomomendedGoodsname = Utils.findRequiredViewAsType(source, R.id.tv_item_act_recomomended_goodsname, "field 'tvItemActRecomomendedGoodsname'", TextView.class);
    target.tvItemActRecomomendedSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_item_act_recomomended_subtitle, "field 'tvItemActRecomomendedSubtitle'", TextView.class);
    target.tvItemActRecommendedNouse1 = Utils.findRequiredViewAsType(source, R.id.tv_item_act_recommended_nouse1, "field 'tvItemActRecommendedNouse1'", TextView.class);
    target.tvItemActRecommendedPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_act_recommended_price, "field 'tvItemActRecommendedPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these are null, bindData on the holder would hit null views, so unbind belongs after
    // the row is no longer bound.
    target.ivItemAtRecommendedIcon = null;
    target.tvItemActRecomomendedGoodsname = null;
    target.tvItemActRecomomendedSubtitle = null;
    target.tvItemActRecommendedNouse1 = null;
    target.tvItemActRecommendedPrice = null;

    this.target = null;
  }
}
