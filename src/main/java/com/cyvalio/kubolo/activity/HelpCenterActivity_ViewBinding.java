/*
 * Binds HelpCenterActivity's five RelativeLayout rows. Each row is found by id, cast, and given a
 * debouncing click listener that passes the clicked view to target.onClick(View), where the view's
 * id tells the rows apart. The five views are also kept here so unbind() can detach their
 * listeners after the target's fields are nulled. unbind() may run at most once; a second call
 * throws.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;

public class HelpCenterActivity_ViewBinding<T extends HelpCenterActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these five fields holds the same view as the matching target field. They stay set
   * until unbind() so the listeners can be detached after the target drops its references.
   */
  private View rlActHelpcenterNouse1View;

  private View rlActHelpcenterNouse2View;

  private View rlActHelpcenterNouse3View;

  private View rlActHelpcenterNouse4View;

  private View rlActHelpcenterNouse5View;

  @UiThread
  public HelpCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from source, and castView
    // throws if the view is not a RelativeLayout, so a layout missing any row fails when binding.
    view = Utils.findRequiredView(source, R.id.rl_act_helpcenter_nouse1, "field 'rlActHelpcenterNouse1' and method 'onClick'");
    target.rlActHelpcenterNouse1 = Utils.castView(view, R.id.rl_act_helpcenter_nouse1, "field 'rlActHelpcenterNouse1'", RelativeLayout.class);
    rlActHelpcenterNouse1View = view;
    // DebouncingOnClickListener ignores further clicks on every debouncing listener until a posted
    // runnable re-enables them, so a quick double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_act_helpcenter_nouse2, "field 'rlActHelpcenterNouse2' and method 'onClick'");
    target.rlActHelpcenterNouse2 = Utils.castView(view, R.id.rl_act_helpcenter_nouse2, "field 'rlActHelpcenterNouse2'", RelativeLayout.class);
    rlActHelpcenterNouse2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_act_helpcenter_nouse3, "field 'rlActHelpcenterNouse3' and method 'onClick'");
    target.rlActHelpcenterNouse3 = Utils.castView(view, R.id.rl_act_helpcenter_nouse3, "field 'rlActHelpcenterNouse3'", RelativeLayout.class);
    rlActHelpcenterNouse3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_act_helpcenter_nouse4, "field 'rlActHelpcenterNouse4' and method 'onClick'");
    target.rlActHelpcenterNouse4 = Utils.castView(view, R.id.rl_act_helpcenter_nouse4, "field 'rlActHelpcenterNouse4'", RelativeLayout.class);
    rlActHelpcenterNouse4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_act_helpcenter_nouse5, "field 'rlActHelpcenterNouse5' and method 'onClick'");
    target.rlActHelpcenterNouse5 = Utils.castView(view, R.id.rl_act_helpcenter_nouse5, "field 'rlActHelpcenterNouse5'", RelativeLayout.class);
    rlActHelpcenterNouse5View = view;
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
    T target = this.target;
    // this.target is null only after an earlier unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are cleared first so the activity keeps no views after unbinding; the kept
    // view copies below are then used to remove each listener.
    target.rlActHelpcenterNouse1 = null;
    target.rlActHelpcenterNouse2 = null;
    target.rlActHelpcenterNouse3 = null;
    target.rlActHelpcenterNouse4 = null;
    target.rlActHelpcenterNouse5 = null;

    rlActHelpcenterNouse1View.setOnClickListener(null);
    rlActHelpcenterNouse1View = null;
    rlActHelpcenterNouse2View.setOnClickListener(null);
    rlActHelpcenterNouse2View = null;
    rlActHelpcenterNouse3View.setOnClickListener(null);
    rlActHelpcenterNouse3View = null;
    rlActHelpcenterNouse4View.setOnClickListener(null);
    rlActHelpcenterNouse4View = null;
    rlActHelpcenterNouse5View.setOnClickListener(null);
    rlActHelpcenterNouse5View = null;

    this.target = null;
  }
}
