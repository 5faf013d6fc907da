/*
 * Connects SettingActivity's change-password, address and clean rows, its member-number text and
 * its quit text to the activity's fields. Taps on the three rows and the quit text go to
 * target.onClick(View). unbind nulls the five fields, removes and drops the four listeners, then
 * clears target, so a second call throws.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;

/**
 * Holds target and the four clickable views between the constructor and unbind.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields keep the clickable views only so unbind can take their listeners off.
   */
  private View rlActSettingChangepwdView;

  private View rlActSettingManageAddressView;

  private View rlActSettingCleanView;

  private View tvActSettingQuitView;

  /**
   * Runs on the UI thread. Under source, the three rows must be RelativeLayouts and the quit and
   * member-number views must be TextViews; otherwise binding fails here rather than at first use.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_act_setting_changepwd, "field 'rlActSettingChangepwd' and method 'onClick'");
    target.rlActSettingChangepwd = Utils.castView(view, R.id.rl_act_setting_changepwd, "field 'rlActSettingChangepwd'", RelativeLayout.class);
    rlActSettingChangepwdView = view;
    // Debouncing listener: a tap arriving before the previous click's reset has run is dropped.
    // The tapped view is passed on so onClick can tell the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_act_setting_manage_address, "field 'rlActSettingManageAddress' and method 'onClick'");
    target.rlActSettingManageAddress = Utils.castView(view, R.id.rl_act_setting_manage_address, "field 'rlActSettingManageAddress'", RelativeLayout.class);
    rlActSettingManageAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_act_setting_clean, "field 'rlActSettingClean' and method 'onClick'");
    target.rlActSettingClean = Utils.castView(view, R.id.rl_act_setting_clean, "field 'rlActSettingClean'", RelativeLayout.class);
    rlActSettingCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound with no listener, so taps on the member number never reach onClick.
    target.tvActSettingMemnum = Utils.findRequiredViewAsType(source, R.id.tv_act_setting_memnum, "field 'tvActSettingMemnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_act_setting_quit, "field 'tvActSettingQuit' and method 'onClick'");
    target.tvActSettingQuit = Utils.castView(view, R.id.tv_act_setting_quit, "field 'tvActSettingQuit'", TextView.class);
    tvActSettingQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws, because the last step clears it.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlActSettingChangepwd = null;
    target.rlActSettingManageAddress = null;
    target.rlActSettingClean = null;
    target.tvActSettingMemnum = null;
    target.tvActSettingQuit = null;

    // Listeners are removed before the references are dropped, so no tap reaches onClick once the
    // target fields are null.
    rlActSettingChangepwdView.setOnClickListener(null);
    rlActSettingChangepwdView = null;
    rlActSettingManageAddressView.setOnClickListener(null);
    rlActSettingManageAddressView = null;
    rlActSettingCleanView.setOnClickListener(null);
    rlActSettingCleanView = null;
    tvActSettingQuitView.setOnClickListener(null);
    tvActSettingQuitView = null;

    this.target = null;
  }
}
