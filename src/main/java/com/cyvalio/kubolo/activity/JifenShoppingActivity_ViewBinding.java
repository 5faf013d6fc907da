/*
 * Binds the four annotated views of JifenShoppingActivity to their layout ids and clears them
 * again on unbind. The constructor fills each field with the required view of the matching id and
 * type. unbind nulls those fields and drops the target, so it can run only once per binding.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.ObservableScrollView;
import com.cyvalio.kubolo.view.SonListview;

public class JifenShoppingActivity_ViewBinding<T extends JifenShoppingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JifenShoppingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and the quoted field name appears in that error.
    target.tvActJifenshoppingNum = Utils.findRequiredViewAsType(source, R.id.tv_act_jifenshopping_num, "field 'tvActJifenshoppingNum'", TextView.class);
    target.tvActJifenshoppingSee = Utils.findRequiredViewAsType(source, R.id.tv_act_jifenshopping_see, "field 'tvActJifenshoppingSee'", TextView.class);
    target.jifen_listview = Utils.findRequiredViewAsType(source, R.id.jifen_listview, "field 'jifen_listview'", SonListview.class);
    target.scActJifenshopping = Utils.findRequiredViewAsType(source, R.id.sc_act_jifenshopping, "field 'scActJifenshopping'", ObservableScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing, since target is cleared at the
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvActJifenshoppingNum = null;
    target.tvActJifenshoppingSee = null;
    target.jifen_listview = null;
    target.scActJifenshopping = null;

    this.target = null;
  }
}
