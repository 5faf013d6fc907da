/*
 * ButterKnife binding that looks up R.id.mListView in the inflated view and assigns it to
 * mListview; findRequiredViewAsType throws if the view is missing or has another type.
 */
package com.cyvalio.kubolo.fragment.category_sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.SonListview;

public class OriginalityHomeFragment_ViewBinding<T extends OriginalityHomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OriginalityHomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListview'", SonListview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListview = null;

    this.target = null;
  }
}
