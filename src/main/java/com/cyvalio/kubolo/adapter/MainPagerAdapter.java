/*
 * Supplies five main-screen fragments to a view pager, with the page count and titles taken from
 * the tab_names string array. All five fragments are built up front in the constructor, and
 * getItem only hands out entries from that list.
 */
package com.cyvalio.kubolo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.fragment.CartFragment;
import com.cyvalio.kubolo.fragment.ClassifyFragment;
import com.cyvalio.kubolo.fragment.FindFragment;
import com.cyvalio.kubolo.fragment.NewHomeFragment;
import com.cyvalio.kubolo.fragment.NewMyFragment;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.Logger;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private String[] tabs;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        // The count comes from tabs, so tab_names must not have more entries than the five
        // fragments. A sixth name would make the pager ask for position 5, and getItem would
        // throw.
        tabs = CommonUtil.getStringArray(R.array.tab_names);
        Logger.e("pager numbers：" + tabs.length);
        fragments = new ArrayList<>();
        // One page per tab, in the order of tab_names, as MainActivity holds them.
        fragments.add(new NewHomeFragment());
        fragments.add(new ClassifyFragment());
        fragments.add(new FindFragment());
        fragments.add(new CartFragment());
        fragments.add(new NewMyFragment());
    }

    @Override
    public Fragment getItem(int position) {

        // Positions outside 0 to 4 throw a RuntimeException instead of returning null.
        if (position < fragments.size() && position >= 0){
            return fragments.get(position);
        }
        throw new RuntimeException("check the fragmens index and position");
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes tab_names directly, over the same range as getCount.
        return tabs[position];
    }
}
