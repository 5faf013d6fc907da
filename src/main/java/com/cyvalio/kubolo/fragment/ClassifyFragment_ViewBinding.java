/*
 * Fills ClassifyFragment's four view fields from a root view and nulls them on unbind. It attaches
 * no listeners, so unlike the cart binder it keeps no view handles.
 */
package com.cyvalio.kubolo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.CustomPagerSlidingTab;
import com.cyvalio.kubolo.view.CustomViewpager;

public class ClassifyFragment_ViewBinding<T extends ClassifyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClassifyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has another type, so the layout must
    // contain all four views with matching types.
    target.categoryHeadEt = Utils.findRequiredViewAsType(source, R.id.category_head_et, "field 'categoryHeadEt'", EditText.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.homefragment_body_slidingTab, "field 'slidingTab'", CustomPagerSlidingTab.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.homefragment_body_viewpager, "field 'viewPager'", CustomViewpager.class);
    target.ib_left = Utils.findRequiredViewAsType(source, R.id.ib_left, "field 'ib_left'", ImageButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.categoryHeadEt = null;
    target.slidingTab = null;
    target.viewPager = null;
    target.ib_left = null;

    this.target = null;
  }
}
