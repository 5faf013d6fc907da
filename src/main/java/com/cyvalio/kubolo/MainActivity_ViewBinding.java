/*
 * The constructor looks up the five tab radio buttons in the given view by id and assigns them to
 * the activity's fields, failing if any is missing or has another type. unbind sets those fields
 * back to null.
 */
package com.cyvalio.kubolo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rb_content_fragment_home = Utils.findRequiredViewAsType(source, R.id.rb_content_fragment_home, "field 'rb_content_fragment_home'", RadioButton.class);
    target.rb_content_fragment_classify = Utils.findRequiredViewAsType(source, R.id.rb_content_fragment_classify, "field 'rb_content_fragment_classify'", RadioButton.class);
    target.rb_content_fragment_find = Utils.findRequiredViewAsType(source, R.id.rb_content_fragment_find, "field 'rb_content_fragment_find'", RadioButton.class);
    target.rb_content_fragment_cart = Utils.findRequiredViewAsType(source, R.id.rb_content_fragment_cart, "field 'rb_content_fragment_cart'", RadioButton.class);
    target.rb_content_fragment_my = Utils.findRequiredViewAsType(source, R.id.rb_content_fragment_my, "field 'rb_content_fragment_my'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or any unbind after the target is cleared, throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rb_content_fragment_home = null;
    target.rb_content_fragment_classify = null;
    target.rb_content_fragment_find = null;
    target.rb_content_fragment_cart = null;
    target.rb_content_fragment_my = null;

    // Clearing target is what marks this binding as spent.
    this.target = null;
  }
}
