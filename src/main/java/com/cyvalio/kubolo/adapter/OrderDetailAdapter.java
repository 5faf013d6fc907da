/*
 * Shows the name, price and quantity of each GoodsBean in an order's detail list.
 */
package com.cyvalio.kubolo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.GoodsBean;

import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<GoodsBean>{

    /**
     * The list is raw, so each element must be a GoodsBean, or the cast into convert fails when
     * that row is bound.
     */
    public OrderDetailAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GoodsBean goodsBean) {
        baseViewHolder.setText(R.id.item_orderdetail_goodsname,goodsBean.getGoodsName())
                .setText(R.id.item_orderdetail_price,goodsBean.getPrivice())
                .setText(R.id.item_orderdetail_num,goodsBean.getGoodsNum());
    }
}
