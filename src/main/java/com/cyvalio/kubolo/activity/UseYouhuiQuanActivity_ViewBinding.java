/*
 * Connects UseYouhuiQuanActivity's fields and clicks to its layout. The constructor finds the code
 * field, list and use button in source and assigns them to the target. Clicks on the field and
 * button are forwarded to target.onClick through DebouncingOnClickListener. unbind undoes this by
 * clearing the fields, detaching both listeners and dropping the target; a second call throws.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;

public class UseYouhuiQuanActivity_ViewBinding<T extends UseYouhuiQuanActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view2131624477;

  private View view2131624318;

  @UiThread
  public UseYouhuiQuanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.ed_yhq_number, "field 'edYhqNumber' and method 'onClick'");
    target.edYhqNumber = Utils.castView(view, R.id.ed_yhq_number, "field 'edYhqNumber'", EditText.class);
    view2131624477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvActYouhui = Utils.findRequiredViewAsType(source, R.id.rv_act_youhui, "field 'rvActYouhui'", ListView.class);
    view = Utils.findRequiredView(source, R.id.bt_use, "field 'btUse' and method 'onClick'");
    target.btUse = Utils.castView(view, R.id.bt_use, "field 'btUse'", Button.class);
    view2131624318 = view;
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
    T target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edYhqNumber = null;
    target.rvActYouhui = null;
    target.btUse = null;

    view2131624477.setOnClickListener(null);
    view2131624477 = null;
    view2131624318.setOnClickListener(null);
    view2131624318 = null;

    this.target = null;
  }
}
