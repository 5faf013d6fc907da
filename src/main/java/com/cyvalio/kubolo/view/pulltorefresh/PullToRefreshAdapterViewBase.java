/*
 * Gives PullToRefreshBase the list-specific tests for whether the list is scrolled fully to its
 * top or its bottom, which decide whether a drag may pull out the header or footer. It also turns
 * the list's scroll callbacks into a last-item-visible notification. onScroll stores a flag on
 * every scroll step, and onScrollStateChanged reads that flag only when scrolling comes to rest.
 * The listener is therefore called each time the list settles with its end in view, not on every
 * frame.
 */
package com.cyvalio.kubolo.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

/**
 * 可刷新 View 是列表(AbsListView)时的公共部分: 判断是否在顶部/底部，
 * 滚动停止且最后一项可见时回调 OnLastItemVisibleListener。
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private boolean mLastItemVisible;
    private OnLastItemVisibleListener mOnLastItemVisibleListener;

    public PullToRefreshAdapterViewBase(Context context) {
        this(context, null);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The refreshable view already exists here because the superclass constructor created it.
        // If another scroll listener is set on the list later, it replaces this one and both
        // callbacks below stop.
        mRefreshableView.setOnScrollListener(this);
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    /**
     * The "- 1" lets the flag turn true while one trailing row is still off screen. Example:
     * totalItemCount 22, firstVisibleItem 15, visibleItemCount 6 gives 21 >= 21, so the flag is
     * true.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 最后一项(不算底部的空占位)是否可见
        mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && mOnLastItemVisibleListener != null && mLastItemVisible) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        Adapter adapter = mRefreshableView.getAdapter();
        // A list with no adapter, no data or no laid-out rows counts as being at both edges, so an
        // empty list can still be pulled.
        if (adapter == null || adapter.isEmpty() || mRefreshableView.getChildCount() == 0) {
            return true;
        }
        if (mRefreshableView.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = mRefreshableView.getChildAt(0);
        // The first row is fully visible only when its top lies at or below the top padding. A row
        // partly scrolled off has a smaller top, so no pull starts.
        return first.getTop() >= mRefreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        Adapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty() || mRefreshableView.getChildCount() == 0) {
            return true;
        }
        // getCount includes header and footer rows, so this index points at the last row of any
        // kind, not the last data item.
        int lastIndex = mRefreshableView.getCount() - 1;
        if (mRefreshableView.getLastVisiblePosition() < lastIndex) {
            return false;
        }
        View last = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
        // As at the top: the last row's bottom must sit inside the bottom padding, or the list
        // still has room to scroll.
        return last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
    }
}
