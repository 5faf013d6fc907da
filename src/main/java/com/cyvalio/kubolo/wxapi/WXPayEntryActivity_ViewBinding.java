/*
 * Binds the views of an order-detail payment screen into the fields of a WXPayEntryActivity and
 * later releases them. The constructor looks each view up by id in a source view, casts it to the
 * field's declared type and stores it on the target; ten of those views also get a debounced click
 * listener that forwards to the target's single onClick method. Each of those ten is also kept in
 * a private field of this class so that unbind can detach its listener. unbind must be called at
 * most once, after binding, and leaves the target with null view fields.
 */
package com.cyvalio.kubolo.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.SonListview;

public class WXPayEntryActivity_ViewBinding<T extends WXPayEntryActivity> implements Unbinder {
  /**
   * The bound activity; it is set in the constructor and cleared at the end of unbind, and that
   * null is how a second unbind call is detected.
   */
  protected T target;

  /**
   * This field and the nine like it each keep one clickable view; only unbind reads them, to
   * remove the listener that was set during binding.
   */
  private View view2131624319;

  private View view2131624320;

  private View view2131624345;

  private View view2131624322;

  private View view2131624323;

  private View view2131624381;

  private View view2131624380;

  private View view2131624321;

  private View view2131624324;

  private View view2131624325;

