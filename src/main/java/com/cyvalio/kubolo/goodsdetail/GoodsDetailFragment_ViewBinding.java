/*
 * Connects a GoodsDetailFragment to the views of its layout. The constructor looks up each view by
 * resource id under the given view, checks its type and stores it in the matching field of the
 * fragment. unbind later sets every one of those fields back to null. The binding keeps the
 * fragment in target between the two calls, so unbind may run at most once; a second call finds
 * target null and throws. Every lookup is required, so the layout must contain each of these ids,
 * each with a view of the stated class, or construction fails.
 */
package com.cyvalio.kubolo.goodsdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.stx.xhb.xbanner.XBanner;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.SonListview;

/**
 * Generic over T so the same binding works for GoodsDetailFragment and any subclass. The fields it
 * writes must be accessible from this package, which rules out private fields on the fragment.
 */
public class GoodsDetailFragment_ViewBinding<T extends GoodsDetailFragment> implements Unbinder {
  /**
   * Held from construction until unbind, which uses its null state to detect a repeated call.
   */
  protected T target;

  /**
   * Must run on the main thread, as marked by UiThread; source is the view whose subtree holds all
   * the ids looked up below.
   */
  @UiThread
  public GoodsDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view with the given id under source and casts it to the
    // given class. If the id is absent or the view has another type, it throws with the quoted
    // field description in the message, so a renamed id or a changed widget class shows up here
    // and not as a null field later.
    target.vpItemGoodsImg = Utils.findRequiredViewAsType(source, R.id.vp_item_goods_img, "field 'vpItemGoodsImg'", XBanner.class);
    target.fabUpSlide = Utils.findRequiredViewAsType(source, R.id.fab_up_slide, "field 'fabUpSlide'", FloatingActionButton.class);
    // SlideDetailsLayout comes from this package, so it needs no import.
    target.svSwitch = Utils.findRequiredViewAsType(source, R.id.sv_switch, "field 'svSwitch'", SlideDetailsLayout.class);
    target.llPullUp = Utils.findRequiredViewAsType(source, R.id.ll_pull_up, "field 'llPullUp'", LinearLayout.class);
    target.svGoodsInfo = Utils.findRequiredViewAsType(source, R.id.sv_goods_info, "field 'svGoodsInfo'", ScrollView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.pgdstitle = Utils.findRequiredViewAsType(source, R.id.pgdstitle, "field 'pgdstitle'", TextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'tvNewPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    // Field names and ids do not always match: collect is bound to bt_pop_act_goodsdetail_collect
    // and cart to bt_act_goodsdetail_cart, so searching by id will not find the field name.
    target.collect = Utils.findRequiredViewAsType(source, R.id.bt_pop_act_goodsdetail_collect, "field 'collect'", Button.class);
    target.cart = Utils.findRequiredViewAsType(source, R.id.bt_act_goodsdetail_cart, "field 'cart'", Button.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", XLHRatingBar.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", Button.class);
    // listPl is bound as SonListview, so the layout must declare that class for list_pl.
    target.listPl = Utils.findRequiredViewAsType(source, R.id.list_pl, "field 'listPl'", SonListview.class);
    target.noPl = Utils.findRequiredViewAsType(source, R.id.no_pl, "field 'noPl'", TextView.class);
    target.tvActGoodsdetailContentcount = Utils.findRequiredViewAsType(source, R.id.tv_act_goodsdetail_contentcount, "field 'tvActGoodsdetailContentcount'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.rl_prece = Utils.findRequiredViewAsType(source, R.id.rl_prece, "field 'rl_prece'", RelativeLayout.class);
    target.bt_lianxikefu = Utils.findRequiredViewAsType(source, R.id.bt_lianxikefu, "field 'bt_lianxikefu'", Button.class);
    target.gouwuche = Utils.findRequiredViewAsType(source, R.id.gouwuche, "field 'gouwuche'", Button.class);
    target.pjDetail = Utils.findRequiredViewAsType(source, R.id.pj_detail, "field 'pjDetail'", LinearLayout.class);
    target.proOnepic = Utils.findRequiredViewAsType(source, R.id.pro_onepic, "field 'proOnepic'", ImageView.class);
    target.llGuanlianGoods = Utils.findRequiredViewAsType(source, R.id.ll_guanlian_goods, "field 'llGuanlianGoods'", RelativeLayout.class);
    target.llKuanshiContainer = Utils.findRequiredViewAsType(source, R.id.ll_kuanshi_container, "field 'llKuanshiContainer'", RecyclerView.class);
    target.bt_colorsize = Utils.findRequiredViewAsType(source, R.id.bt_colorsize, "field 'bt_colorsize'", RelativeLayout.class);
    target.tv_flag_money = Utils.findRequiredViewAsType(source, R.id.tv_flag_money, "field 'tv_flag_money'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
    target.bt_pop_fx = Utils.findRequiredViewAsType(source, R.id.bt_pop_fx, "field 'bt_pop_fx'", Button.class);
    target.ll_tuijian = Utils.findRequiredViewAsType(source, R.id.ll_tuijian, "field 'll_tuijian'", LinearLayout.class);
    target.ll_tuijian_container = Utils.findRequiredViewAsType(source, R.id.ll_tuijian_container, "field 'll_tuijian_container'", RecyclerView.class);
    target.tv_gdsid = Utils.findRequiredViewAsType(source, R.id.tv_gdsid, "field 'tv_gdsid'", TextView.class);
    // Two bottom bars are bound here: gdsdetail_normalbottom, and gdsdetail_yfbottom below with
    // its five buttons. Both must be present in the layout.
    target.gdsdetail_normalbottom = Utils.findRequiredViewAsType(source, R.id.gdsdetail_normalbottom, "field 'gdsdetail_normalbottom'", RelativeLayout.class);
    target.rl_yf = Utils.findRequiredViewAsType(source, R.id.rl_yf, "field 'rl_yf'", RelativeLayout.class);
    target.tv_yfcentent = Utils.findRequiredViewAsType(source, R.id.tv_yfcentent, "field 'tv_yfcentent'", TextView.class);
    target.tv_yftime = Utils.findRequiredViewAsType(source, R.id.tv_yftime, "field 'tv_yftime'", TextView.class);
    target.gdsdetail_yfbottom = Utils.findRequiredViewAsType(source, R.id.gdsdetail_yfbottom, "field 'gdsdetail_yfbottom'", RelativeLayout.class);
    target.gdsdetail_yfbottom_buynow = Utils.findRequiredViewAsType(source, R.id.gdsdetail_yfbottom_buynow, "field 'gdsdetail_yfbottom_buynow'", Button.class);
    target.gdsdetail_yfbottom_buynowtime = Utils.findRequiredViewAsType(source, R.id.gdsdetail_yfbottom_buynowtime, "field 'gdsdetail_yfbottom_buynowtime'", Button.class);
    target.gdsdetail_yfbottom_lianxikefu = Utils.findRequiredViewAsType(source, R.id.gdsdetail_yfbottom_lianxikefu, "field 'gdsdetail_yfbottom_lianxikefu'", Button.class);
    target.gdsdetail_yfbottom_pop_fx = Utils.findRequiredViewAsType(source, R.id.gdsdetail_yfbottom_pop_fx, "field 'gdsdetail_yfbottom_pop_fx'", Button.class);
    target.gdsdetail_yfbottom_collect = Utils.findRequiredViewAsType(source, R.id.gdsdetail_yfbottom_collect, "field 'gdsdetail_yfbottom_collect'", Button.class);
  }

  /**
   * Marked CallSuper, so an override in a subclass binding must call this method or these fields
   * stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local so the null check and every write below act on the same
    // reference.
    T target = this.target;
    // A repeated unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each field set in the constructor so the fragment no longer holds its views. This list
    // must stay in step with the constructor's, because any field left out keeps its view.
    target.vpItemGoodsImg = null;
    target.fabUpSlide = null;
    target.svSwitch = null;
    target.llPullUp = null;
    target.svGoodsInfo = null;
    target.tvGoodsTitle = null;
    target.subTitle = null;
    target.pgdstitle = null;
    target.tvNewPrice = null;
    target.tvOldPrice = null;
    target.collect = null;
    target.cart = null;
    target.ratingBar = null;
    target.tvMore = null;
    target.listPl = null;
    target.noPl = null;
    target.tvActGoodsdetailContentcount = null;
    target.content = null;
    target.rl_prece = null;
    target.bt_lianxikefu = null;
    target.gouwuche = null;
    target.pjDetail = null;
    target.proOnepic = null;
    target.llGuanlianGoods = null;
    target.llKuanshiContainer = null;
    target.bt_colorsize = null;
    target.tv_flag_money = null;
    target.tv_time = null;
    target.rl_time = null;
    target.bt_pop_fx = null;
    target.ll_tuijian = null;
    target.ll_tuijian_container = null;
    target.tv_gdsid = null;
    target.gdsdetail_normalbottom = null;
    target.rl_yf = null;
    target.tv_yfcentent = null;
    target.tv_yftime = null;
    target.gdsdetail_yfbottom = null;
    target.gdsdetail_yfbottom_buynow = null;
    target.gdsdetail_yfbottom_buynowtime = null;
    target.gdsdetail_yfbottom_lianxikefu = null;
    target.gdsdetail_yfbottom_pop_fx = null;
    target.gdsdetail_yfbottom_collect = null;

    // Cleared last so the check above catches a repeated call, and so this binding no longer holds
    // the fragment.
    this.target = null;
  }
}
