/*
 * ButterKnife binding for ClassifyHolder: it finds the title TextView and the SonGridview
 * container by id in the row view, and unbind clears both fields and the target.
 */
package com.cyvalio.kubolo.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.SonGridview;

public class ClassifyHolder_ViewBinding<T extends ClassifyHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassifyHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.classifyTitle = Utils.findRequiredViewAsType(source, R.id.classify_title, "field 'classifyTitle'", TextView.class);
    // The container is looked up as a SonGridview, so the view under this id must be of that type
    // or the lookup throws.
    target.classifyGoodsdetailContainer = Utils.findRequiredViewAsType(source, R.id.classify_goodsdetail_container, "field 'classifyGoodsdetailContainer'", SonGridview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classifyTitle = null;
    target.classifyGoodsdetailContainer = null;

    this.target = null;
  }
}
