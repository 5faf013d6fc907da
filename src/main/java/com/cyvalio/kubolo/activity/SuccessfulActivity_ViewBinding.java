/*
 * Attaches SuccessfulActivity's annotated views: it looks each id up in source, stores the typed
 * view on the target, and sends clicks on the three buttons to target.onClick. unbind reverses
 * this by clearing the fields and the listeners, and it may run only once.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.SonGridview;

public class SuccessfulActivity_ViewBinding<T extends SuccessfulActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the bt_jifensc button so unbind can detach its listener.
   */
  private View view2131624468;

  /**
   * Holds the bt_pingjia button so unbind can detach its listener.
   */
  private View view2131624469;

  /**
   * Holds the bt_detail button so unbind can detach its listener.
   */
  private View view2131624470;

  @UiThread
  public SuccessfulActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from the layout or the view has a different
    // type; the description string names the field in that error.
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_jifensc, "field 'btJifensc' and method 'onClick'");
    target.btJifensc = Utils.castView(view, R.id.bt_jifensc, "field 'btJifensc'", Button.class);
    view2131624468 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after an accepted one, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
    });
    view = Utils.findRequiredView(source, R.id.bt_pingjia, "field 'btPingjia' and method 'onClick'");
    target.btPingjia = Utils.castView(view, R.id.bt_pingjia, "field 'btPingjia'", Button.class);
    view2131624469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
    });
    view = Utils.findRequiredView(source, R.id.bt_detail, "field 'btDetail' and method 'onClick'");
    target.btDetail = Utils.castView(view, R.id.bt_detail, "field 'btDetail'", Button.class);
    view2131624470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
    });
    target.gdTuijian = Utils.findRequiredViewAsType(source, R.id.gd_tuijian, "field 'gdTuijian'", SonGridview.class);
    target.ll_act_jiaoyi_nouse2 = Utils.findRequiredViewAsType(source, R.id.ll_act_jiaoyi_nouse2, "field 'll_act_jiaoyi_nouse2'", LinearLayout.class);
    target.sv_flag = Utils.findRequiredViewAsType(source, R.id.sv_flag, "field 'sv_flag'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is cleared at the end, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvJifen = null;
    target.btJifensc = null;
    target.btPingjia = null;
    target.btDetail = null;
    target.gdTuijian = null;
    target.ll_act_jiaoyi_nouse2 = null;
    target.sv_flag = null;

    // Removes the listeners so they no longer hold the activity through target.
    view2131624468.setOnClickListener(null);
    view2131624468 = null;
    view2131624469.setOnClickListener(null);
    view2131624469 = null;
    view2131624470.setOnClickListener(null);
    view2131624470 = null;

    this.target = null;
  }
}
