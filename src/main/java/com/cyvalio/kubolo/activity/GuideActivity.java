/*
 * Builds a swipeable guide at runtime: one centred TextView page and one indicator dot for each
 * entry of the text array, shown in a ViewPager through an inline PagerAdapter over the prebuilt
 * pages. showPage() keeps the dots and the start button in step with the visible page. It runs
 * once for page 0 and again on each page change. The start button opens MainActivity and finishes
 * the guide, so Back does not return to it.
 */
package com.cyvalio.kubolo.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalio.kubolo.MainActivity;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.framework.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide shown by SplashActivity on the first run and after a version change: a few pages to swipe
 * through; the button on the last page opens MainActivity.
 */
public class GuideActivity extends BaseActivity {

    /**
     * Indexed in step with PAGE_TEXTS; the loop runs PAGE_TEXTS.length times, so this array needs
     * at least as many entries or the lookup throws.
     */
    private static final int[] PAGE_BACKGROUNDS = {R.drawable.guide_bg_1, R.drawable.guide_bg_2, R.drawable.guide_bg_3};
    private static final String[] PAGE_TEXTS = {"精选好物\n每日上新", "分类清晰\n一搜即得", "下单便捷\n售后无忧"};

    private ViewPager mViewPager;
    private LinearLayout mDots;
    private TextView mStart;
    /**
     * Pages are created once in init() and reused; the adapter adds and removes these same views
     * instead of inflating new ones.
     */
    private List<View> mPages = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void init() {
        mViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        mDots = (LinearLayout) findViewById(R.id.guide_ll_dots);
        mStart = (TextView) findViewById(R.id.guide_tv_start);

        for (int i = 0; i < PAGE_TEXTS.length; i++) {
            TextView page = new TextView(this);
            page.setBackgroundResource(PAGE_BACKGROUNDS[i]);
            page.setGravity(Gravity.CENTER);
            page.setText(PAGE_TEXTS[i]);
            page.setTextSize(26);
            page.setTextColor(getResources().getColor(R.color.start_text_main));
            mPages.add(page);

            ImageView dot = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margins are raw pixels, not dp, so the gap between dots changes with screen
            // density.
            params.leftMargin = params.rightMargin = 6;
            mDots.addView(dot, params);
        }

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = mPages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // The page-change listener fires only on changes, so the first page's dot and button state
        // is set by hand here. With three pages the button stays hidden until position 2 equals
        // size - 1.
        showPage(0);

        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(GuideActivity.this, MainActivity.class);
                finish();
            }
        });
    }

    /**
     * Marks the dot of the page shown; the start button shows on the last page only.
     */
    private void showPage(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            ((ImageView) mDots.getChildAt(i)).setImageResource(i == position ? R.drawable.guide_dot_on : R.drawable.guide_dot_off);
        }
        mStart.setVisibility(position == mPages.size() - 1 ? View.VISIBLE : View.GONE);
    }
}
