/*
 * Binds a PingjiaActivity's list, scroll view, advice field, submit control and four radio groups
 * to its fields. It routes clicks on the advice EditText and the submit TextView to the activity's
 * onClick(View). Both clickable views are also kept in view2131624410 and view2131624411 so that
 * unbind() can remove their listeners. unbind() nulls every field it set, and a second call
 * throws.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.SonListview;

public class PingjiaActivity_ViewBinding<T extends PingjiaActivity> implements Unbinder {
    protected T target;
    private View view2131624410;
    private View view2131624411;

    @UiThread
    public PingjiaActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.lvActPingjia = Utils.findRequiredViewAsType(source, R.id.lv_act_pingjia, "field 'lvActPingjia'", SonListview.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        View view;
        // The lookup covers both a field and a click target, so the view is fetched once, cast for
        // etAdvice and kept for the listener.
        view = Utils.findRequiredView(source, R.id.et_advice, "field 'etAdvice' and method 'onClick'");
        target.etAdvice = Utils.castView(view, R.id.et_advice, "field 'etAdvice'", EditText.class);
        view2131624410 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches
        // target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, so one onClick(View) on the activity serves
                // both etAdvice and submit and must tell them apart itself.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_act_pingjia_submit, "field 'submit' and method 'onClick'");
        target.submit = Utils.castView(view, R.id.tv_act_pingjia_submit, "field 'submit'", TextView.class);
        view2131624411 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These radio groups are only bound as fields; no listeners are attached to them here.
        target.rgGouwupj = Utils.findRequiredViewAsType(source, R.id.rg_gouwupj, "field 'rgGouwupj'", RadioGroup.class);
        target.rgFahuopj = Utils.findRequiredViewAsType(source, R.id.rg_fahuopj, "field 'rgFahuopj'", RadioGroup.class);
        target.rgKehupj = Utils.findRequiredViewAsType(source, R.id.rg_kehupj, "field 'rgKehupj'", RadioGroup.class);
        target.rgKuaidipj = Utils.findRequiredViewAsType(source, R.id.rg_kuaidipj, "field 'rgKuaidipj'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // this.target is nulled at the end, so calling unbind() twice throws here rather than
        // touching already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lvActPingjia = null;
        target.scrollview = null;
        target.etAdvice = null;
        target.submit = null;
        target.rgGouwupj = null;
        target.rgFahuopj = null;
        target.rgKehupj = null;
        target.rgKuaidipj = null;

        // Both listeners capture target, so removing them stops the views from keeping the
        // activity reachable.
        view2131624410.setOnClickListener(null);
        view2131624410 = null;
        view2131624411.setOnClickListener(null);
        view2131624411 = null;

        this.target = null;
    }
}
