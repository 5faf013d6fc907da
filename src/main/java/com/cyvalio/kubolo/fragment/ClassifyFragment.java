/*
 * Inflates the classify layout and binds its views with ButterKnife. It connects a
 * ClassPagerAdapter to the custom view pager and tab strip, and turns the header text field into a
 * launcher for SearchActivity. The static MYApplication.isFromClassifyFragment flag is set when
 * the layout is built and cleared in onStop. The fragment registers itself with
 * FragmentInstanceManager on creation, and sends the same AppLogSendUtil log on inflation and from
 * onChecked.
 */
package com.cyvalio.kubolo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.SearchActivity;
import com.cyvalio.kubolo.adapter.ClassPagerAdapter;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.framework.BaseFragment;
import com.cyvalio.kubolo.framework.FragmentInstanceManager;
import com.cyvalio.kubolo.utils.AppLogSendUtil;
import com.cyvalio.kubolo.view.CustomPagerSlidingTab;
import com.cyvalio.kubolo.view.CustomViewpager;

/**
 * 类别
 */

public class ClassifyFragment extends BaseFragment {
    @BindView(R.id.category_head_et)
    EditText categoryHeadEt;
    @BindView(R.id.homefragment_body_slidingTab)
    CustomPagerSlidingTab slidingTab;
    @BindView(R.id.homefragment_body_viewpager)
    CustomViewpager viewPager;
    @BindView(R.id.ib_left)
    ImageButton ib_left;

    private View view;

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before anything else in this method, so the flag is already true while the view is
        // built; it stays true until onStop.
        MYApplication.isFromClassifyFragment = true;
        // Inflating with a null parent means the layout is not attached here; the returned view is
        // handed back from getLayout.
        view = inflater.inflate(R.layout.fragment_classify, null);
        ButterKnife.bind(this, view);
        ib_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button asks the BaseFragment helper to switch to the navigation item
                // R.id.rb_content_fragment_home.
                switchNavigationFragment(R.id.rb_content_fragment_home);
            }
        });
        showView();
        //曝光日志发送
        AppLogSendUtil.sendGdsLogInfo(MYApplication.mHandler, getContext(), "0", 4);
        return view;
    }

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        // Registers this class with the FragmentInstanceManager singleton each time the fragment
        // is created.
        FragmentInstanceManager.getInstance().pushOneFragment(ClassifyFragment.class);
    }

    @Override
    public void onStop() {
        super.onStop();
        MYApplication.isFromClassifyFragment = false;
    }

    /**
     * 显示分类页
     */
    private void showView() {
        // Any exception while building the pager or wiring the search field is printed and not
        // rethrown, so getLayout still returns the inflated view.
        try {
            viewPager.setAdapter(new ClassPagerAdapter(getChildFragmentManager(), viewPager));
            slidingTab.setViewPager(viewPager);
            categoryHeadEt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openActivity(SearchActivity.class);
                }
            });
            categoryHeadEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        openActivity(SearchActivity.class);
                    }
                }
            });
            // With focus disabled the field cannot take typed input, so a tap reaches the click
            // listener, which opens SearchActivity; the focus listener does the same if focus is
            // gained anyway.
            categoryHeadEt.setFocusable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same log, with identical arguments, as getLayout does on inflation.
     */
    public void onChecked() {
        AppLogSendUtil.sendGdsLogInfo(MYApplication.mHandler, getContext(), "0", 4);
    }
}
