/*
 * Reserves a fixed gap below every item in getItemOffsets and fills that gap with a light gray
 * rectangle in onDraw, across the list's padded width.
 */
package com.cyvalio.kubolo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表的分割线: 每个条目下方画一条浅灰色的线。
 * 第二个参数是分割线的高度(dp)。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    private final int mDividerHeight;

    public RecycleViewDivider(Context context, int dividerHeight) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding, at least 1 px. Example: 1 dp at density 2.75 gives
        // (int)(2.75 + 0.5) = 3.
        mDividerHeight = Math.max(1, (int) (dividerHeight * density + 0.5f));
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#f1f1f1"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the gap at its bottom, the last one included.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line stays inside the RecyclerView's left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts at the item's bottom plus its margin and follows translationY, so the line
            // moves with items that are animating.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + mDividerHeight;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
