/*
 * Binds an OrderPuyActivity's views to its fields and forwards clicks on the bt_use button to the
 * activity's no-argument onClick(). The constructor looks up each required view under source by id
 * and type and stores it on target. The button view is also kept in view2131624318 so that
 * unbind() can detach its listener. unbind() clears every reference it set, and a second call
 * throws.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;

public class OrderPuyActivity_ViewBinding<T extends OrderPuyActivity> implements Unbinder {
    protected T target;
    private View view2131624318;

    @UiThread
    public OrderPuyActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent under source or the view is not a
        // TextView, so a layout without any of these ids fails here at bind time rather than later
        // with a null field.
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvMethod = Utils.findRequiredViewAsType(source, R.id.tv_method, "field 'tvMethod'", TextView.class);
        target.tv_flag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tv_flag'", TextView.class);
        target.tv_flag_money = Utils.findRequiredViewAsType(source, R.id.tv_flag_money, "field 'tv_flag_money'", TextView.class);
        target.tv_ts1 = Utils.findRequiredViewAsType(source, R.id.tv_ts1, "field 'tv_ts1'", TextView.class);
        target.tv_ts2 = Utils.findRequiredViewAsType(source, R.id.tv_ts2, "field 'tv_ts2'", TextView.class);
        target.tv_ts3 = Utils.findRequiredViewAsType(source, R.id.tv_ts3, "field 'tv_ts3'", TextView.class);
        View view;
        // The button is looked up once as a plain View and then cast, so the same instance serves
        // both as the bt_use field and as the view holding the click listener.
        view = Utils.findRequiredView(source, R.id.bt_use, "field 'bt_use' and method 'onClick'");
        target.bt_use = Utils.castView(view, R.id.bt_use, "field 'bt_use'", Button.class);
        view2131624318 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on bt_use calls
        // target.onClick() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind(), so this guard turns a second unbind() into an
        // IllegalStateException instead of a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvNumber = null;
        target.tvMoney = null;
        target.tvMethod = null;
        target.tv_flag = null;
        target.tv_flag_money = null;
        target.tv_ts1 = null;
        target.tv_ts2 = null;
        target.tv_ts3 = null;
        target.bt_use = null;

        // Removing the listener drops the anonymous class, which captures target, so the button no
        // longer keeps the activity reachable.
        view2131624318.setOnClickListener(null);
        view2131624318 = null;

        this.target = null;
    }
}
