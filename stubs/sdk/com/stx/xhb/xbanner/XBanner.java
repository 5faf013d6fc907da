// Stand-in for com.stx.xhb.xbanner.XBanner (an image carousel view), which no registry serves.
// An inflatable view: a ViewPager of images with an optional caption and page dots. The app
// loads each image itself through XBannerAdapter.loadBanner, as with the real view.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播: setData 给出每页的数据(一般是图片地址)和说明文字, setmAdapter 负责把图片载入每页的 ImageView.
 */
public class XBanner extends RelativeLayout {

    private static final long AUTO_PLAY_INTERVAL = 5000;

    private final ViewPager mViewPager;
    private final LinearLayout mPointLayout;
    private final TextView mTipView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private List<?> mData = new ArrayList<>();
    private List<String> mTips;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private boolean mAutoPlaying;

    /**
     * Auto-play here begins only after startAutoPlay is called. The real XBanner auto-plays by
     * default and starts the carousel itself once data with more than one page is set.
     */
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mAutoPlaying && mData.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mData.size());
                mHandler.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * None of XBanner's own XML attributes, such as auto-play, interval, dot drawables or caption
     * style, are read here: attrs only reaches the RelativeLayout constructor. The real view reads
     * them from its styleable set, so such settings in a layout have no effect on this stub.
     */
    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;

        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * density);
        bottom.setPadding(pad, pad / 2, pad, pad / 2);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottom, bottomParams);

        mTipView = new TextView(context);
        mTipView.setTextColor(Color.WHITE);
        mTipView.setShadowLayer(2, 1, 1, Color.BLACK);
        mTipView.setSingleLine(true);
        bottom.addView(mTipView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mPointLayout = new LinearLayout(context);
        mPointLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottom.addView(mPointLayout, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    /**
     * 设置每页的数据和说明文字(可为 null).
     */
    public void setData(List<?> models, List<String> tips) {
        mData = models == null ? new ArrayList<>() : models;
        mTips = tips;
        createPoints();
        mViewPager.setAdapter(new BannerPagerAdapter());
        showPage(0);
    }

    public void setmAdapter(XBannerAdapter adapter) {
        mAdapter = adapter;
        if (mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void startAutoPlay() {
        stopAutoPlay();
        mAutoPlaying = true;
        mHandler.postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        mAutoPlaying = false;
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void createPoints() {
        mPointLayout.removeAllViews();
        if (mData.size() < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (7 * density);
        for (int i = 0; i < mData.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            mPointLayout.addView(point, params);
        }
    }

    private void showPage(int position) {
        for (int i = 0; i < mPointLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            dot.setStroke(1, 0x80000000);
            mPointLayout.getChildAt(i).setBackground(dot);
        }
        if (mTips != null && position < mTips.size()) {
            mTipView.setText(mTips.get(position));
        } else {
            mTipView.setText(null);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(XBanner.this, position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mAdapter != null) {
                mAdapter.loadBanner(XBanner.this, imageView, position);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * 把第 position 页的图片载入 view (一个 ImageView).
     */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }
}
