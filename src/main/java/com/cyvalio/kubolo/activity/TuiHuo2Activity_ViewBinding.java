/*
 * Binds TuiHuo2Activity's spinner, etDanhao field, tvThDz text and et_beizhu field. Only the
 * submit button gets a debouncing listener. unbind nulls the five fields, detaches that listener
 * and clears target, so a second call throws.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;

/**
 * Binds TuiHuo2Activity's views and routes the submit click to target.onClick().
 */
public class TuiHuo2Activity_ViewBinding<T extends TuiHuo2Activity> implements Unbinder {
  protected T target;

  private View view_bt_submit;

  @UiThread
  public TuiHuo2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Plain lookups with no listeners; each must exist under source with the named class or
    // binding fails.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.etDanhao = Utils.findRequiredViewAsType(source, R.id.et_danhao, "field 'etDanhao'", EditText.class);
    target.tvThDz = Utils.findRequiredViewAsType(source, R.id.tv_th_dz, "field 'tvThDz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    view_bt_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Submit is the only clickable view, so onClick takes no argument and the tapped view is
        // dropped.
        target.onClick();
      }
    });
    // Cast to TextView, so an EditText in the layout also passes the check; the target field must
    // accept a TextView.
    target.et_beizhu = Utils.findRequiredViewAsType(source, R.id.et_beizhu, "field 'et_beizhu'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spinner = null;
    target.etDanhao = null;
    target.tvThDz = null;
    target.btSubmit = null;
    target.et_beizhu = null;

    view_bt_submit.setOnClickListener(null);
    view_bt_submit = null;

    this.target = null;
  }
}
