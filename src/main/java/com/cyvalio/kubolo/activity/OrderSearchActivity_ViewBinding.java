/*
 * Connects OrderSearchActivity to its layout. The constructor looks up each id in source and
 * stores the view in the matching target field. For nine of them it also keeps the view in a
 * private field and installs a debouncing listener that passes the tapped view to
 * target.onClick(View). unbind undoes this in a fixed order: it nulls the eleven target fields,
 * detaches and drops the nine listeners, then clears target. It may run once, and the activity
 * must not use these fields after it.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;

/**
 * Binds OrderSearchActivity's search bar, the seven status buttons and the history block, and
 * routes the nine clicks to target.onClick(View).
 */
public class OrderSearchActivity_ViewBinding<T extends OrderSearchActivity> implements Unbinder {
  /**
   * Set in the constructor and non-null until unbind, which uses null to reject a second call.
   */
  protected T target;

  /**
   * Each view_* field holds one clickable view only so unbind can remove its listener. unbind
   * nulls the target's own field first, so that field is no longer available for this.
   */
  private View view_bt_order_all;

  private View view_bt_order_ywc;

  private View view_bt_order_jxz;

  private View view_bt_order_yqx;

  private View view_bt_order_all_ls;

  private View view_bt_order_ywc_ls;

  private View view_bt_order_yqx_ls;

  private View view_ib_left;

  private View view_class_title_search_text;

  /**
   * Runs on the UI thread. Every id must exist under source with the expected widget class;
   * otherwise the lookup or cast fails here instead of at first use.
   */
  @UiThread
  public OrderSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One scratch variable is reused for each clickable view: found, cast into the target field,
    // remembered, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onClick'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    view_ib_left = view;
    // The debouncing listener drops a tap that comes before the previous click's reset has run, so
    // a quick double tap reaches onClick once. The tapped view is passed on so onClick can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain field, bound with no listener.
    target.categoryHeadEt = Utils.findRequiredViewAsType(source, R.id.category_head_et, "field 'categoryHeadEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.class_title_search_text, "field 'classTitleSearchText' and method 'onClick'");
    target.classTitleSearchText = Utils.castView(view, R.id.class_title_search_text, "field 'classTitleSearchText'", Button.class);
    view_class_title_search_text = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_all, "field 'bt_order_all' and method 'onClick'");
    target.bt_order_all = Utils.castView(view, R.id.bt_order_all, "field 'bt_order_all'", Button.class);
    view_bt_order_all = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_ywc, "field 'bt_order_ywc' and method 'onClick'");
    target.bt_order_ywc = Utils.castView(view, R.id.bt_order_ywc, "field 'bt_order_ywc'", Button.class);
    view_bt_order_ywc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_jxz, "field 'bt_order_jxz' and method 'onClick'");
    target.bt_order_jxz = Utils.castView(view, R.id.bt_order_jxz, "field 'bt_order_jxz'", Button.class);
    view_bt_order_jxz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_yqx, "field 'bt_order_yqx' and method 'onClick'");
    target.bt_order_yqx = Utils.castView(view, R.id.bt_order_yqx, "field 'bt_order_yqx'", Button.class);
    view_bt_order_yqx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_all_ls, "field 'bt_order_all_ls' and method 'onClick'");
    target.bt_order_all_ls = Utils.castView(view, R.id.bt_order_all_ls, "field 'bt_order_all_ls'", Button.class);
    view_bt_order_all_ls = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_ywc_ls, "field 'bt_order_ywc_ls' and method 'onClick'");
    target.bt_order_ywc_ls = Utils.castView(view, R.id.bt_order_ywc_ls, "field 'bt_order_ywc_ls'", Button.class);
    view_bt_order_ywc_ls = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound with no listener between two clickable buttons; the order of lookups does not change
    // the result.
    target.ll_lsdd = Utils.findRequiredViewAsType(source, R.id.ll_lsdd, "field 'll_lsdd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_order_yqx_ls, "field 'bt_order_yqx_ls' and method 'onClick'");
    target.bt_order_yqx_ls = Utils.castView(view, R.id.bt_order_yqx_ls, "field 'bt_order_yqx_ls'", Button.class);
    view_bt_order_yqx_ls = view;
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
    // Reads target once into a local. Since the last step sets this.target to null, a second
    // unbind throws here.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibLeft = null;
    target.categoryHeadEt = null;
    target.classTitleSearchText = null;
    target.bt_order_all = null;
    target.bt_order_ywc = null;
    target.bt_order_jxz = null;
    target.bt_order_yqx = null;
    target.bt_order_all_ls = null;
    target.bt_order_ywc_ls = null;
    target.ll_lsdd = null;
    target.bt_order_yqx_ls = null;

    // Removing each listener before dropping the reference stops a later tap from calling onClick
    // on an activity whose view fields are already null.
    view_bt_order_all.setOnClickListener(null);
    view_bt_order_all = null;
    view_bt_order_ywc.setOnClickListener(null);
    view_bt_order_ywc = null;
    view_bt_order_jxz.setOnClickListener(null);
    view_bt_order_jxz = null;
    view_bt_order_yqx.setOnClickListener(null);
    view_bt_order_yqx = null;
    view_bt_order_all_ls.setOnClickListener(null);
    view_bt_order_all_ls = null;
    view_bt_order_ywc_ls.setOnClickListener(null);
    view_bt_order_ywc_ls = null;
    view_bt_order_yqx_ls.setOnClickListener(null);
    view_bt_order_yqx_ls = null;
    view_ib_left.setOnClickListener(null);
    view_ib_left = null;
    view_class_title_search_text.setOnClickListener(null);
    view_class_title_search_text = null;

    // Marks the binding spent for the check at the top.
    this.target = null;
  }
}
