/*
 * Fills a points-shop row with goods name, points, exchange count and price, loads the picture
 * with Glide and a cross-fade, and passes the exchange button's clicks to BaseQuickAdapter's
 * child-click handling.
 */
package com.cyvalio.kubolo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.JifenShoppingBean;

import java.util.List;

public class JifenShoppingAdapter extends BaseQuickAdapter<JifenShoppingBean.ScoresBean>{
    public JifenShoppingAdapter(int layoutResId, List<JifenShoppingBean.ScoresBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, JifenShoppingBean.ScoresBean scoresBean) {
        // Only the points value is turned into a String by concatenation; the other three getters
        // are passed as they are.
        baseViewHolder.setText(R.id.tv_item_act_jifenshopping_goodsname,scoresBean.getScore_gdsname())
                .setText(R.id.tv_item_act_jifenshopping_jifen,""+scoresBean.getScore_jifen())
                .setText(R.id.tv_item_act_jifenshopping_exchangenum,scoresBean.getScore_dhprice())
                .setText(R.id.tv_item_act_jifenshopping_price,scoresBean.getScore_mprice());
        // into() on a reused ImageView replaces that view's earlier Glide request, so a recycled
        // row loads only its current image.
        Glide.with(mContext).load(scoresBean.getScore_img()).crossFade().into((ImageView) baseViewHolder.getView(R.id.iv_item_jifenshopping_icon));
        baseViewHolder.setOnClickListener(R.id.tv_item_act_jifenshopping_exchange,new OnItemChildClickListener());
    }
}
