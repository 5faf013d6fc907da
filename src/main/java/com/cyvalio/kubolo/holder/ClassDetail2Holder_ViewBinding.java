package com.cyvalio.kubolo.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;

/**
 * ButterKnife binding for ClassDetail2Holder (layout item_classdetail_2). Every view is required,
 * so a missing id or wrong type fails at bind time, with the field name in the message.
 */
public class ClassDetail2Holder_ViewBinding<T extends ClassDetail2Holder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassDetail2Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivItemAtRecommendedIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_at_recommended_icon, "field 'ivItemAtRecommendedIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once. A second call throws because the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivItemAtRecommendedIcon = null;
    target.title = null;
    target.subTitle = null;
    target.price = null;

    this.target = null;
  }
}
