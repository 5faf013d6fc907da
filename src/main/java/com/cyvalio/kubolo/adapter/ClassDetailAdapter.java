/*
 * Supplies three fixed fragments to a ViewPager with titles from the class_detail string array;
 * the page count comes from that array, not from the fragment list.
 */
package com.cyvalio.kubolo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.fragment.ClassDetail_sub.HotFragment;
import com.cyvalio.kubolo.fragment.ClassDetail_sub.MultipleFragment;
import com.cyvalio.kubolo.fragment.ClassDetail_sub.NewFragment;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.Logger;

import java.util.ArrayList;

public class ClassDetailAdapter extends FragmentPagerAdapter {


    private ArrayList<Fragment> fragments;
    private String[] tabs;

    public ClassDetailAdapter(FragmentManager fm) {
        super(fm);
        tabs = CommonUtil.getStringArray(R.array.class_detail);
        Logger.e(tabs.length + "");
        fragments = new ArrayList<>();
        // Fragment order must match the title order in the array.
        fragments.add(new NewFragment());
        fragments.add(new HotFragment());
        fragments.add(new MultipleFragment());
    }

    @Override
    public Fragment getItem(int position) {
        // If the array has more than three titles, positions past the third reach this check and
        // throw.
        if (position >= fragments.size() || position < 0) {
            throw new RuntimeException("check the fragmens index and position");
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come straight from the array at the same index.
        return tabs[position];
    }
}
