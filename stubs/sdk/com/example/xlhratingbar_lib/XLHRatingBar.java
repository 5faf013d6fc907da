// Stand-in for com.example.xlhratingbar_lib.XLHRatingBar (a star rating view), which no registry
// serves. An inflatable view: a row of stars, the first countSelected of them lit.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 星级评分条: 共 countNum 颗星, 点亮前 countSelected 颗.
 */
public class XLHRatingBar extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFFFF8A00;
    private static final int COLOR_UNSELECTED = 0xFFD5D5D5;

    private int mCountNum = 5;
    private int mCountSelected = 0;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XLHRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        initView();
    }

    public void setCountNum(int countNum) {
        mCountNum = countNum;
        initView();
    }

    public int getCountSelected() {
        return mCountSelected;
    }

    public void setCountSelected(int countSelected) {
        if (countSelected > mCountNum) {
            return;
        }
        mCountSelected = countSelected;
        initView();
    }

    private void initView() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (14 * density);
        int gap = (int) (3 * density);
        for (int i = 0; i < mCountNum; i++) {
            ImageView star = new ImageView(getContext());
            star.setImageDrawable(createStar(size, i < mCountSelected ? COLOR_SELECTED : COLOR_UNSELECTED));
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = gap;
            }
            addView(star, params);
        }
    }

    private static ShapeDrawable createStar(int size, int color) {
        Path path = new Path();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 2 + i * Math.PI / 5;
            double radius = i % 2 == 0 ? 1.0 : 0.4;
            float x = (float) (1 + radius * Math.cos(angle));
            float y = (float) (1 - radius * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 2, 2));
        drawable.getPaint().setColor(color);
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        return drawable;
    }
}
