/*
 * Makes the ViewPager's height follow the content View registered for the current page. Pages
 * register their views with setObjectForPosition. onMeasure measures that view at the pager's
 * inner width with unbounded height, then forces the pager to that height plus padding. A
 * page-change listener calls resetHeight, so each newly selected page triggers a new layout; pages
 * with no registered view keep the incoming measure spec.
 */
package com.cyvalio.kubolo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页内容变化的 ViewPager(放在滚动视图里)。
 * 各页通过 setObjectForPosition 登记自己的内容 View，测量时按当前页的内容高度确定自身高度。
 */
public class CustomViewpager extends ViewPager {

    /**
     * Keyed by page position; registering a position again replaces the earlier view.
     */
    private final Map<Integer, View> mObjs = new HashMap<>();

    public CustomViewpager(Context context) {
        this(context, null);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                resetHeight(position);
            }
        });
    }

    /**
     * 登记第 position 页的内容 View
     */
    public void setObjectForPosition(View view, int position) {
        mObjs.put(position, view);
        // Only the current page affects the size, so registering any other position requests no
        // layout.
        if (position == getCurrentItem()) {
            requestLayout();
        }
    }

    /**
     * 切换页面后按新页面的内容重新测量高度
     */
    public void resetHeight(int position) {
        // requestLayout leads to onMeasure, which reads getCurrentItem() rather than the position
        // argument.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = mObjs.get(getCurrentItem());
        if (view != null) {
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()),
                    MeasureSpec.EXACTLY);
            // An unspecified height lets the content report its full natural height.
            view.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = view.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            // A zero result keeps the incoming spec instead of collapsing the pager to nothing.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
