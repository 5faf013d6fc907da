/*
 * Connects MyYouhuiQuanActivity's annotated fields to views in the inflated layout and routes taps
 * on the coupon-switch button to its onClick. The constructor looks up each required view, casts
 * it and stores it on the target, and unbind undoes this once.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.SonListview;

public class MyYouhuiQuanActivity_ViewBinding<T extends MyYouhuiQuanActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the button so unbind can remove its click listener.
   */
  private View view2131624486;

  @UiThread
  public MyYouhuiQuanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvActYouhui = Utils.findRequiredViewAsType(source, R.id.rv_act_youhui, "field 'rvActYouhui'", SonListview.class);
    view = Utils.findRequiredView(source, R.id.tv_ct_youhui_over, "field 'tv_ct_youhui_over' and method 'onClick'");
    target.tv_ct_youhui_over = Utils.castView(view, R.id.tv_ct_youhui_over, "field 'tv_ct_youhui_over'", Button.class);
    view2131624486 = view;
    // The debouncing listener filters rapid repeat taps before forwarding to the no-argument
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tv_none_yhq = Utils.findRequiredViewAsType(source, R.id.tv_none_yhq, "field 'tv_none_yhq'", RelativeLayout.class);
    target.yhq_sv = Utils.findRequiredViewAsType(source, R.id.yhq_sv, "field 'yhq_sv'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because the first one ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvActYouhui = null;
    target.tv_ct_youhui_over = null;
    target.tv_none_yhq = null;
    target.yhq_sv = null;

    // The listener is detached before the reference is dropped, so the button no longer calls into
    // the activity.
    view2131624486.setOnClickListener(null);
    view2131624486 = null;

    this.target = null;
  }
}
