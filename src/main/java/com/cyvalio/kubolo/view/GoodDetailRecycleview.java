/*
 * Measures a RecyclerView with a very large AT_MOST height, so it reports the full height of all
 * its items inside a scrolling parent. Its own nested scrolling is turned off, so the parent does
 * the scrolling.
 */
package com.cyvalio.kubolo.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 展开全部条目的 RecyclerView，便于嵌套在滚动视图中
 */
public class GoodDetailRecycleview extends RecyclerView {

    public GoodDetailRecycleview(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    public GoodDetailRecycleview(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodDetailRecycleview(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits store the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
