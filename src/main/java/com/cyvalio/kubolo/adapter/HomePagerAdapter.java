/*
 * Feeds four fixed home-page fragments to a ViewPager, titled from the goods_tabs string array.
 * getCount uses the array length, so the array and the fragment list must have the same size: with
 * five titles, position 4 reaches getItem and throws; with three, the last fragment never shows.
 */
package com.cyvalio.kubolo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.fragment.HomePager_sub.CoolEquipmentFragment;
import com.cyvalio.kubolo.fragment.HomePager_sub.CreativeDigitalFragment;
import com.cyvalio.kubolo.fragment.HomePager_sub.CreativeHomeFragment;
import com.cyvalio.kubolo.fragment.HomePager_sub.NewProductsFragment;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.Logger;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private String[] tabs;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
        tabs = CommonUtil.getStringArray(R.array.goods_tabs);
        Logger.e("pager numbers：" + tabs.length);
        fragments = new ArrayList<>();
        // Order here is the tab order: position 0 is NewProductsFragment.
        fragments.add(new NewProductsFragment());
        fragments.add(new CreativeHomeFragment());
        fragments.add(new CreativeDigitalFragment());
        fragments.add(new CoolEquipmentFragment());
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions throw instead of returning null.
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
        return tabs[position];
    }
}
