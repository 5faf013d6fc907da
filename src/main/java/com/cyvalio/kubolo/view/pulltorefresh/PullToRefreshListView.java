/*
 * A pull-to-refresh ListView. It creates the inner list with one blank header row and one blank
 * footer row, and it lets the empty view be set through EmptyViewMethodAccessor.
 */
package com.cyvalio.kubolo.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.cyvalio.kubolo.view.pulltorefresh.internal.EmptyViewMethodAccessor;

/**
 * 可下拉刷新、上拉加载的 ListView。
 * 内部 ListView 自带一个空的头部和一个空的尾部，所以 onItemClick 的 position 要减 1 才是数据下标。
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The same attrs as the outer view are passed on, so XML list attributes apply to the
        // inner list.
        ListView listView = new InternalListView(context, attrs);
        listView.setId(android.R.id.list);
        // 头尾各一个空占位
        FrameLayout headerFrame = new FrameLayout(context);
        // Both placeholders are added with null data and marked not selectable, so they cannot be
        // clicked. Each one still counts as a row in getCount and in item positions, which the
        // end-of-list checks in the base class take into account.
        listView.addHeaderView(headerFrame, null, false);
        FrameLayout footerFrame = new FrameLayout(context);
        listView.addFooterView(footerFrame, null, false);
        return listView;
    }

    protected class InternalListView extends ListView implements EmptyViewMethodAccessor {

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            // Calls ListView's own setEmptyView directly.
            super.setEmptyView(emptyView);
        }
    }
}
