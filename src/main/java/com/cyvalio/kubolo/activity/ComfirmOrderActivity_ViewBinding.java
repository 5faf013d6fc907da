/*
 * Binds the confirm-order screen's views into fields of a ComfirmOrderActivity and sends clicks
 * from five of them to its onClick(View) method. The constructor looks up each view by id in the
 * source hierarchy and assigns it to the matching target field. For each clickable view, it also
 * keeps the view in a private field and installs a debouncing listener. unbind undoes all of this:
 * it nulls every target field, removes the five listeners and drops the target. It must run after
 * the constructor, and a second call throws.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;

public class ComfirmOrderActivity_ViewBinding<T extends ComfirmOrderActivity> implements Unbinder {
  /**
   * Doubles as the bound flag: non-null from the constructor until unbind clears it.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener set in the constructor; the four click-view fields
   * below follow the same pattern.
   */
  private View addressClickView;

  private View youhuiClickView;

  private View confirmOrderClickView;

  private View yfinfoInfo3ClickView;

  private View yfinfoUrlClickView;

  @UiThread
  public ComfirmOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvActAddressdetailGoods = Utils.findRequiredViewAsType(source, R.id.rv_act_addressdetail_goods, "field 'rvActAddressdetailGoods'", RecyclerView.class);
    // For a clickable view, the raw View is found first so that one instance is both cast into the
    // field and given a listener. The description names both the field and the method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.rl_act_addressdetail_address, "field 'rlActAddressdetailAddress' and method 'onClick'");
    target.rlActAddressdetailAddress = Utils.castView(view, R.id.rl_act_addressdetail_address, "field 'rlActAddressdetailAddress'", RelativeLayout.class);
    addressClickView = view;
    // The debouncing listener drops a click that arrives too soon after a previous one, then calls
    // doClick. All five listeners forward to the single target.onClick, which must tell the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A plain field binding: no listener, so there is nothing for unbind to detach beyond nulling
    // the field.
    target.tvActAddressMoneyall = Utils.findRequiredViewAsType(source, R.id.tv_act_address_moneyall, "field 'tvActAddressMoneyall'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_act_addressdetail_youhui, "field 'rlActAddressdetailYouhui' and method 'onClick'");
    target.rlActAddressdetailYouhui = Utils.castView(view, R.id.rl_act_addressdetail_youhui, "field 'rlActAddressdetailYouhui'", RelativeLayout.class);
    youhuiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_act_addressdetail_confirmorder, "field 'tvActAddressdetailConfirmorder' and method 'onClick'");
    target.tvActAddressdetailConfirmorder = Utils.castView(view, R.id.tv_act_addressdetail_confirmorder, "field 'tvActAddressdetailConfirmorder'", TextView.class);
    confirmOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddressdetailName = Utils.findRequiredViewAsType(source, R.id.tv_addressdetail_name, "field 'tvAddressdetailName'", TextView.class);
    target.tvAddressdetailPhone = Utils.findRequiredViewAsType(source, R.id.tv_addressdetail_phone, "field 'tvAddressdetailPhone'", TextView.class);
    target.tvAddressdetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_addressdetail_address, "field 'tvAddressdetailAddress'", TextView.class);
    target.goodsPuyMoney = Utils.findRequiredViewAsType(source, R.id.goods_puy_money, "field 'goodsPuyMoney'", TextView.class);
    target.needPuyMoney = Utils.findRequiredViewAsType(source, R.id.need_puy_money, "field 'needPuyMoney'", TextView.class);
    target.tvActAddressdetailYunfei = Utils.findRequiredViewAsType(source, R.id.tv_act_addressdetail_yunfei, "field 'tvActAddressdetailYunfei'", TextView.class);
    target.yhqCanUse = Utils.findRequiredViewAsType(source, R.id.yhq_can_use, "field 'yhqCanUse'", RelativeLayout.class);
    target.tvYhqNumber = Utils.findRequiredViewAsType(source, R.id.tv_yhq_number, "field 'tvYhqNumber'", TextView.class);
    target.yhqStatus = Utils.findRequiredViewAsType(source, R.id.yhq_status, "field 'yhqStatus'", TextView.class);
    target.radiogroup_puymethod = Utils.findRequiredViewAsType(source, R.id.radiogroup_puymethod, "field 'radiogroup_puymethod'", RadioGroup.class);
    target.radiongroup_sendmethod = Utils.findRequiredViewAsType(source, R.id.radiongroup_sendmethod, "field 'radiongroup_sendmethod'", RadioGroup.class);
    target.edText = Utils.findRequiredViewAsType(source, R.id.ed_text, "field 'edText'", EditText.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.tv_puy_t1 = Utils.findRequiredViewAsType(source, R.id.tv_puy_t1, "field 'tv_puy_t1'", TextView.class);
    target.tv_puy_t2 = Utils.findRequiredViewAsType(source, R.id.tv_puy_t2, "field 'tv_puy_t2'", TextView.class);
    target.tv_puy_t3 = Utils.findRequiredViewAsType(source, R.id.tv_puy_t3, "field 'tv_puy_t3'", TextView.class);
    target.tv_puy_t4 = Utils.findRequiredViewAsType(source, R.id.tv_puy_t4, "field 'tv_puy_t4'", TextView.class);
    target.ll_confrim_moneyinfo = Utils.findRequiredViewAsType(source, R.id.ll_confrim_moneyinfo, "field 'll_confrim_moneyinfo'", LinearLayout.class);
    target.ll_confrim_yfinfo = Utils.findRequiredViewAsType(source, R.id.ll_confrim_yfinfo, "field 'll_confrim_yfinfo'", RelativeLayout.class);
    target.rb_hdfk = Utils.findRequiredViewAsType(source, R.id.rb_hdfk, "field 'rb_hdfk'", RadioButton.class);
    target.rb_yiwangtong = Utils.findRequiredViewAsType(source, R.id.rb_yiwangtong, "field 'rb_yiwangtong'", RadioButton.class);
    target.tv_yfinfo_jd1 = Utils.findRequiredViewAsType(source, R.id.tv_yfinfo_jd1, "field 'tv_yfinfo_jd1'", TextView.class);
    target.tv_yfinfo_jd2 = Utils.findRequiredViewAsType(source, R.id.tv_yfinfo_jd2, "field 'tv_yfinfo_jd2'", TextView.class);
    target.tv_yfinfo_info1 = Utils.findRequiredViewAsType(source, R.id.tv_yfinfo_info1, "field 'tv_yfinfo_info1'", TextView.class);
    target.tv_yfinfo_info2 = Utils.findRequiredViewAsType(source, R.id.tv_yfinfo_info2, "field 'tv_yfinfo_info2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_yfinfo_info3, "field 'tv_yfinfo_info3' and method 'onClick'");
    // castView requires the element with this id to be a RelativeLayout, matching the field's
    // declared type rather than its name.
    target.tv_yfinfo_info3 = Utils.castView(view, R.id.tv_yfinfo_info3, "field 'tv_yfinfo_info3'", RelativeLayout.class);
    yfinfoInfo3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_yfinfo_check = Utils.findRequiredViewAsType(source, R.id.iv_yfinfo_check, "field 'iv_yfinfo_check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_yfinfo_url, "field 'tv_yfinfo_url' and method 'onClick'");
    target.tv_yfinfo_url = Utils.castView(view, R.id.tv_yfinfo_url, "field 'tv_yfinfo_url'", TextView.class);
    yfinfoUrlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last lookup; if any earlier one threw, the listeners set so far stay attached and the
    // binding is never returned.
    target.tv_yfinfo_timeinfo = Utils.findRequiredViewAsType(source, R.id.tv_yfinfo_timeinfo, "field 'tv_yfinfo_timeinfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and checking for null makes a second call fail fast instead of working
    // on already-cleared state.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any code in the activity that touches these view fields sees null, so view
    // access must stop once unbind has run.
    target.rvActAddressdetailGoods = null;
    target.rlActAddressdetailAddress = null;
    target.tvActAddressMoneyall = null;
    target.rlActAddressdetailYouhui = null;
    target.tvActAddressdetailConfirmorder = null;
    target.tvAddressdetailName = null;
    target.tvAddressdetailPhone = null;
    target.tvAddressdetailAddress = null;
    target.goodsPuyMoney = null;
    target.needPuyMoney = null;
    target.tvActAddressdetailYunfei = null;
    target.yhqCanUse = null;
    target.tvYhqNumber = null;
    target.yhqStatus = null;
    target.radiogroup_puymethod = null;
    target.radiongroup_sendmethod = null;
    target.edText = null;
    target.scrollview = null;
    target.tv_puy_t1 = null;
    target.tv_puy_t2 = null;
    target.tv_puy_t3 = null;
    target.tv_puy_t4 = null;
    target.ll_confrim_moneyinfo = null;
    target.ll_confrim_yfinfo = null;
    target.rb_hdfk = null;
    target.rb_yiwangtong = null;
    target.tv_yfinfo_jd1 = null;
    target.tv_yfinfo_jd2 = null;
    target.tv_yfinfo_info1 = null;
    target.tv_yfinfo_info2 = null;
    target.tv_yfinfo_info3 = null;
    target.iv_yfinfo_check = null;
    target.tv_yfinfo_url = null;
    target.tv_yfinfo_timeinfo = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that capture target.
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    youhuiClickView.setOnClickListener(null);
    youhuiClickView = null;
    confirmOrderClickView.setOnClickListener(null);
    confirmOrderClickView = null;
    yfinfoInfo3ClickView.setOnClickListener(null);
    yfinfoInfo3ClickView = null;
    yfinfoUrlClickView.setOnClickListener(null);
    yfinfoUrlClickView = null;

    // Cleared last, so the null check above turns any later unbind into an exception.
    this.target = null;
  }
}
