/*
 * Keeps vertical drags inside the web page by default and hands them back to the parent only when
 * the page is at its top and the finger moves down. On ACTION_DOWN it asks the parent not to
 * intercept, and each move compares against the previous Y. canScrollVertically reports the page's
 * real scroll room so a parent can check it before taking over.
 */
package com.cyvalio.kubolo.goodsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.tencent.smtt.sdk.WebView;

/**
 * SlideDetailsLayout 下半页的网页。网页还能向上滚时自己处理拖动；
 * 已在顶部且手指下拉时，把事件交还给外层，由外层收起详情页。
 */
public class ItemWebView extends WebView {

    /**
     * Y of the previous touch event, updated on every move, so dy is a per-event delta rather than
     * the distance since the down.
     */
    private float mLastY;

    public ItemWebView(Context context) {
        super(context);
    }

    public ItemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                // dy > 0 means the finger moved down. With scrollY at 0 the page cannot scroll
                // further up, so the parent may intercept again, e.g. Y going from 400 to 410 at
                // scrollY 0.
                if (dy > 0 && getWebScrollY() <= 0 && parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * X5 的 WebView 是包着真正网页的 FrameLayout，外层只能通过这里知道网页能否继续滚动
     */
    @Override
    public boolean canScrollVertically(int direction) {
        int scrollY = getWebScrollY();
        if (direction < 0) {
            return scrollY > 0;
        }
        // Range is the content height scaled to pixels minus the visible height; content 1000 at
        // scale 2 in an 1800-pixel view gives 200.
        int range = (int) (getContentHeight() * getScale()) - getHeight();
        return scrollY < range;
    }
}
