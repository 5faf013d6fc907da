package com.cyvalio.kubolo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.fragment.category_sub.CooloutFragment;
import com.cyvalio.kubolo.fragment.category_sub.OriginalityHomeFragment;
import com.cyvalio.kubolo.fragment.newCategory_sub.HotRecommendFragment;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.view.CustomViewpager;

import java.util.ArrayList;

/**
 * The category pages of the classify tab, titled from the class_tabs array: hot search keys, the
 * "012" rack tree and the "019" rack tree. Each page gets the pager through its getInstance, and
 * the pager takes the height of the page shown.
 */
public class ClassPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private String[] tabs;
    private CustomViewpager pager;

    public ClassPagerAdapter(FragmentManager fm, CustomViewpager pager) {
        super(fm);
        this.pager = pager;
        tabs = CommonUtil.getStringArray(R.array.class_tabs);
        fragments = new ArrayList<>();
        // Fragment order must match the tab order in class_tabs. Of the two CooloutFragment
        // copies, the category_sub one is used: it is the one that fills its list.
        fragments.add(HotRecommendFragment.getInstance(pager));
        fragments.add(OriginalityHomeFragment.getInstance(pager));
        fragments.add(CooloutFragment.getInstance(pager));
        // Every page is kept, so each one's view exists once the pager has been filled.
        pager.setOffscreenPageLimit(fragments.size() - 1);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return Math.min(tabs.length, fragments.size());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }

    /**
     * The pages register their own views at the slots they were written for (0, 1 and 3; no page
     * of slot 2 is in the tree), so after each update every page view is registered again at its
     * position here.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        for (int i = 0; i < fragments.size(); i++) {
            View view = fragments.get(i).getView();
            if (view != null) {
                pager.setObjectForPosition(view, i);
            }
        }
    }
}
