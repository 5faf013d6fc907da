/*
 * Binds the two annotated views of DaiPingjiaActivity: the constructor finds each by id in source
 * and assigns it to the target's field, failing if one is missing or of the wrong type.
 */
package com.cyvalio.kubolo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.view.pulltorefresh.PullToRefreshListView;

public class DaiPingjiaActivity_ViewBinding<T extends DaiPingjiaActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DaiPingjiaActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvNoneOrder = Utils.findRequiredViewAsType(source, R.id.tv_none_order, "field 'tvNoneOrder'",
            RelativeLayout.class);
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'",
            PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvNoneOrder = null;
        target.refreshListView = null;

        this.target = null;
    }
}
