/*
 * Claims vertical drags from its parent. On every ACTION_DOWN it asks the parent not to intercept.
 * During a move it gives up that claim only when the finger moves up while the view can no longer
 * scroll down, leaving the parent free to take over. Every event then continues through normal
 * ScrollView dispatch.
 */
package com.cyvalio.kubolo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ScrollView;

/**
 * SlidingMenu 的第一页。自己还能滚动时独占触摸事件；
 * 滚到底部后继续上拉时交还给外层 SlidingMenu，由它翻到第二页。
 */
public class YsnowScrollViewPageOne extends ScrollView {

    private float mLastY;

    public YsnowScrollViewPageOne(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YsnowScrollViewPageOne(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YsnowScrollViewPageOne(Context context) {
        this(context, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the starting y for the first move delta.
                mLastY = ev.getY();
                if (parent != null) {
                    // Blocks the parent from intercepting this gesture until the claim is given up
                    // below.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: last y 500, now 480: dy = -20, which means the finger moved up.
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                // 手指上移且已到底部: 交给外层
                if (dy < 0 && !canScrollVertically(1) && parent != null) {
                    // After this the parent can intercept the following moves; the block is set
                    // again only at the next ACTION_DOWN.
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
