/*
 * Fills six view fields of HuanHuo2Activity from its content view. Only the submit button is
 * wired, and its debounced click calls the no-argument target.onClick(), so that handler gets no
 * view to inspect. unbind() nulls those fields, detaches the button's listener and clears target;
 * a second call throws.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;

/**
 * Binds HuanHuo2Activity's views and routes the submit click to target.onClick().
 */
public class HuanHuo2Activity_ViewBinding<T extends HuanHuo2Activity> implements Unbinder {
  protected T target;

  /**
   * Holds the submit button so its listener can be removed in unbind() after target.btSubmit has
   * been nulled.
   */
  private View view_bt_submit;

  @UiThread
  public HuanHuo2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivTuihuo1 = Utils.findRequiredViewAsType(source, R.id.iv_tuihuo_1, "field 'ivTuihuo1'", ImageView.class);
    // et_beizhu is cast only to TextView, so any TextView subtype in the layout, an EditText
    // included, passes this check.
    target.et_beizhu = Utils.findRequiredViewAsType(source, R.id.et_beizhu, "field 'et_beizhu'", TextView.class);
    target.etDanhao = Utils.findRequiredViewAsType(source, R.id.et_danhao, "field 'etDanhao'", EditText.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    view_bt_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvThDz = Utils.findRequiredViewAsType(source, R.id.tv_th_dz, "field 'tvThDz'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null here only on a repeated unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTuihuo1 = null;
    target.et_beizhu = null;
    target.etDanhao = null;
    target.spinner = null;
    target.btSubmit = null;
    target.tvThDz = null;

    view_bt_submit.setOnClickListener(null);
    view_bt_submit = null;

    this.target = null;
  }
}
