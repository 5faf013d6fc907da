/*
 * Connects MyJifenActivity's list, swipe layout and empty-view fields to views in a layout, and
 * releases them on unbind.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;

public class MyJifenActivity_ViewBinding<T extends MyJifenActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyJifenActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rvActMyjifenJifen = Utils.findRequiredViewAsType(source, R.id.rv_act_myjifen_jifen, "field 'rvActMyjifenJifen'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.tv_none_order = Utils.findRequiredViewAsType(source, R.id.tv_none_order, "field 'tv_none_order'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.rvActMyjifenJifen = null;
        target.swipeLayout = null;
        target.tv_none_order = null;

        this.target = null;
    }
}
