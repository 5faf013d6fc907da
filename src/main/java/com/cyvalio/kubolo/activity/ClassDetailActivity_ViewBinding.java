/*
 * Connects ClassDetailActivity's seven view fields to the views inside source. No click listeners
 * are attached here; the activity sets its own in search(). unbind nulls the same seven fields and
 * the target, and a second call throws IllegalStateException.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.PowerImageView;

public class ClassDetailActivity_ViewBinding<T extends ClassDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClassDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if its id is absent from source or
    // its view has a different type, so the layout must contain all seven views.
    target.ibLeft = Utils.findRequiredViewAsType(source, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    target.sortSearchBtn = Utils.findRequiredViewAsType(source, R.id.sort_search_btn, "field 'sortSearchBtn'", ImageView.class);
    target.categoryHeadEt = Utils.findRequiredViewAsType(source, R.id.category_head_et, "field 'categoryHeadEt'", EditText.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_classdetail, "field 'webView'", WebView.class);
    target.searchBackground = Utils.findRequiredViewAsType(source, R.id.search_background, "field 'searchBackground'", RelativeLayout.class);
    target.classTitleSearchText = Utils.findRequiredViewAsType(source, R.id.class_title_search_text, "field 'classTitleSearchText'", TextView.class);
    // The loading image is bound as PowerImageView, so the view with this id must be of that
    // class.
    target.iv_loading_bg = Utils.findRequiredViewAsType(source, R.id.iv_loading_bg, "field 'iv_loading_bg'", PowerImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibLeft = null;
    target.sortSearchBtn = null;
    target.categoryHeadEt = null;
    target.webView = null;
    target.searchBackground = null;
    target.classTitleSearchText = null;
    target.iv_loading_bg = null;

    this.target = null;
  }
}