  /**
   * Must run on the main thread, since it reads the view hierarchy and installs listeners; source
   * is the root that every id is searched under.
   */
  @UiThread
  public WXPayEntryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw View found by id so the same object can be
    // cast into the target field, saved for unbind and given a listener, without a second lookup.
    View view;
    // findRequiredViewAsType fails with an IllegalStateException if the id is missing or the view
    // has another type, and the quoted text names the field in that message, so a layout without
    // one of these ids cannot bind at all.
    target.tvStatu = Utils.findRequiredViewAsType(source, R.id.tv_statu, "field 'tvStatu'", TextView.class);
    target.tvOrderid = Utils.findRequiredViewAsType(source, R.id.tv_orderid, "field 'tvOrderid'", TextView.class);
    target.tvAddressdetailName = Utils.findRequiredViewAsType(source, R.id.tv_addressdetail_name, "field 'tvAddressdetailName'", TextView.class);
    target.tvAddressdetailPhone = Utils.findRequiredViewAsType(source, R.id.tv_addressdetail_phone, "field 'tvAddressdetailPhone'", TextView.class);
    target.tvAddressdetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_addressdetail_address, "field 'tvAddressdetailAddress'", TextView.class);
    // The product list is bound as the project's own SonListview type, so the layout entry for
    // this id must use that class or the cast fails.
    target.listviewProducs = Utils.findRequiredViewAsType(source, R.id.listview_producs, "field 'listviewProducs'", SonListview.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tvYunfei'", TextView.class);
    target.tvRealpuyMoney = Utils.findRequiredViewAsType(source, R.id.tv_realpuy_money, "field 'tvRealpuyMoney'", TextView.class);
    // The description names both the field and the onClick method because this one view serves as
    // a field value and as a click source.
    view = Utils.findRequiredView(source, R.id.bt_dfk_puy, "field 'btDfkPuy' and method 'onClick'");
    // castView only checks and converts the type of the view found above; it does not search
    // again.
    target.btDfkPuy = Utils.castView(view, R.id.bt_dfk_puy, "field 'btDfkPuy'", Button.class);
    // Saved here so unbind can call setOnClickListener(null) on exactly this view later.
    view2131624319 = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread runs the
    // re-enable it posts after the previous one, so a fast double tap reaches onClick once; the
    // listener captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes here with itself as the argument, and that argument is the
        // only thing that tells the shared handler which view fired.
        target.onClick(p0);
      }
    });
    // Binds the second button the same way as the first: field, saved reference, then a listener
    // on the same handler.
    view = Utils.findRequiredView(source, R.id.bt_dfk_cancelorder, "field 'btDfkCancelorder' and method 'onClick'");
    target.btDfkCancelorder = Utils.castView(view, R.id.bt_dfk_cancelorder, "field 'btDfkCancelorder'", Button.class);
    view2131624320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollviewOrderdetail = Utils.findRequiredViewAsType(source, R.id.scrollview_orderdetail, "field 'scrollviewOrderdetail'", ScrollView.class);
    target.tvFlagTime = Utils.findRequiredViewAsType(source, R.id.tv_flag_time, "field 'tvFlagTime'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlYfh = Utils.findRequiredViewAsType(source, R.id.rl_yfh, "field 'rlYfh'", RelativeLayout.class);
    // A RelativeLayout is clickable here too, so the handler can receive a container view, not
    // only buttons.
    view = Utils.findRequiredView(source, R.id.rl_address_wuliu, "field 'rlAddressWuliu' and method 'onClick'");
    target.rlAddressWuliu = Utils.castView(view, R.id.rl_address_wuliu, "field 'rlAddressWuliu'", RelativeLayout.class);
    view2131624345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields like this one get no listener and no saved reference; unbind only nulls them on
    // the target.
    target.rlLiuyan = Utils.findRequiredViewAsType(source, R.id.rl_liuyan, "field 'rlLiuyan'", RelativeLayout.class);
    target.tvLiuyan = Utils.findRequiredViewAsType(source, R.id.tv_liuyan, "field 'tvLiuyan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_qrsh, "field 'btQrsh' and method 'onClick'");
    target.btQrsh = Utils.castView(view, R.id.bt_qrsh, "field 'btQrsh'", Button.class);
    view2131624322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ckwl, "field 'btCkwl' and method 'onClick'");
    target.btCkwl = Utils.castView(view, R.id.bt_ckwl, "field 'btCkwl'", Button.class);
    view2131624323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlDfh = Utils.findRequiredViewAsType(source, R.id.rl_dfh, "field 'rlDfh'", RelativeLayout.class);
    target.rl_dfh_hxzf = Utils.findRequiredViewAsType(source, R.id.rl_dfh_hxzf, "field 'rl_dfh_hxzf'", RelativeLayout.class);
    target.tv_flag_dfk = Utils.findRequiredViewAsType(source, R.id.tv_flag_dfk, "field 'tv_flag_dfk'", TextView.class);
    target.tv_flag_hxzf = Utils.findRequiredViewAsType(source, R.id.tv_flag_hxzf, "field 'tv_flag_hxzf'", TextView.class);
    target.tv__hxzf_money = Utils.findRequiredViewAsType(source, R.id.tv__hxzf_money, "field 'tv__hxzf_money'", TextView.class);
    target.tv_youhq_money = Utils.findRequiredViewAsType(source, R.id.tv_youhq_money, "field 'tv_youhq_money'", TextView.class);
    target.rl_address_info = Utils.findRequiredViewAsType(source, R.id.rl_address_info, "field 'rl_address_info'", RelativeLayout.class);
    target.tv_wuliu_time = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_time, "field 'tv_wuliu_time'", TextView.class);
    target.tv_wuliu_addressdetail = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_addressdetail, "field 'tv_wuliu_addressdetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_shpj, "field 'bt_shpj' and method 'onClick'");
    target.bt_shpj = Utils.castView(view, R.id.bt_shpj, "field 'bt_shpj'", Button.class);
    view2131624321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_zcgm, "field 'bt_zcgm' and method 'onClick'");
    target.bt_zcgm = Utils.castView(view, R.id.bt_zcgm, "field 'bt_zcgm'", Button.class);
    view2131624324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ddgz, "field 'bt_ddgz' and method 'onClick'");
    target.bt_ddgz = Utils.castView(view, R.id.bt_ddgz, "field 'bt_ddgz'", Button.class);
    view2131624325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_flag_puymethod = Utils.findRequiredViewAsType(source, R.id.tv_flag_puymethod, "field 'tv_flag_puymethod'", TextView.class);
    // Bound as a FloatingActionButton, so the layout must use that class for this id; it forwards
    // clicks to the same handler as the buttons.
    view = Utils.findRequiredView(source, R.id.ib_freeluck, "field 'ib_freeluck' and method 'onClick'");
    target.ib_freeluck = Utils.castView(view, R.id.ib_freeluck, "field 'ib_freeluck'", FloatingActionButton.class);
    view2131624380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_freeluck2, "field 'ib_freeluck2' and method 'onClick'");
    target.ib_freeluck2 = Utils.castView(view, R.id.ib_freeluck2, "field 'ib_freeluck2'", FloatingActionButton.class);
    view2131624381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining lookups are plain fields; if any of them fails, the earlier views already have
    // listeners and no unbind exists to clear them.
    target.new_add = Utils.findRequiredViewAsType(source, R.id.new_add, "field 'new_add'", RelativeLayout.class);
    target.coordinatorlayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
    target.rl_moneyinfo = Utils.findRequiredViewAsType(source, R.id.rl_moneyinfo, "field 'rl_moneyinfo'", RelativeLayout.class);
    target.rl_prepayinfo = Utils.findRequiredViewAsType(source, R.id.rl_prepayinfo, "field 'rl_prepayinfo'", RelativeLayout.class);
    target.tv_prepay_jd1 = Utils.findRequiredViewAsType(source, R.id.tv_prepay_jd1, "field 'tv_prepay_jd1'", TextView.class);
    target.tv_prepay_detail1 = Utils.findRequiredViewAsType(source, R.id.tv_prepay_detail1, "field 'tv_prepay_detail1'", TextView.class);
    target.tv_prepay_detail2 = Utils.findRequiredViewAsType(source, R.id.tv_prepay_detail2, "field 'tv_prepay_detail2'", TextView.class);
    target.tv_prepay_jd2 = Utils.findRequiredViewAsType(source, R.id.tv_prepay_jd2, "field 'tv_prepay_jd2'", TextView.class);
    target.tv_prepay_detail3 = Utils.findRequiredViewAsType(source, R.id.tv_prepay_detail3, "field 'tv_prepay_detail3'", TextView.class);
    target.tv_prepay_detail4 = Utils.findRequiredViewAsType(source, R.id.tv_prepay_detail4, "field 'tv_prepay_detail4'", TextView.class);
    target.tv_prepay_detail5 = Utils.findRequiredViewAsType(source, R.id.tv_prepay_detail5, "field 'tv_prepay_detail5'", TextView.class);
    target.tv_prepay_detail6 = Utils.findRequiredViewAsType(source, R.id.tv_prepay_detail6, "field 'tv_prepay_detail6'", TextView.class);
    target.tv_prepay_detail7 = Utils.findRequiredViewAsType(source, R.id.tv_prepay_detail7, "field 'tv_prepay_detail7'", TextView.class);
    target.tv_prepay_detail8 = Utils.findRequiredViewAsType(source, R.id.tv_prepay_detail8, "field 'tv_prepay_detail8'", TextView.class);
    target.tv_prepay_detail9 = Utils.findRequiredViewAsType(source, R.id.tv_prepay_detail9, "field 'tv_prepay_detail9'", TextView.class);
    target.tv_prepay_detail10 = Utils.findRequiredViewAsType(source, R.id.tv_prepay_detail10, "field 'tv_prepay_detail10'", TextView.class);
    target.tv_flag_info = Utils.findRequiredViewAsType(source, R.id.tv_flag_info, "field 'tv_flag_info'", TextView.class);
  }

  /**
   * Subclasses that override this must call it, because the listener and field cleanup happens
   * only here.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing nothing; calls are expected
    // in a one bind, one unbind pairing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views; any code that touches these
    // fields after unbind will get a NullPointerException.
    target.tvStatu = null;
    target.tvOrderid = null;
    target.tvAddressdetailName = null;
    target.tvAddressdetailPhone = null;
    target.tvAddressdetailAddress = null;
    target.listviewProducs = null;
    target.tvMoney = null;
    target.tvYunfei = null;
    target.tvRealpuyMoney = null;
    target.btDfkPuy = null;
    target.btDfkCancelorder = null;
    target.scrollviewOrderdetail = null;
    target.tvFlagTime = null;
    target.tvTime = null;
    target.rlYfh = null;
    target.rlAddressWuliu = null;
    target.rlLiuyan = null;
    target.tvLiuyan = null;
    target.btQrsh = null;
    target.btCkwl = null;
    target.rlDfh = null;
    target.rl_dfh_hxzf = null;
    target.tv_flag_dfk = null;
    target.tv_flag_hxzf = null;
    target.tv__hxzf_money = null;
    target.tv_youhq_money = null;
    target.rl_address_info = null;
    target.tv_wuliu_time = null;
    target.tv_wuliu_addressdetail = null;
    target.bt_shpj = null;
    target.bt_zcgm = null;
    target.bt_ddgz = null;
    target.tv_flag_puymethod = null;
    target.ib_freeluck = null;
    target.ib_freeluck2 = null;
    target.new_add = null;
    target.coordinatorlayout = null;
    target.rl_moneyinfo = null;
    target.rl_prepayinfo = null;
    target.tv_prepay_jd1 = null;
    target.tv_prepay_detail1 = null;
    target.tv_prepay_detail2 = null;
    target.tv_prepay_jd2 = null;
    target.tv_prepay_detail3 = null;
    target.tv_prepay_detail4 = null;
    target.tv_prepay_detail5 = null;
    target.tv_prepay_detail6 = null;
    target.tv_prepay_detail7 = null;
    target.tv_prepay_detail8 = null;
    target.tv_prepay_detail9 = null;
    target.tv_prepay_detail10 = null;
    target.tv_flag_info = null;

    // Removing the listener breaks the link from the view back to the anonymous listener and
    // through it to target, so a view that outlives the activity does not keep it reachable.
    view2131624319.setOnClickListener(null);
    // Each saved view is cleared right after its listener, leaving this object holding no views.
    view2131624319 = null;
    view2131624320.setOnClickListener(null);
    view2131624320 = null;
    view2131624345.setOnClickListener(null);
    view2131624345 = null;
    view2131624322.setOnClickListener(null);
    view2131624322 = null;
    view2131624323.setOnClickListener(null);
    view2131624323 = null;
    view2131624321.setOnClickListener(null);
    view2131624321 = null;
    view2131624324.setOnClickListener(null);
    view2131624324 = null;
    view2131624325.setOnClickListener(null);
    view2131624325 = null;
    view2131624380.setOnClickListener(null);
    view2131624380 = null;
    view2131624381.setOnClickListener(null);
    view2131624381 = null;

    // Cleared last so that the checks above saw a bound target; from here on, unbind throws.
    this.target = null;
  }
}
