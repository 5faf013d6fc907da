/*
 * Supplies rows for HomeProBean products through the BasicAdapter base, using one holder type,
 * HomeProHolder, created fresh for every position whatever its value.
 */
package com.cyvalio.kubolo.adapter.myadapter;

import com.cyvalio.kubolo.adapter.BasicAdapter;
import com.cyvalio.kubolo.bean.HomeProBean;
import com.cyvalio.kubolo.holder.BaseHolder;
import com.cyvalio.kubolo.holder.HomeProHolder;

import java.util.ArrayList;

public class HomeProDetailAdapter extends BasicAdapter<HomeProBean.ProductsBean> {

    public HomeProDetailAdapter(ArrayList<HomeProBean.ProductsBean> rcklist) {
        super(rcklist);
    }

    @Override
    protected BaseHolder<HomeProBean.ProductsBean> getHolder(int position) {
        return new HomeProHolder();
    }
}
