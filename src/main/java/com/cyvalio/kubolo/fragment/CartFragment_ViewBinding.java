/*
 * Binds CartFragment's view fields to views found under a root view, and routes taps on six of
 * those views to the fragment's single onClick. The constructor does all lookups and casts in one
 * pass and attaches the click listeners. It keeps the clickable views in its own fields so that
 * unbind can detach their listeners. unbind clears the target's fields, removes those listeners
 * and then drops the target. The constructor must run before unbind, and unbind may run only once.
 */
package com.cyvalio.kubolo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.ObservableScrollView;

/**
 * T may be CartFragment or a subclass. Fields and onClick are written and called directly on the
 * target, so they must be visible from this package and cannot be private.
 */
public class CartFragment_ViewBinding<T extends CartFragment> implements Unbinder {
  /**
   * Held from the constructor until unbind. Null afterwards, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each stored view is one that got a click listener. It is kept only so unbind can detach that
   * listener; views bound only as fields need no handle here.
   */
  private View view2131624529;

  private View view2131624537;

  private View view2131624550;

  private View view2131624557;

  private View view2131624532;

  private View view2131624553;

  /**
   * Must run on the UI thread, with source as the inflated root containing every listed ID. Any
   * lookup that finds no view, or a view of another type, throws with the quoted field name. A
   * layout change that drops or retypes one of these IDs therefore fails here when binding.
   */
  @UiThread
  public CartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One findRequiredView call serves both the field and the listener. castView only checks and
    // casts that same view, so the field and the clickable view are one object.
    view = Utils.findRequiredView(source, R.id.iv_fragment_car_hasgoods_message, "field 'ivFragmentCarHasgoodsMessage' and method 'onClick'");
    target.ivFragmentCarHasgoodsMessage = Utils.castView(view, R.id.iv_fragment_car_hasgoods_message, "field 'ivFragmentCarHasgoodsMessage'", ImageView.class);
    view2131624529 = view;
    // All six listeners forward to target.onClick, which must tell the views apart by the view it
    // receives. The debouncing base drops repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlFragmentCarHasgoodsTitle = Utils.findRequiredViewAsType(source, R.id.rl_fragment_car_hasgoods_title, "field 'rlFragmentCarHasgoodsTitle'", RelativeLayout.class);
    // viewRule is kept as a plain View, so no type check or cast is done for it.
    target.viewRule = Utils.findRequiredView(source, R.id.view_rule, "field 'viewRule'");
    view = Utils.findRequiredView(source, R.id.tv_fragment_car_hasgoods_together, "field 'tvFragmentCarHasgoodsTogether' and method 'onClick'");
    target.tvFragmentCarHasgoodsTogether = Utils.castView(view, R.id.tv_fragment_car_hasgoods_together, "field 'tvFragmentCarHasgoodsTogether'", TextView.class);
    view2131624537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlFragmentCarHasgoodsTitle2 = Utils.findRequiredViewAsType(source, R.id.rl_fragment_car_hasgoods_title2, "field 'rlFragmentCarHasgoodsTitle2'", RelativeLayout.class);
    target.rvFragmentCarHasgoods = Utils.findRequiredViewAsType(source, R.id.rv_fragment_car_hasgoods, "field 'rvFragmentCarHasgoods'", RecyclerView.class);
    target.tvFragmentCarHasgoodsXiaoji = Utils.findRequiredViewAsType(source, R.id.tv_fragment_car_hasgoods_xiaoji, "field 'tvFragmentCarHasgoodsXiaoji'", TextView.class);
    target.tvFragmentCarHasgoodsGoodsnum = Utils.findRequiredViewAsType(source, R.id.tv_fragment_car_hasgoods_goodsnum, "field 'tvFragmentCarHasgoodsGoodsnum'", TextView.class);
    target.tvFragmentCarHasgoodsHeji = Utils.findRequiredViewAsType(source, R.id.tv_fragment_car_hasgoods_heji, "field 'tvFragmentCarHasgoodsHeji'", TextView.class);
    target.tvFragmentCarHasgoodsTotal = Utils.findRequiredViewAsType(source, R.id.tv_fragment_car_hasgoods_total, "field 'tvFragmentCarHasgoodsTotal'", TextView.class);
    target.rlFragmentCarHasgoodsNum = Utils.findRequiredViewAsType(source, R.id.rl_fragment_car_hasgoods_num, "field 'rlFragmentCarHasgoodsNum'", RelativeLayout.class);
    target.rvFragmentCarHasgoodsExchange = Utils.findRequiredViewAsType(source, R.id.rv_fragment_car_hasgoods_exchange, "field 'rvFragmentCarHasgoodsExchange'", RecyclerView.class);
    target.tvFragmentCarHasgoodsHeji2 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_car_hasgoods_heji2, "field 'tvFragmentCarHasgoodsHeji2'", TextView.class);
    target.tvFragmentCarHasgoodsGoodsheji = Utils.findRequiredViewAsType(source, R.id.tv_fragment_car_hasgoods_goodsheji, "field 'tvFragmentCarHasgoodsGoodsheji'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSettle, "field 'btnSettle' and method 'onClick'");
    target.btnSettle = Utils.castView(view, R.id.btnSettle, "field 'btnSettle'", TextView.class);
    view2131624550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.osvFragmentCarHasgoods = Utils.findRequiredViewAsType(source, R.id.osv_fragment_car_hasgoods, "field 'osvFragmentCarHasgoods'", ObservableScrollView.class);
    target.tvFragmentCarHasgoodsGouwuman = Utils.findRequiredViewAsType(source, R.id.tv_fragment_car_hasgoods_gouwuman, "field 'tvFragmentCarHasgoodsGouwuman'", TextView.class);
    target.tvFragmentCarHasgoodsBaoyouprice = Utils.findRequiredViewAsType(source, R.id.tv_fragment_car_hasgoods_baoyouprice, "field 'tvFragmentCarHasgoodsBaoyouprice'", TextView.class);
    target.rlFragmentCarHasgoods = Utils.findRequiredViewAsType(source, R.id.rl_fragment_car_hasgoods, "field 'rlFragmentCarHasgoods'", RelativeLayout.class);
    // The field rlActGoodsdetailLoading is filled from R.id.rl_fragment_hasgoods_no, so renaming
    // either side must keep this pairing.
    target.rlActGoodsdetailLoading = Utils.findRequiredViewAsType(source, R.id.rl_fragment_hasgoods_no, "field 'rlActGoodsdetailLoading'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_fragment_car_hasgoods_goshopping, "field 'tvFragmentCarHasgoodsGoshopping' and method 'onClick'");
    target.tvFragmentCarHasgoodsGoshopping = Utils.castView(view, R.id.tv_fragment_car_hasgoods_goshopping, "field 'tvFragmentCarHasgoodsGoshopping'", TextView.class);
    view2131624557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClick'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    view2131624532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_hide_title = Utils.findRequiredViewAsType(source, R.id.rl_hide_title, "field 'rl_hide_title'", RelativeLayout.class);
    target.tv_vip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tv_vip'", TextView.class);
    // iv_message gets only a click listener. No target field holds it, so this binder's stored
    // view is what unbind uses to detach it.
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onClick'");
    view2131624553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Overrides must call super. The null check comes first, so a second call throws
   * IllegalStateException instead of failing on the already-cleared view fields.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every target field set in the constructor, so the target stops referencing these
    // views.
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
    target.rvFragmentCarHasgoodsExchange = null;
    target.tvFragmentCarHasgoodsHeji2 = null;
    target.tvFragmentCarHasgoodsGoodsheji = null;
    target.btnSettle = null;
    target.osvFragmentCarHasgoods = null;
    target.tvFragmentCarHasgoodsGouwuman = null;
    target.tvFragmentCarHasgoodsBaoyouprice = null;
    target.rlFragmentCarHasgoods = null;
    target.rlActGoodsdetailLoading = null;
    target.tvFragmentCarHasgoodsGoshopping = null;
    target.tv_title = null;
    target.rl_hide_title = null;
    target.tv_vip = null;

    // Removing each listener releases the anonymous listener, which captures the target; the
    // stored view handle is then cleared.
    view2131624529.setOnClickListener(null);
    view2131624529 = null;
    view2131624537.setOnClickListener(null);
    view2131624537 = null;
    view2131624550.setOnClickListener(null);
    view2131624550 = null;
    view2131624557.setOnClickListener(null);
    view2131624557 = null;
    view2131624532.setOnClickListener(null);
    view2131624532 = null;
    view2131624553.setOnClickListener(null);
    view2131624553 = null;

    // Nulling target last marks this binder as spent, so any later unbind throws.
    this.target = null;
  }
}
