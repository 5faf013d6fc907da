/*
 * Wires the two buttons into TuiHuanHuoActivity's fields and keeps each as a private view so
 * unbind can take its debouncing listener off. unbind nulls both fields, detaches both listeners
 * and clears target, so a second call throws.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;

/**
 * Binds the 退货 and 换货 buttons of activity/TuiHuanHuoActivity and routes both clicks to
 * target.onClick(View).
 */
public class TuiHuanHuoActivity_ViewBinding<T extends TuiHuanHuoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener after the target field is nulled.
   */
  private View view_bt_tuihuo;

  private View view_bt_huanhuo;

  @UiThread
  public TuiHuanHuoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_tuihuo, "field 'btTuihuo' and method 'onClick'");
    target.btTuihuo = Utils.castView(view, R.id.bt_tuihuo, "field 'btTuihuo'", Button.class);
    view_bt_tuihuo = view;
    // Debouncing listener. It passes the tapped view, so onClick tells the two buttons apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_huanhuo, "field 'btHuanhuo' and method 'onClick'");
    target.btHuanhuo = Utils.castView(view, R.id.bt_huanhuo, "field 'btHuanhuo'", Button.class);
    view_bt_huanhuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A null target means unbind already ran; the last step sets it.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btTuihuo = null;
    target.btHuanhuo = null;

    view_bt_tuihuo.setOnClickListener(null);
    view_bt_tuihuo = null;
    view_bt_huanhuo.setOnClickListener(null);
    view_bt_huanhuo = null;

    this.target = null;
  }
}
