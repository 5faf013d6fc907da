/*
 * Binds recommended GoodsBean items to rows with name and price, and forwards taps on the cart
 * icon to the adapter's child-click handling.
 */
package com.cyvalio.kubolo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.GoodsBean;

import java.util.List;

public class RecommendedAdapter extends BaseQuickAdapter<GoodsBean>{
    public RecommendedAdapter(int layoutResId, List<GoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GoodsBean goodsBean) {
        baseViewHolder.setText(R.id.tv_item_act_recomomended_goodsname,goodsBean.getGoodsName())
                .setText(R.id.tv_item_act_recommended_price,goodsBean.getPrivice());
        baseViewHolder.setOnClickListener(R.id.iv_item_act_recommended_cart,new OnItemChildClickListener());

    }
}
