package com.cyvalio.kubolo.view.pulltorefresh.internal;

import android.view.View;

/**
 * Allows setting of an internal method declared in {@link android.widget.AdapterView}.
 *
 */
public interface EmptyViewMethodAccessor {

    public void setEmptyViewInternal(View emptyView);

    public void setEmptyView(View emptyView);

}
