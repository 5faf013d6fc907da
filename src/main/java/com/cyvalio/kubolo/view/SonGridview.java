/*
 * A GridView that measures itself at the full height of all its rows, so it can sit inside a
 * scrolling parent without scrolling on its own. Its three touch hooks log the instance through
 * Logger and then pass the event unchanged to GridView.
 */
package com.cyvalio.kubolo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.cyvalio.kubolo.utils.Logger;

public class SonGridview extends GridView {
    public SonGridview(Context context) {
        super(context);
    }

    public SonGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SonGridview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 展开全部内容，便于嵌套在滚动视图中
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Logger.d("onTouchEvent-->" + this);
        return super.onTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Logger.d("onInterceptTouchEvent-->" + this);
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The parent calls dispatch first, then intercept, then touch, so the three log lines show
        // how far each event travels into this view.
        Logger.d("dispatchTouchEvent-->" + this);
        return super.dispatchTouchEvent(ev);
    }
}
