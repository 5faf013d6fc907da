/*
 * Binds TuiHuoActivity's views: two texts, the bt_why and submit buttons, a note field and an
 * image. Taps on the two buttons go through debouncing listeners to target.onClick(View), which
 * receives the tapped view. unbind nulls the six fields, detaches both listeners and clears
 * target, so a second call throws.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;

/**
 * Binds TuiHuoActivity's views and routes the reason and submit clicks to target.onClick(View).
 */
public class TuiHuoActivity_ViewBinding<T extends TuiHuoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach bt_why's listener once the target field is nulled.
   */
  private View view_bt_why;

  private View view_bt_submit;

  @UiThread
  public TuiHuoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Plain lookups without listeners; a missing id or wrong class fails binding here.
    target.tvThDz = Utils.findRequiredViewAsType(source, R.id.tv_th_dz, "field 'tvThDz'", TextView.class);
    target.tvThYb = Utils.findRequiredViewAsType(source, R.id.tv_th_yb, "field 'tvThYb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_why, "field 'bt_why' and method 'onClick'");
    target.bt_why = Utils.castView(view, R.id.bt_why, "field 'bt_why'", Button.class);
    view_bt_why = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share onClick, which gets the tapped view and can branch on its id.
        target.onClick(p0);
      }
    });
    target.etBeizhu = Utils.findRequiredViewAsType(source, R.id.et_beizhu, "field 'etBeizhu'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    view_bt_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The image is bound last with no listener; lookup order does not change the result.
    target.ivTuihuo1 = Utils.findRequiredViewAsType(source, R.id.iv_tuihuo_1, "field 'ivTuihuo1'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvThDz = null;
    target.tvThYb = null;
    target.bt_why = null;
    target.etBeizhu = null;
    target.btSubmit = null;
    target.ivTuihuo1 = null;

    // Listeners come off before the references are dropped, so no tap reaches onClick after the
    // fields are null.
    view_bt_why.setOnClickListener(null);
    view_bt_why = null;
    view_bt_submit.setOnClickListener(null);
    view_bt_submit = null;

    this.target = null;
  }
}
