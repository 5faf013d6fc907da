package com.cyvalio.kubolo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Banner pages: one ImageView per page, the link of each banner in its tag. The list is the
 * caller's own, so views it adds show after notifyDataSetChanged. A tap hands the tag to the
 * registered listener.
 */
public class MyPagerAdapter extends PagerAdapter {

    private ArrayList<ImageView> views;
    private MyOnItemClickListener listener;

    public MyPagerAdapter(ArrayList<ImageView> views) {
        this.views = views;
    }

    public void regisLister(MyOnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = views.get(position);
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && v.getTag() != null) {
                    listener.checkUrl((String) v.getTag());
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface MyOnItemClickListener {
        void checkUrl(String url);
    }
}
