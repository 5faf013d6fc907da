/*
 * Connects a NewMyFragment to the views of its inflated layout and routes their clicks back to it.
 * The constructor looks up each view by id under source and stores it in a field of target. For
 * the clickable views it also attaches a DebouncingOnClickListener that forwards the click to
 * target.onClick(View). unbind() later nulls those same fields, detaches every listener it
 * attached and drops target. The constructor must run first, and unbind() may run only once,
 * because a second call finds target null and throws.
 */
package com.cyvalio.kubolo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.goodsdetail.SlideDetailsLayout;
import com.cyvalio.kubolo.view.SonGridview;

/**
 * T is bounded by NewMyFragment so the binding can write directly into that fragment's fields and
 * call its onClick. Any subclass of the fragment can be passed as target.
 */
public class NewMyFragment_ViewBinding<T extends NewMyFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind(). A null here marks the binding as
   * already released.
   */
  protected T target;

  /**
   * Each private View field below keeps one view that received a click listener, so that unbind()
   * can remove that listener again. Views bound without a listener need no such slot, because
   * unbind() only has to null the fragment field for them.
   */
  private View view2131296828;

  private View view2131296831;

  private View view2131296881;

  private View view2131297159;

  private View view2131297168;

  private View view2131297260;

  private View view2131297263;

  private View view2131297267;

  private View view2131297271;

  private View view2131297275;

  private View view2131297333;

  private View view2131297334;

  private View view2131297336;

  private View view2131297337;

  private View view2131297338;

  /**
   * jfView and kefuView play the same role as the numbered slots, for the views written into
   * target.jf and target.kefu.
   */
  private View jfView;

  private View kefuView;

  private View view2131296812;

  private View view2131296813;

  private View view2131296819;

  @UiThread
  public NewMyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A single local is reused for every lookup. A view that both fills a field and takes a click
    // is found once and then cast, instead of being searched for twice.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_fragment_my_set, "field 'ivFragmentMySet' and method 'onClick'");
    target.ivFragmentMySet = Utils.castView(view, R.id.iv_fragment_my_set, "field 'ivFragmentMySet'", ImageView.class);
    view2131296828 = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until a reset
    // posted to the main thread has run, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same onClick, so that method has to tell
        // the views apart by the View passed in, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fragment_my_mes, "field 'ivFragmentMyMes' and method 'onClick'");
    target.ivFragmentMyMes = Utils.castView(view, R.id.iv_fragment_my_mes, "field 'ivFragmentMyMes'", ImageView.class);
    view2131296831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fragment_my_icon, "field 'ivFragmentMyIcon' and method 'onClick'");
    target.ivFragmentMyIcon = Utils.castView(view, R.id.iv_fragment_my_icon, "field 'ivFragmentMyIcon'", ImageView.class);
    view2131296881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no listener are found and cast in one call. Since nothing is attached to them, no
    // private slot is kept for them.
    target.ivFragmentMyIconDengji = Utils.findRequiredViewAsType(source, R.id.iv_fragment_my_icon_dengji, "field 'ivFragmentMyIconDengji'", ImageView.class);
    target.tvFragmentMyIconHuiyuan = Utils.findRequiredViewAsType(source, R.id.tv_fragment_my_icon_huiyuan, "field 'tvFragmentMyIconHuiyuan'", TextView.class);
    target.tvFragmentMyNickname = Utils.findRequiredViewAsType(source, R.id.tv_fragment_my_nickname, "field 'tvFragmentMyNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fragment_my_integral, "field 'tvFragmentMyIntegral' and method 'onClick'");
    target.tvFragmentMyIntegral = Utils.castView(view, R.id.tv_fragment_my_integral, "field 'tvFragmentMyIntegral'", TextView.class);
    view2131297260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragment_my_allorder, "field 'tvFragmentMyAllorder' and method 'onClick'");
    target.tvFragmentMyAllorder = Utils.castView(view, R.id.tv_fragment_my_allorder, "field 'tvFragmentMyAllorder'", TextView.class);
    view2131297159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFragmentMyDaifukuan = Utils.findRequiredViewAsType(source, R.id.tv_fragment_my_daifukuan, "field 'tvFragmentMyDaifukuan'", TextView.class);
    target.ivFragmentMyNouse1 = Utils.findRequiredViewAsType(source, R.id.iv_fragment_my_nouse1, "field 'ivFragmentMyNouse1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_fragment_my_pay, "field 'rlFragmentMyPay' and method 'onClick'");
    target.rlFragmentMyPay = Utils.castView(view, R.id.rl_fragment_my_pay, "field 'rlFragmentMyPay'", RelativeLayout.class);
    view2131297267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFragmentMyDaifahuo = Utils.findRequiredViewAsType(source, R.id.tv_fragment_my_daifahuo, "field 'tvFragmentMyDaifahuo'", TextView.class);
    target.ivFragmentMyNouse2 = Utils.findRequiredViewAsType(source, R.id.iv_fragment_my_nouse2, "field 'ivFragmentMyNouse2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_fragment_my_send, "field 'rlFragmentMySend' and method 'onClick'");
    target.rlFragmentMySend = Utils.castView(view, R.id.rl_fragment_my_send, "field 'rlFragmentMySend'", RelativeLayout.class);
    view2131297271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFragmentMyDaishouhuo = Utils.findRequiredViewAsType(source, R.id.tv_fragment_my_daishouhuo, "field 'tvFragmentMyDaishouhuo'", TextView.class);
    target.ivFragmentMyNouse3 = Utils.findRequiredViewAsType(source, R.id.iv_fragment_my_nouse3, "field 'ivFragmentMyNouse3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_fragment_my_gain, "field 'rlFragmentMyGain' and method 'onClick'");
    target.rlFragmentMyGain = Utils.castView(view, R.id.rl_fragment_my_gain, "field 'rlFragmentMyGain'", RelativeLayout.class);
    view2131297275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFragmentMyDaipingjia = Utils.findRequiredViewAsType(source, R.id.tv_fragment_my_daipingjia, "field 'tvFragmentMyDaipingjia'", TextView.class);
    target.ivFragmentMyNouse4 = Utils.findRequiredViewAsType(source, R.id.iv_fragment_my_nouse4, "field 'ivFragmentMyNouse4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_fragment_my_evaluate, "field 'rlFragmentMyEvaluate' and method 'onClick'");
    target.rlFragmentMyEvaluate = Utils.castView(view, R.id.rl_fragment_my_evaluate, "field 'rlFragmentMyEvaluate'", RelativeLayout.class);
    view2131297263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fragment_my_coupon, "field 'llFragmentMyCoupon' and method 'onClick'");
    // llFragmentMyCoupon is cast to RelativeLayout, so the element with this id in the layout must
    // be a RelativeLayout or a subclass, or castView throws.
    target.llFragmentMyCoupon = Utils.castView(view, R.id.ll_fragment_my_coupon, "field 'llFragmentMyCoupon'", RelativeLayout.class);
    view2131297168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fragment_my_collect, "field 'rlFragmentMyCollect' and method 'onClick'");
    target.rlFragmentMyCollect = Utils.castView(view, R.id.rl_fragment_my_collect, "field 'rlFragmentMyCollect'", RelativeLayout.class);
    view2131297336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fragment_my_jifenshangcheng, "field 'rlFragmentMyJifenshangcheng' and method 'onClick'");
    target.rlFragmentMyJifenshangcheng = Utils.castView(view, R.id.rl_fragment_my_jifenshangcheng, "field 'rlFragmentMyJifenshangcheng'", RelativeLayout.class);
    view2131297333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFragmentMyHelp = Utils.findRequiredViewAsType(source, R.id.tv_fragment_my_help, "field 'tvFragmentMyHelp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fragment_my_help, "field 'rlFragmentMyHelp' and method 'onClick'");
    target.rlFragmentMyHelp = Utils.castView(view, R.id.rl_fragment_my_help, "field 'rlFragmentMyHelp'", RelativeLayout.class);
    view2131297334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fragment_my_content, "field 'rlFragmentMyContent' and method 'onClick'");
    target.rlFragmentMyContent = Utils.castView(view, R.id.rl_fragment_my_content, "field 'rlFragmentMyContent'", RelativeLayout.class);
    view2131297337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fragment_my_about, "field 'rlFragmentMyAbout' and method 'onClick'");
    target.rlFragmentMyAbout = Utils.castView(view, R.id.rl_fragment_my_about, "field 'rlFragmentMyAbout'", RelativeLayout.class);
    view2131297338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field names jf and kefu do not follow the resource ids, so the message string carries
    // the field name to point at the fragment member.
    view = Utils.findRequiredView(source, R.id.rl_fragment_my_jf, "field 'jf' and method 'onClick'");
    target.jf = Utils.castView(view, R.id.rl_fragment_my_jf, "field 'jf'", RelativeLayout.class);
    jfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fragment_my_kefu, "field 'kefu' and method 'onClick'");
    target.kefu = Utils.castView(view, R.id.rl_fragment_my_kefu, "field 'kefu'", RelativeLayout.class);
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_tj = Utils.findRequiredViewAsType(source, R.id.ll_act_jiaoyi_nouse2, "field 'll_tj'", LinearLayout.class);
    target.gd_tuijian = Utils.findRequiredViewAsType(source, R.id.gd_tuijian, "field 'gd_tuijian'", SonGridview.class);
    target.sv_switch = Utils.findRequiredViewAsType(source, R.id.sv_switch, "field 'sv_switch'", SlideDetailsLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    // view_tj is kept as a plain View, so no cast is made and any view type in the layout is
    // accepted for this id.
    target.view_tj = Utils.findRequiredView(source, R.id.view_tj, "field 'view_tj'");
    target.tv_mse_number = Utils.findRequiredViewAsType(source, R.id.tv_mse_number, "field 'tv_mse_number'", TextView.class);
    // These three views get only a click listener and no target field. Their view is still kept in
    // a private slot so that unbind() can detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_fragment_my_duihuan, "method 'onClick'");
    view2131296812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fragment_my_lotto, "method 'onClick'");
    view2131296813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fragment_my_shangcheng, "method 'onClick'");
    view2131296819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, before any field is touched, because the last step below set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivFragmentMySet = null;
    target.ivFragmentMyMes = null;
    target.ivFragmentMyIcon = null;
    target.ivFragmentMyIconDengji = null;
    target.tvFragmentMyIconHuiyuan = null;
    target.tvFragmentMyNickname = null;
    target.tvFragmentMyIntegral = null;
    target.tvFragmentMyAllorder = null;
    target.tvFragmentMyDaifukuan = null;
    target.ivFragmentMyNouse1 = null;
    target.rlFragmentMyPay = null;
    target.tvFragmentMyDaifahuo = null;
    target.ivFragmentMyNouse2 = null;
    target.rlFragmentMySend = null;
    target.tvFragmentMyDaishouhuo = null;
    target.ivFragmentMyNouse3 = null;
    target.rlFragmentMyGain = null;
    target.tvFragmentMyDaipingjia = null;
    target.ivFragmentMyNouse4 = null;
    target.rlFragmentMyEvaluate = null;
    target.llFragmentMyCoupon = null;
    target.rlFragmentMyCollect = null;
    target.rlFragmentMyJifenshangcheng = null;
    target.tvFragmentMyHelp = null;
    target.rlFragmentMyHelp = null;
    target.rlFragmentMyContent = null;
    target.rlFragmentMyAbout = null;
    target.jf = null;
    target.kefu = null;
    target.ll_tj = null;
    target.gd_tuijian = null;
    target.sv_switch = null;
    target.scrollView = null;
    target.view_tj = null;
    target.tv_mse_number = null;

    // Setting the listener to null drops the anonymous listener, which captures target. The view
    // then no longer keeps the fragment reachable.
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
    view2131296881.setOnClickListener(null);
    view2131296881 = null;
    view2131297260.setOnClickListener(null);
    view2131297260 = null;
    view2131297159.setOnClickListener(null);
    view2131297159 = null;
    view2131297267.setOnClickListener(null);
    view2131297267 = null;
    view2131297271.setOnClickListener(null);
    view2131297271 = null;
    view2131297275.setOnClickListener(null);
    view2131297275 = null;
    view2131297263.setOnClickListener(null);
    view2131297263 = null;
    view2131297168.setOnClickListener(null);
    view2131297168 = null;
    view2131297336.setOnClickListener(null);
    view2131297336 = null;
    view2131297333.setOnClickListener(null);
    view2131297333 = null;
    view2131297334.setOnClickListener(null);
    view2131297334 = null;
    view2131297337.setOnClickListener(null);
    view2131297337 = null;
    view2131297338.setOnClickListener(null);
    view2131297338 = null;
    jfView.setOnClickListener(null);
    jfView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
    view2131296812.setOnClickListener(null);
    view2131296812 = null;
    view2131296813.setOnClickListener(null);
    view2131296813 = null;
    view2131296819.setOnClickListener(null);
    view2131296819 = null;

    // Cleared last so that the null check above detects a repeated call.
    this.target = null;
  }
}
