/*
 * Shows a horizontal tab strip bound to a ViewPager. setViewPager must come first, because
 * notifyDataSetChanged reads mPager; it fills a LinearLayout inside this scroll view with one
 * TextView per adapter page. A PageListener on the pager updates mCurrentPosition and
 * mCurrentPositionOffset: onDraw uses them to slide the indicator between tabs, and scrollToChild
 * uses them to keep the active tab centered. Page selection recolors the tab text, and onMeasure
 * switches the tabs between equal weights and content widths depending on whether they fit.
 */
package com.cyvalio.kubolo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalio.kubolo.R;

/**
 * ViewPager 的标签栏: 每页一个标签(文字取自 adapter.getPageTitle)，
 * 下划线跟随页面滑动，点击标签切换到对应页。标签放得下时平分宽度，放不下时可横向滚动。
 */
public class CustomPagerSlidingTab extends HorizontalScrollView {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint;
    private final Paint mUnderlinePaint;
    private final int mIndicatorHeight;
    private final int mUnderlineHeight;
    private final int mTabPadding;
    private final int mTextColor;
    private final int mSelectedTextColor;

    /**
     * Assigned by setViewPager and null before that, so notifyDataSetChanged cannot run earlier.
     */
    private ViewPager mPager;
    private int mTabCount;
    /**
     * The page at the left of the current scroll, as reported by onPageScrolled; together with the
     * offset it places the indicator.
     */
    private int mCurrentPosition;
    /**
     * Fraction from 0 to 1 of the way from mCurrentPosition to the next page.
     */
    private float mCurrentPositionOffset;
    /**
     * The page whose tab text uses the selected color; during a swipe it can differ from
     * mCurrentPosition.
     */
    private int mSelectedPosition;

    public CustomPagerSlidingTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the container to the full width of the scroll view, so that weighted tabs
        // share all of it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; clearing this flag lets the line and the indicator
        // be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorHeight = getResources().getDimensionPixelSize(R.dimen.sdk_tab_indicator_height);
        // Clamped to at least 1 px, so the bottom line stays visible even when the dimension
        // resolves to 0.
        mUnderlineHeight = Math.max(1, getResources().getDimensionPixelSize(R.dimen.sdk_tab_underline_height));
        mTabPadding = getResources().getDimensionPixelSize(R.dimen.sdk_tab_padding);
        mTextColor = ContextCompat.getColor(context, R.color.sdk_tab_text);
        mSelectedTextColor = ContextCompat.getColor(context, R.color.sdk_tab_text_selected);

        mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndicatorPaint.setStyle(Paint.Style.FILL);
        // The indicator takes the selected text color, so it matches the active tab.
        mIndicatorPaint.setColor(mSelectedTextColor);
        mUnderlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnderlinePaint.setStyle(Paint.Style.FILL);
        mUnderlinePaint.setColor(ContextCompat.getColor(context, R.color.sdk_tab_underline));
    }

    public CustomPagerSlidingTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPagerSlidingTab(Context context) {
        this(context, null);
    }

    /**
     * The adapter check runs before the listener is added, so a pager without an adapter gets no
     * listener. Each call registers a new PageListener on the given pager.
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    /**
     * 按 adapter 重新生成标签
     */
    public void notifyDataSetChanged() {
        // The tabs are rebuilt from scratch, so the tab views and their click handlers follow the
        // adapter's current count.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        mTabCount = adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null page title is shown as an empty tab.
            addTab(i, title == null ? "" : title);
        }
        // Indicator and selection restart at the pager's current item with no offset, because no
        // scroll event has arrived yet for the new tabs.
        mCurrentPosition = mPager.getCurrentItem();
        mSelectedPosition = mCurrentPosition;
        mCurrentPositionOffset = 0;
        updateTabStyles();
        invalidate();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        // The size is in sp, so it follows the user's font scale.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position sends each tab to the page it was built for; the pager's
                // listener then updates the selection and the indicator.
                mPager.setCurrentItem(position);
            }
        });
        // 平分宽度(放不下时按内容宽度，可滚动)
        mTabsContainer.addView(tab, position,
                new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass fixes this view's own width, which is the space the tabs must fit into.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTabCount == 0) {
            return;
        }
        int myWidth = getMeasuredWidth();
        int childWidth = 0;
        for (int i = 0; i < mTabCount; i++) {
            View tab = mTabsContainer.getChildAt(i);
            // Each tab is measured without limits to get its natural text width plus padding,
            // whatever its current weight.
            tab.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            childWidth += tab.getMeasuredWidth();
        }
        // Example: a 360 px strip with three tabs of 100 px (300 in total) fits, so each tab gets
        // weight 1 and shares the width at 120 px. Five such tabs (500 px) do not fit, so each
        // keeps its own 100 px and the strip scrolls.
        float weight = childWidth <= myWidth ? 1.0f : 0f;
        boolean changed = false;
        for (int i = 0; i < mTabCount; i++) {
            View tab = mTabsContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
            int width = weight > 0 ? 0 : LayoutParams.WRAP_CONTENT;
            // The params are touched only when the mode actually flips, so the second measure runs
            // only then.
            if (lp.weight != weight || lp.width != width) {
                lp.weight = weight;
                lp.width = width;
                changed = true;
            }
        }
        if (changed) {
            // Measures again so the container lays out the tabs with the new weights.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing is skipped in the layout editor and when there are no tabs.
        if (isInEditMode() || mTabCount == 0) {
            return;
        }
        // The bottom line spans the whole container, which can be wider than this view when the
        // tabs scroll.
        int height = getHeight();
        // 底部整条细线
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mUnderlinePaint);

        // 当前标签下的指示线，滑动时向下一个标签过渡
        View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
        // Guards against a position that has no tab view.
        if (currentTab == null) {
            return;
        }
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // Moves linearly between the edges of the current tab and the next. Example: current tab
        // 0..120, next 120..240, offset 0.25: left = 0.25*120 + 0.75*0 = 30, right = 0.25*240 +
        // 0.75*120 = 150. The last tab has no next tab, so it is skipped.
        if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabCount - 1) {
            View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
            left = mCurrentPositionOffset * nextTab.getLeft() + (1f - mCurrentPositionOffset) * left;
            right = mCurrentPositionOffset * nextTab.getRight() + (1f - mCurrentPositionOffset) * right;
        }
        // The indicator shares its bottom edge with the thin line and is drawn after it, so it
        // covers the line.
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
    }

    private void scrollToChild(int position, int offset) {
        if (mTabCount == 0) {
            return;
        }
        View tab = mTabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Centers the tab, shifted by offset: its left edge minus half the free width. Example:
        // view 360 px wide, tab at left 400 and 120 px wide, offset 0: 400 - (360-120)/2 = 280.
        // Negative values are clamped to 0.
        int newScrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, newScrollX), 0);
    }

    private void updateTabStyles() {
        // Recolors every tab, so only mSelectedPosition carries the selected color.
        for (int i = 0; i < mTabCount; i++) {
            View v = mTabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(i == mSelectedPosition ? mSelectedTextColor : mTextColor);
            }
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called again and again during a swipe; position is the page on the left, and
            // positionOffset is how far the next page has come in.
            mCurrentPosition = position;
            mCurrentPositionOffset = positionOffset;
            View tab = mTabsContainer.getChildAt(position);
            if (tab != null) {
                // The offset in pixels is that fraction of the current tab's width, so the strip
                // scrolls smoothly along with the swipe.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            // Redraws so that onDraw uses the new indicator position.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // This can fire before the swipe settles, so the text color may change before the
            // indicator finishes moving.
            mSelectedPosition = position;
            updateTabStyles();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling stops, the strip snaps to center the tab of the final page.
                scrollToChild(mPager.getCurrentItem(), 0);
            }
        }
    }
}
