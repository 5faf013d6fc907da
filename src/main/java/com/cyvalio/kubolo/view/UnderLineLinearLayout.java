/*
 * Draws a timeline behind the children of a vertical LinearLayout. onDraw draws one vertical line
 * at a fixed left offset, from the dot of the first child to the dot of the last. It then draws a
 * dot beside each visible child, a larger colored one for child 0. The constructor forces vertical
 * orientation, enables drawing and widens the left padding so the children start to the right of
 * the line.
 */
package com.cyvalio.kubolo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 物流时间轴: 竖直排列的子View左侧画一条竖线，每个子View旁一个圆点，第一个(最新)圆点高亮。
 */
public class UnderLineLinearLayout extends LinearLayout {

    private static final int LINE_COLOR = Color.parseColor("#dddddd");
    private static final int POINT_COLOR = Color.parseColor("#cccccc");
    private static final int FIRST_POINT_COLOR = Color.parseColor("#f55e14");

    private final Paint mLinePaint;
    private final Paint mPointPaint;
    /** 竖线距左边的距离 */
    private final int mLineMarginLeft;
    /** 圆点中心距子View顶部的距离 */
    private final int mPointMarginTop;
    private final int mPointRadius;
    private final int mFirstPointRadius;

    public UnderLineLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        // A ViewGroup skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // The dp values are converted to pixels by truncation. At density 2 the line sits 40 px
        // from the left, each dot 36 px below its child's top, and the radii are 8 px and 12 px.
        mLineMarginLeft = (int) (20 * density);
        mPointMarginTop = (int) (18 * density);
        mPointRadius = (int) (4 * density);
        mFirstPointRadius = (int) (6 * density);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(LINE_COLOR);
        // The line is at least 1 px wide even on low-density screens.
        mLinePaint.setStrokeWidth(Math.max(1, density));
        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointPaint.setStyle(Paint.Style.FILL);

        // 子View右移，给时间轴留出位置
        int timeLineWidth = (int) (40 * density);
        // The padding is only ever raised, so a larger padding from XML is kept; 40 dp leaves room
        // for the line at 20 dp and its dots.
        if (getPaddingLeft() < timeLineWidth) {
            setPadding(timeLineWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    public UnderLineLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderLineLinearLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        View first = getChildAt(0);
        View last = getChildAt(count - 1);
        float x = mLineMarginLeft;
        // The line uses the first and last children whatever their visibility; with a single child
        // it has zero length.
        canvas.drawLine(x, first.getTop() + mPointMarginTop, x, last.getTop() + mPointMarginTop, mLinePaint);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            float y = child.getTop() + mPointMarginTop;
            // Only index 0 is highlighted, so if the first child is GONE no highlighted dot is
            // drawn.
            if (i == 0) {
                mPointPaint.setColor(FIRST_POINT_COLOR);
                canvas.drawCircle(x, y, mFirstPointRadius, mPointPaint);
            } else {
                mPointPaint.setColor(POINT_COLOR);
                canvas.drawCircle(x, y, mPointRadius, mPointPaint);
            }
        }
    }
}
