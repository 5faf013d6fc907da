/*
 * Supplies rows for ClassDetailBean products and alternates two holder types by row parity.
 * setDirection chooses which parity gets ClassDetail1Holder.
 */
package com.cyvalio.kubolo.adapter.myadapter;

import com.cyvalio.kubolo.adapter.BasicAdapter;
import com.cyvalio.kubolo.bean.ClassDetailBean;
import com.cyvalio.kubolo.holder.BaseHolder;
import com.cyvalio.kubolo.holder.ClassDetail1Holder;
import com.cyvalio.kubolo.holder.ClassDetail2Holder;
import com.cyvalio.kubolo.utils.Logger;

import java.util.List;

public class ClassDetailAdapter extends BasicAdapter<ClassDetailBean.ProductsBean> {
    /**
     * Only ever 0 or 1, as set by setDirection, and 0 until it is first called.
     */
    private int direction;

    /**
     * 切换奇偶行分别使用的Holder
     */
    public void setDirection(boolean changeDrirection) {
        if (changeDrirection) {
            this.direction = 1;
        } else {
            this.direction = 0;
        }
    }

    public ClassDetailAdapter(List<ClassDetailBean.ProductsBean> list) {
        super(list);
    }

    @Override
    protected BaseHolder<ClassDetailBean.ProductsBean> getHolder(int position) {
        Logger.d("图在哪边;"+position);
        // Example: with direction 0, positions 0 and 2 get ClassDetail1Holder and position 1 gets
        // ClassDetail2Holder. With direction 1 the two swap.
        return position % 2 == direction  ? new ClassDetail1Holder() : new ClassDetail2Holder();
    }
}
