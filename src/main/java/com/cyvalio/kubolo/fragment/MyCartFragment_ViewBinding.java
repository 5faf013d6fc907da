/*
 * Connects a MyCartFragment's fields to the views in its cart layout and connects four clickable
 * views to its onClick. The constructor looks up every view by id in the given source view,
 * assigns it to the matching field on the target, and keeps its own references to the four click
 * views. unbind reverses this: it clears every field, removes the four listeners, and drops the
 * target, so it can run only once per binding.
 */
package com.cyvalio.kubolo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.SonListview;

public class MyCartFragment_ViewBinding<T extends MyCartFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; unbind throws if this is already null, so a
   * second call fails.
   */
  protected T target;

  /**
   * This and the next three fields are kept only so unbind can remove their click listeners after
   * the target's fields are cleared.
   */
  private View ivMessageView;

  private View tvTogetherView;

  private View btnSettleView;

  private View tvGoshoppingView;

  @UiThread
  public MyCartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source; the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_fragment_car_hasgoods_message, "field 'ivFragmentCarHasgoodsMessage' and method 'onClick'");
    // castView checks that the found view is an ImageView before it is stored on the target.
    target.ivFragmentCarHasgoodsMessage = Utils.castView(view, R.id.iv_fragment_car_hasgoods_message, "field 'ivFragmentCarHasgoodsMessage'", ImageView.class);
    ivMessageView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap reaches
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call for views that need no
    // click listener.
    target.rlFragmentCarHasgoodsTitle = Utils.findRequiredViewAsType(source, R.id.rl_fragment_car_hasgoods_title, "field 'rlFragmentCarHasgoodsTitle'", RelativeLayout.class);
    // viewRule and viewRule2 are stored as plain View, so no cast is needed.
    target.viewRule = Utils.findRequiredView(source, R.id.view_rule, "field 'viewRule'");
    view = Utils.findRequiredView(source, R.id.tv_fragment_car_hasgoods_together, "field 'tvFragmentCarHasgoodsTogether' and method 'onClick'");
    target.tvFragmentCarHasgoodsTogether = Utils.castView(view, R.id.tv_fragment_car_hasgoods_together, "field 'tvFragmentCarHasgoodsTogether'", TextView.class);
    tvTogetherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlFragmentCarHasgoodsTitle2 = Utils.findRequiredViewAsType(source, R.id.rl_fragment_car_hasgoods_title2, "field 'rlFragmentCarHasgoodsTitle2'", RelativeLayout.class);
    // The cart list is bound as SonListview, the custom view type from the app's view package.
    target.rvFragmentCarHasgoods = Utils.findRequiredViewAsType(source, R.id.rv_fragment_car_hasgoods, "field 'rvFragmentCarHasgoods'", SonListview.class);
    target.tvFragmentCarHasgoodsXiaoji = Utils.findRequiredViewAsType(source, R.id.tv_fragment_car_hasgoods_xiaoji, "field 'tvFragmentCarHasgoodsXiaoji'", TextView.class);
    target.tvFragmentCarHasgoodsGoodsnum = Utils.findRequiredViewAsType(source, R.id.tv_fragment_car_hasgoods_goodsnum, "field 'tvFragmentCarHasgoodsGoodsnum'", TextView.class);
    target.tvFragmentCarHasgoodsHeji = Utils.findRequiredViewAsType(source, R.id.tv_fragment_car_hasgoods_heji, "field 'tvFragmentCarHasgoodsHeji'", TextView.class);
    target.tvFragmentCarHasgoodsTotal = Utils.findRequiredViewAsType(source, R.id.tv_fragment_car_hasgoods_total, "field 'tvFragmentCarHasgoodsTotal'", TextView.class);
    target.rlFragmentCarHasgoodsNum = Utils.findRequiredViewAsType(source, R.id.rl_fragment_car_hasgoods_num, "field 'rlFragmentCarHasgoodsNum'", RelativeLayout.class);
    target.viewRule2 = Utils.findRequiredView(source, R.id.view_rule2, "field 'viewRule2'");
    target.rlFragmentCarHasgoodsHuagou = Utils.findRequiredViewAsType(source, R.id.rl_fragment_car_hasgoods_huagou, "field 'rlFragmentCarHasgoodsHuagou'", RelativeLayout.class);
    target.rvFragmentCarHasgoodsExchange = Utils.findRequiredViewAsType(source, R.id.rv_fragment_car_hasgoods_exchange, "field 'rvFragmentCarHasgoodsExchange'", RecyclerView.class);
    target.tvFragmentCarHasgoodsHeji2 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_car_hasgoods_heji2, "field 'tvFragmentCarHasgoodsHeji2'", TextView.class);
    target.tvFragmentCarHasgoodsGoodsheji = Utils.findRequiredViewAsType(source, R.id.tv_fragment_car_hasgoods_goodsheji, "field 'tvFragmentCarHasgoodsGoodsheji'", TextView.class);
    // Same lookup-and-listener steps as above for the settle button, the third view routed to
    // onClick.
    view = Utils.findRequiredView(source, R.id.btnSettle, "field 'btnSettle' and method 'onClick'");
    target.btnSettle = Utils.castView(view, R.id.btnSettle, "field 'btnSettle'", TextView.class);
    btnSettleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.osvFragmentCarHasgoods = Utils.findRequiredViewAsType(source, R.id.osv_fragment_car_hasgoods, "field 'osvFragmentCarHasgoods'", ScrollView.class);
    target.tvFragmentCarHasgoodsGouwuman = Utils.findRequiredViewAsType(source, R.id.tv_fragment_car_hasgoods_gouwuman, "field 'tvFragmentCarHasgoodsGouwuman'", TextView.class);
    target.tvFragmentCarHasgoodsBaoyouprice = Utils.findRequiredViewAsType(source, R.id.tv_fragment_car_hasgoods_baoyouprice, "field 'tvFragmentCarHasgoodsBaoyouprice'", TextView.class);
    target.rlFragmentCarHasgoods = Utils.findRequiredViewAsType(source, R.id.rl_fragment_car_hasgoods, "field 'rlFragmentCarHasgoods'", RelativeLayout.class);
    target.rlFragmentHasgoodsNo = Utils.findRequiredViewAsType(source, R.id.rl_fragment_hasgoods_no, "field 'rlFragmentHasgoodsNo'", RelativeLayout.class);
    target.rlActGoodsdetailLoading = Utils.findRequiredViewAsType(source, R.id.rl_act_goodsdetail_loading, "field 'rlActGoodsdetailLoading'", RelativeLayout.class);
    // The fourth and last click view; all four share the one target.onClick, which tells them
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_fragment_car_hasgoods_goshopping, "field 'tvFragmentCarHasgoodsGoshopping' and method 'onClick'");
    target.tvFragmentCarHasgoodsGoshopping = Utils.castView(view, R.id.tv_fragment_car_hasgoods_goshopping, "field 'tvFragmentCarHasgoodsGoshopping'", TextView.class);
    tvGoshoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard turns a second unbind into an exception instead of a NullPointerException further
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field keeps the fragment from holding on to views of a layout that is
    // being torn down.
    target.ivFragmentCarHasgoodsMessage = null;
    target.rlFragmentCarHasgoodsTitle = null;
    target.viewRule = null;
    target.tvFragmentCarHasgoodsTogether = null;
    target.rlFragmentCarHasgoodsTitle2 = null;
    target.rvFragmentCarHasgoods = null;
    target.tvFragmentCarHasgoodsXiaoji = null;
    target.tvFragmentCarHasgoodsGoodsnum = null;
    target.tvFragmentCarHasgoodsHeji = null;
    target.tvFragmentCarHasgoodsTotal = null;
    target.rlFragmentCarHasgoodsNum = null;
    target.viewRule2 = null;
    target.rlFragmentCarHasgoodsHuagou = null;
    target.rvFragmentCarHasgoodsExchange = null;
    target.tvFragmentCarHasgoodsHeji2 = null;
    target.tvFragmentCarHasgoodsGoodsheji = null;
    target.btnSettle = null;
    target.osvFragmentCarHasgoods = null;
    target.tvFragmentCarHasgoodsGouwuman = null;
    target.tvFragmentCarHasgoodsBaoyouprice = null;
    target.rlFragmentCarHasgoods = null;
    target.rlFragmentHasgoodsNo = null;
    target.rlActGoodsdetailLoading = null;
    target.tvFragmentCarHasgoodsGoshopping = null;

    // The listeners are removed through the saved view references, because the target's own fields
    // were nulled above.
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    tvTogetherView.setOnClickListener(null);
    tvTogetherView = null;
    btnSettleView.setOnClickListener(null);
    btnSettleView = null;
    tvGoshoppingView.setOnClickListener(null);
    tvGoshoppingView = null;

    // Cleared last, so a later unbind call fails the guard at the top.
    this.target = null;
  }
}
