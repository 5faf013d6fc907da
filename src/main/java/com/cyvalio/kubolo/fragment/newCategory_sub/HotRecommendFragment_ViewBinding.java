/*
 * Binds HotRecommendFragment's container field to the SonGridview with id mgridview_mcontainer in
 * the source view, and Utils.findRequiredViewAsType fails if that view is absent or of another
 * type. unbind clears the field and the target, and a second unbind throws IllegalStateException.
 */
package com.cyvalio.kubolo.fragment.newCategory_sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.SonGridview;

public class HotRecommendFragment_ViewBinding<T extends HotRecommendFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HotRecommendFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.mgridview_mcontainer, "field 'container'", SonGridview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;

    this.target = null;
  }
}
