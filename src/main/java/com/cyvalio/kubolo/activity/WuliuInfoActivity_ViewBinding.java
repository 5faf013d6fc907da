/*
 * Wires the five view fields of a WuliuInfoActivity from a root view by id, and unbind sets them
 * back to null.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.UnderLineLinearLayout;

public class WuliuInfoActivity_ViewBinding<T extends WuliuInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WuliuInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the id is missing from
    // source or the view is not of the given class.
    target.underlineLayout = Utils.findRequiredViewAsType(source, R.id.underline_layout, "field 'underlineLayout'", UnderLineLinearLayout.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvWuliuName = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_name, "field 'tvWuliuName'", TextView.class);
    target.tvWuliuCode = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_code, "field 'tvWuliuCode'", TextView.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the target reference is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.underlineLayout = null;
    target.ivPic = null;
    target.tvWuliuName = null;
    target.tvWuliuCode = null;
    target.tvNull = null;

    // Dropping the reference releases the activity and marks this binding as spent.
    this.target = null;
  }
}
