/*
 * Binds CooloutFragment's mListview to the SonListview with id mListView in the source view, and
 * Utils.findRequiredViewAsType fails if that view is missing or of another type. unbind clears the
 * field and the target, and a second unbind throws IllegalStateException.
 */
package com.cyvalio.kubolo.fragment.newCategory_sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.SonListview;

public class CooloutFragment_ViewBinding<T extends CooloutFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CooloutFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListview'", SonListview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListview = null;

    this.target = null;
  }
}
