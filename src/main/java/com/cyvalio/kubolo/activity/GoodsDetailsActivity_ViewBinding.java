/*
 * Binds the goods-detail screen's views into fields of the activity and sends clicks on four of
 * them to the activity's onClick, then undoes all of it in unbind. The constructor looks up every
 * view in source by resource id and casts it to the field's type. The four clickable views are
 * also kept in private fields of this class, so unbind can detach their listeners after it has
 * nulled the activity's fields. unbind works once: a second call throws because target has already
 * been cleared.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stx.xhb.xbanner.XBanner;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.GoodDetailRecycleview;
import com.cyvalio.kubolo.view.SlidingMenu;

public class GoodsDetailsActivity_ViewBinding<T extends GoodsDetailsActivity> implements Unbinder {
  /**
   * Held from construction until unbind; a null value is how unbind detects that the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * This field and the three below keep the four clickable views, only so unbind can reach them
   * and remove their listeners.
   */
  private View view2131624192;

  private View view2131624202;

  private View view2131624205;

  private View view2131624207;

  /**
   * Each Utils lookup throws if the id is missing from source or the view is not of the requested
   * type, and the quoted string names the field in that error. A layout change that drops one of
   * these ids therefore fails here, not later as a null field.
   */
  @UiThread
  public GoodsDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.xbannerActGoodsdetail = Utils.findRequiredViewAsType(source, R.id.xbanner_act_goodsdetail, "field 'xbannerActGoodsdetail'", XBanner.class);
    target.tvActGoodsdetailPgdsname = Utils.findRequiredViewAsType(source, R.id.tv_act_goodsdetail_pgdsname, "field 'tvActGoodsdetailPgdsname'", TextView.class);
    target.tvActGoodsdetailPgdsename = Utils.findRequiredViewAsType(source, R.id.tv_act_goodsdetail_pgdsename, "field 'tvActGoodsdetailPgdsename'", TextView.class);
    target.tvActGoodsdetailShoptxt = Utils.findRequiredViewAsType(source, R.id.tv_act_goodsdetail_shoptxt, "field 'tvActGoodsdetailShoptxt'", TextView.class);
    target.pgdstitle = Utils.findRequiredViewAsType(source, R.id.pgdstitle, "field 'pgdstitle'", TextView.class);
    target.tvActGoodsdetailHyprice = Utils.findRequiredViewAsType(source, R.id.tv_act_goodsdetail_hyprice, "field 'tvActGoodsdetailHyprice'", TextView.class);
    target.tvActGoodsdetailSaleprice = Utils.findRequiredViewAsType(source, R.id.tv_act_goodsdetail_saleprice, "field 'tvActGoodsdetailSaleprice'", TextView.class);
    target.tvActGoodsdetailZhe = Utils.findRequiredViewAsType(source, R.id.tv_act_goodsdetail_zhe, "field 'tvActGoodsdetailZhe'", TextView.class);
    // A single lookup serves both the field and the listener; the description names both, so a
    // failure reports which of the two needed the view.
    View view = Utils.findRequiredView(source, R.id.rl_act_goodsdetail_select, "field 'rlActGoodsdetailSelect' and method 'onClick'");
    target.rlActGoodsdetailSelect = Utils.castView(view, R.id.rl_act_goodsdetail_select, "field 'rlActGoodsdetailSelect'", RelativeLayout.class);
    view2131624192 = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before its posted reset
    // has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick, so the activity must tell the views apart by
        // their ids.
        target.onClick(p0);
      }
    });
    target.rbActGoodsdetail = Utils.findRequiredViewAsType(source, R.id.rb_act_goodsdetail, "field 'rbActGoodsdetail'", RatingBar.class);
    target.tvActGoodsdetailContentcount = Utils.findRequiredViewAsType(source, R.id.tv_act_goodsdetail_contentcount, "field 'tvActGoodsdetailContentcount'", TextView.class);
    target.rvActGoodsdetail = Utils.findRequiredViewAsType(source, R.id.rv_act_goodsdetail, "field 'rvActGoodsdetail'", GoodDetailRecycleview.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    view2131624202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_act_goodsdetail_collect, "field 'rlActGoodsdetailCollect' and method 'onClick'");
    target.rlActGoodsdetailCollect = Utils.castView(view, R.id.rl_act_goodsdetail_collect, "field 'rlActGoodsdetailCollect'", RelativeLayout.class);
    view2131624205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_act_goodsdetail_cart, "field 'rlActGoodsdetailCart' and method 'onClick'");
    target.rlActGoodsdetailCart = Utils.castView(view, R.id.rl_act_goodsdetail_cart, "field 'rlActGoodsdetailCart'", RelativeLayout.class);
    view2131624207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlActGoodsdetailHasdata = Utils.findRequiredViewAsType(source, R.id.rl_act_goodsdetail_hasdata, "field 'rlActGoodsdetailHasdata'", RelativeLayout.class);
    target.rlActGoodsdetailLoading = Utils.findRequiredViewAsType(source, R.id.rl_act_goodsdetail_loading, "field 'rlActGoodsdetailLoading'", RelativeLayout.class);
    target.smActGooddetail = Utils.findRequiredViewAsType(source, R.id.sm_act_gooddetail, "field 'smActGooddetail'", SlidingMenu.class);
  }

  /**
   * The order is activity fields first, then the listeners and kept views, and target last.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xbannerActGoodsdetail = null;
    target.tvActGoodsdetailPgdsname = null;
    target.tvActGoodsdetailPgdsename = null;
    target.tvActGoodsdetailShoptxt = null;
    target.pgdstitle = null;
    target.tvActGoodsdetailHyprice = null;
    target.tvActGoodsdetailSaleprice = null;
    target.tvActGoodsdetailZhe = null;
    target.rlActGoodsdetailSelect = null;
    target.rbActGoodsdetail = null;
    target.tvActGoodsdetailContentcount = null;
    target.rvActGoodsdetail = null;
    target.tvMore = null;
    target.rlActGoodsdetailCollect = null;
    target.rlActGoodsdetailCart = null;
    target.rlActGoodsdetailHasdata = null;
    target.rlActGoodsdetailLoading = null;
    target.smActGooddetail = null;

    // The anonymous listener captures target, so removing it stops the view from keeping the
    // activity reachable after unbind.
    view2131624192.setOnClickListener(null);
    view2131624192 = null;
    view2131624202.setOnClickListener(null);
    view2131624202 = null;
    view2131624205.setOnClickListener(null);
    view2131624205 = null;
    view2131624207.setOnClickListener(null);
    view2131624207 = null;

    this.target = null;
  }
}
