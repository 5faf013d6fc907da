/*
 * Connects JiaoyiSuccesfulActivity's six views to the layout and sends clicks on its three buttons
 * to the activity's onClick. The button views are also kept here so that unbind can remove their
 * listeners after it clears the activity's fields. Calling unbind a second time throws.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.MyNestedScrollview;

public class JiaoyiSuccesfulActivity_ViewBinding<T extends JiaoyiSuccesfulActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from the tv_act_jifenshopping view.
   */
  private View view2131624247;

  /**
   * Kept only so that unbind can remove the click listener from the tv_act_jiaoyi_pingjia view.
   */
  private View view2131624249;

  /**
   * Kept only so that unbind can remove the click listener from the tv_act_jiaoyi_goodsdetail
   * view.
   */
  private View view2131624250;

  @UiThread
  public JiaoyiSuccesfulActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvJiaoyisuccessfulJifen = Utils.findRequiredViewAsType(source, R.id.tv_jiaoyisuccessful_jifen, "field 'tvJiaoyisuccessfulJifen'", TextView.class);
    // findRequiredView and castView fail with a message naming the field and the method if the
    // view is missing or has another type.
    view = Utils.findRequiredView(source, R.id.tv_act_jifenshopping, "field 'tvActJifenshopping' and method 'onClick'");
    target.tvActJifenshopping = Utils.castView(view, R.id.tv_act_jifenshopping, "field 'tvActJifenshopping'", TextView.class);
    view2131624247 = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
    // handled, so one tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_act_jiaoyi_pingjia, "field 'tvActJiaoyiPingjia' and method 'onClick'");
    target.tvActJiaoyiPingjia = Utils.castView(view, R.id.tv_act_jiaoyi_pingjia, "field 'tvActJiaoyiPingjia'", TextView.class);
    view2131624249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_act_jiaoyi_goodsdetail, "field 'tvActJiaoyiGoodsdetail' and method 'onClick'");
    target.tvActJiaoyiGoodsdetail = Utils.castView(view, R.id.tv_act_jiaoyi_goodsdetail, "field 'tvActJiaoyiGoodsdetail'", TextView.class);
    view2131624250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.gvActJiaoyisuccess = Utils.findRequiredViewAsType(source, R.id.gv_act_jiaoyisuccess, "field 'gvActJiaoyisuccess'", GridView.class);
    target.scActJiaoyisuccess = Utils.findRequiredViewAsType(source, R.id.sc_act_jiaoyisuccess, "field 'scActJiaoyisuccess'", MyNestedScrollview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvJiaoyisuccessfulJifen = null;
    target.tvActJifenshopping = null;
    target.tvActJiaoyiPingjia = null;
    target.tvActJiaoyiGoodsdetail = null;
    target.gvActJiaoyisuccess = null;
    target.scActJiaoyisuccess = null;

    // The listeners are removed so that these views no longer call a target whose fields were
    // cleared.
    view2131624247.setOnClickListener(null);
    view2131624247 = null;
    view2131624249.setOnClickListener(null);
    view2131624249 = null;
    view2131624250.setOnClickListener(null);
    view2131624250 = null;

    // Clearing target makes a later unbind call throw.
    this.target = null;
  }
}
