/*
 * Fills one cart row per CartShowBean: title, count, price and spec text, a spec label shown only
 * when there is a spec, and the product image loaded by Glide. Five child views route taps to the
 * base adapter's child-click handling, and three of them carry the product id as a tag so the
 * handler can tell which product was tapped.
 */
package com.cyvalio.kubolo.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.CartShowBean;

import java.util.List;

public class CartHasAdapter extends BaseQuickAdapter<CartShowBean> {

    /**
     * The list is raw, so its element type is not checked when passed in.
     */
    public CartHasAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CartShowBean bean) {

        baseViewHolder.setOnClickListener(R.id.iv_item_hasgoods_goods_jian, new OnItemChildClickListener());
        baseViewHolder.setOnClickListener(R.id.iv_item_hasgoods_goods_jia, new OnItemChildClickListener());
        baseViewHolder.setOnClickListener(R.id.tv_item_hasgoods_del, new OnItemChildClickListener());
        baseViewHolder.setOnClickListener(R.id.item_hasgoods_goods_icon, new OnItemChildClickListener());
        baseViewHolder.setOnClickListener(R.id.tv_item_hasgoods_goods_des, new OnItemChildClickListener());

        // Tagged under R.id.tag_good_id so a tap handler can read the product id from the tapped
        // view itself rather than from the row position.
        baseViewHolder.getView(R.id.item_hasgoods_goods_icon).setTag(R.id.tag_good_id, bean.getCart_gdsid());
        baseViewHolder.getView(R.id.tv_item_hasgoods_goods_des).setTag(R.id.tag_good_id, bean.getCart_gdsid());
        baseViewHolder.getView(R.id.tv_item_hasgoods_del).setTag(R.id.tag_good_id, bean.getCart_gdsid());

        baseViewHolder.setText(R.id.tv_item_hasgoods_goods_des, bean.getCart_title())
                .setText(R.id.tv_item_hasgoods_goods_num, bean.getCart_gdscount() + "")
                .setText(R.id.tv_item_hasgoods_goods_price, bean.getCart_price())
                .setText(R.id.tv_item_hasgoods_goods_spec, bean.getCart_sku());

        // Null and empty spec both hide the label; the visible branch is needed because a recycled
        // row may arrive with the label hidden.
        if (bean.getCart_sku() == null || "".equals(bean.getCart_sku())) {
            baseViewHolder.setVisible(R.id.tv_gg, false);
        } else {
            baseViewHolder.setVisible(R.id.tv_gg, true);
        }

        // Glide loads the cart image into the icon with a cross-fade.
        Glide.with(mContext).load(
                bean.getCart_img())
                .crossFade()
                .into((ImageView) baseViewHolder.getView(R.id.item_hasgoods_goods_icon));
    }
}
