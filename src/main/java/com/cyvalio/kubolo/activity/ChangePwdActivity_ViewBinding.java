/*
 * Connects ChangePwdActivity's seven view fields to the views inside source and sends clicks on
 * the submit text view to target.onClick. The constructor must run before the activity reads those
 * fields. unbind clears the fields, the click listener and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;

public class ChangePwdActivity_ViewBinding<T extends ChangePwdActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the clicked view so that unbind can remove its listener after the target's field has
   * been nulled.
   */
  private View view2131624132;

  @UiThread
  public ChangePwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlActChangepwdOldpwd = Utils.findRequiredViewAsType(source, R.id.rl_act_changepwd_oldpwd, "field 'rlActChangepwdOldpwd'", RelativeLayout.class);
    target.rlActChangepwdNewpwd = Utils.findRequiredViewAsType(source, R.id.rl_act_changepwd_newpwd, "field 'rlActChangepwdNewpwd'", RelativeLayout.class);
    target.rlActChangepwdNewpwdAgain = Utils.findRequiredViewAsType(source, R.id.rl_act_changepwd_newpwd_again, "field 'rlActChangepwdNewpwdAgain'", RelativeLayout.class);
    // The view is looked up once, then both cast into the field and given the listener.
    // findRequiredView fails with IllegalStateException if the id is absent from source.
    view = Utils.findRequiredView(source, R.id.tv_act_change_success, "field 'tvActChangeSuccess' and method 'onClick'");
    target.tvActChangeSuccess = Utils.castView(view, R.id.tv_act_change_success, "field 'tvActChangeSuccess'", TextView.class);
    view2131624132 = view;
    // DebouncingOnClickListener drops clicks that arrive in the same rapid burst, so a quick
    // double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // If any of these ids is missing from source, or its view has a different type, the lookup
    // throws IllegalStateException naming the field.
    target.etActChangepwdOldpwd = Utils.findRequiredViewAsType(source, R.id.et_act_changepwd_oldpwd, "field 'etActChangepwdOldpwd'", EditText.class);
    target.etActChangepwdNewpwd = Utils.findRequiredViewAsType(source, R.id.et_act_changepwd_newpwd, "field 'etActChangepwdNewpwd'", EditText.class);
    target.etActChangepwdNewpwdAgain = Utils.findRequiredViewAsType(source, R.id.et_act_changepwd_newpwd_again, "field 'etActChangepwdNewpwdAgain'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails here instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlActChangepwdOldpwd = null;
    target.rlActChangepwdNewpwd = null;
    target.rlActChangepwdNewpwdAgain = null;
    target.tvActChangeSuccess = null;
    target.etActChangepwdOldpwd = null;
    target.etActChangepwdNewpwd = null;
    target.etActChangepwdNewpwdAgain = null;

    view2131624132.setOnClickListener(null);
    view2131624132 = null;

    this.target = null;
  }
}
