/*
 * Binds AddressActivity's views from its content view: the new-address TextView, whose clicks go
 * through a debouncing listener to target.onClick(View), and the address ListView. unbind() nulls
 * the target's fields, removes the click listener and drops the target, and may run only once.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;

public class AddressActivity_ViewBinding<T extends AddressActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the clickable view so unbind() can still remove its listener after the target's own
   * field has been nulled.
   */
  private View tvActAddressNewaddressView;

  @UiThread
  public AddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and click method in that error.
    view = Utils.findRequiredView(source, R.id.tv_act_address_newaddress, "field 'tvActAddressNewaddress' and method 'onClick'");
    target.tvActAddressNewaddress = Utils.castView(view, R.id.tv_act_address_newaddress, "field 'tvActAddressNewaddress'", TextView.class);
    tvActAddressNewaddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvActAddressAddress = Utils.findRequiredViewAsType(source, R.id.rv_act_address_address, "field 'rvActAddressAddress'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is null only after an earlier unbind(), so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActAddressNewaddress = null;
    target.rvActAddressAddress = null;

    tvActAddressNewaddressView.setOnClickListener(null);
    tvActAddressNewaddressView = null;

    this.target = null;
  }
}
