/*
 * A NestedScrollView with the three usual constructors and nothing added; the shorter ones pass a
 * null attribute set and style 0.
 */
package com.cyvalio.kubolo.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 交易成功页的滚动容器(内含推荐商品网格)
 */
public class MyNestedScrollview extends NestedScrollView {

    public MyNestedScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyNestedScrollview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyNestedScrollview(Context context) {
        this(context, null);
    }
}
