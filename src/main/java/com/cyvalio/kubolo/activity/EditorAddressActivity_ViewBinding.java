/*
 * Binds the seven form views into EditorAddressActivity's fields and attaches debounced click
 * listeners to the region row, the default toggle and the save button, all forwarding to the
 * activity's single onClick. The three clicked views are also kept in fields so unbind can detach
 * their listeners. Unbind then nulls every field and throws if called a second time.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;

public class EditorAddressActivity_ViewBinding<T extends EditorAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the region row's listener; the next two fields do the same for
   * the default toggle and the save button.
   */
  private View view2131624165;

  private View view2131624169;

  private View view2131624170;

  @UiThread
  public EditorAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etEditoraddressUsername = Utils.findRequiredViewAsType(source, R.id.et_editoraddress_username, "field 'etEditoraddressUsername'", EditText.class);
    target.etEditoraddressPhone = Utils.findRequiredViewAsType(source, R.id.et_editoraddress_phone, "field 'etEditoraddressPhone'", EditText.class);
    target.tvEditoraddressAddress = Utils.findRequiredViewAsType(source, R.id.tv_editoraddress_address, "field 'tvEditoraddressAddress'", TextView.class);
    // The lookup message names both the field and the onClick method, because a missing view would
    // break both.
    View view = Utils.findRequiredView(source, R.id.rl_editoraddress_address, "field 'rlEditoraddressAddress' and method 'onClick'");
    target.rlEditoraddressAddress = Utils.castView(view, R.id.rl_editoraddress_address, "field 'rlEditoraddressAddress'", RelativeLayout.class);
    view2131624165 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which forwards
    // the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etEditoraddressMoreAddress = Utils.findRequiredViewAsType(source, R.id.et_editoraddress_more_address, "field 'etEditoraddressMoreAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_editoraddress_default, "field 'ivEditoraddressDefault' and method 'onClick'");
    target.ivEditoraddressDefault = Utils.castView(view, R.id.iv_editoraddress_default, "field 'ivEditoraddressDefault'", ImageView.class);
    view2131624169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_editoraddress_save, "field 'tvEditoraddressSave' and method 'onClick'");
    target.tvEditoraddressSave = Utils.castView(view, R.id.tv_editoraddress_save, "field 'tvEditoraddressSave'", TextView.class);
    view2131624170 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etEditoraddressUsername = null;
    target.etEditoraddressPhone = null;
    target.tvEditoraddressAddress = null;
    target.rlEditoraddressAddress = null;
    target.etEditoraddressMoreAddress = null;
    target.ivEditoraddressDefault = null;
    target.tvEditoraddressSave = null;

    // Listeners are cleared before the references are dropped, so the views stop calling into the
    // activity.
    view2131624165.setOnClickListener(null);
    view2131624165 = null;
    view2131624169.setOnClickListener(null);
    view2131624169 = null;
    view2131624170.setOnClickListener(null);
    view2131624170 = null;

    this.target = null;
  }
}
