/*
 * Binds cart entries to rows with title, count, price, spec and a Glide-loaded image. The minus,
 * plus and delete controls are routed to the adapter's child-click handling.
 */
package com.cyvalio.kubolo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.CartShowBean;

import java.util.List;

public class ZpallAdapter extends BaseQuickAdapter<CartShowBean> {
    /**
     * The list is raw, so each element must be a CartShowBean, or the cast into convert fails when
     * that row is bound.
     */
    public ZpallAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CartShowBean cartShowBean) {
        // The minus and plus controls only forward clicks; this class never changes the shown
        // count, which is always reset from the bean on each bind.
        baseViewHolder.setOnClickListener(R.id.iv_item_hasgoods_goods_jian,
                new BaseQuickAdapter.OnItemChildClickListener());
        baseViewHolder.setOnClickListener(R.id.iv_item_hasgoods_goods_jia,
                new BaseQuickAdapter.OnItemChildClickListener());
        //删除
        baseViewHolder.setOnClickListener(R.id.tv_item_hasgoods_del,
                new OnItemChildClickListener());

        // The count is concatenated with "" so setText receives a String.
        baseViewHolder.setText(R.id.tv_item_hasgoods_goods_des,cartShowBean.getCart_title())
                .setText(R.id.tv_item_hasgoods_goods_num,""+cartShowBean.getCart_gdscount())
                .setText(R.id.tv_item_hasgoods_goods_price,cartShowBean.getCart_price())
                .setText(R.id.tv_item_hasgoods_goods_spec,cartShowBean.getCart_sku()) ;

        Glide.with(mContext).load(cartShowBean.getCart_img()).crossFade().into((ImageView)baseViewHolder.getView(R.id.item_hasgoods_goods_icon));
    }
}
