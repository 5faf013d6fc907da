/*
 * Binds the order-confirmation screen's views into the target activity's fields and connects four
 * clickable views to the activity's single onClick(View). The constructor looks up each view once
 * in the source tree; ButterKnife's required lookups throw if an id is absent or has the wrong
 * type. unbind() reverses this: it nulls the same fields, detaches the four listeners and drops
 * the target. The four private View fields exist so unbind() can reach the views that got
 * listeners, including one that has no activity field. The constructor must run before unbind(),
 * and unbind() may run only once.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;

public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder{
	/**
	 * Non-null only between construction and unbind(); unbind() reads a null value here as a sign
	 * that it was already called.
	 */
	protected T target;
	/**
	 * These four fields hold the clicked views so unbind() can remove their listeners; three of
	 * them are the same objects as the matching target fields.
	 */
	private View rlActAddressdetailAddressView;
	private View rlActAddressdetailYouhuiView;
	private View tvActAddressdetailConfirmorderView;
	private View rbHbfqView;

	/**
	 * Must run on the UI thread after the layout holding all these ids is in source. If a layout
	 * change drops or retypes a view, the failure shows up here before the activity touches that
	 * view.
	 */
	@UiThread
	public OrderDetailsActivity_ViewBinding(final T target,View source){
		this.target = target;

        target.rvActAddressdetailGoods = Utils.findRequiredViewAsType(source, R.id.rv_act_addressdetail_goods, "field 'rvActAddressdetailGoods'", RecyclerView.class);
        // The description names both the field and the method so a failure message says which
        // binding broke. The view is then cast separately, so one lookup serves both the field and
        // the listener.
        View view = Utils.findRequiredView(source, R.id.rl_act_addressdetail_address, "field 'rlActAddressdetailAddress' and method 'onClick'");
        target.rlActAddressdetailAddress = Utils.castView(view, R.id.rl_act_addressdetail_address, "field 'rlActAddressdetailAddress'", RelativeLayout.class);
        rlActAddressdetailAddressView = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its re-enable
        // post has run, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            // All four listeners call the same method, so the activity's onClick has to tell them
            // apart by the view it receives.
            target.onClick(p0);
          }
        });
        target.tvActAddressMoneyall = Utils.findRequiredViewAsType(source, R.id.tv_act_address_moneyall, "field 'tvActAddressMoneyall'", TextView.class);
        // The local view is reused for each clickable lookup. Its value must be copied to its own
        // field before the next reassignment, or unbind() could not reach the earlier view.
        view = Utils.findRequiredView(source, R.id.rl_act_addressdetail_youhui, "field 'rlActAddressdetailYouhui' and method 'onClick'");
        target.rlActAddressdetailYouhui = Utils.castView(view, R.id.rl_act_addressdetail_youhui, "field 'rlActAddressdetailYouhui'", RelativeLayout.class);
        rlActAddressdetailYouhuiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = Utils.findRequiredView(source, R.id.tv_act_addressdetail_confirmorder, "field 'tvActAddressdetailConfirmorder' and method 'onClick'");
        target.tvActAddressdetailConfirmorder = Utils.castView(view, R.id.tv_act_addressdetail_confirmorder, "field 'tvActAddressdetailConfirmorder'", TextView.class);
        tvActAddressdetailConfirmorderView = view;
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
        // Bound as a plain RelativeLayout with no listener, unlike rlActAddressdetailYouhui.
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
        target.tv_puy_t5 = Utils.findRequiredViewAsType(source, R.id.tv_puy_t5, "field 'tv_puy_t5'", TextView.class);
        // rb_hbfq gets a listener but no target field, so its description mentions only the
        // method. The activity can reach this view only through the argument passed to onClick.
        view = Utils.findRequiredView(source, R.id.rb_hbfq, "method 'onClick'");
        rbHbfqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
	}
	/**
	 * Clears exactly the fields the constructor filled, so the activity holds no views after
	 * unbinding. It then detaches listeners, each of which captures target.
	 */
	@Override
	@CallSuper
	public void unbind(){
		T target = this.target;
		// A second call finds target already null and throws rather than silently doing nothing.
		if(target==null) throw new IllegalStateException("Bindings already cleared.");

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
		target.tv_puy_t5 = null;

		// Each anonymous listener holds the final target captured in the constructor. Removing it
		// stops the views from keeping the activity reachable.
		rlActAddressdetailAddressView.setOnClickListener(null);
		rlActAddressdetailAddressView = null;
		rlActAddressdetailYouhuiView.setOnClickListener(null);
		rlActAddressdetailYouhuiView = null;
		tvActAddressdetailConfirmorderView.setOnClickListener(null);
		tvActAddressdetailConfirmorderView = null;
		rbHbfqView.setOnClickListener(null);
		rbHbfqView = null;

		// Cleared last because it is the value the null check at the top reads.
		this.target = null;
	}
}
