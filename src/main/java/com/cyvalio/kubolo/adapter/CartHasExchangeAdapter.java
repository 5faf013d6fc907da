/*
 * Shows one trade-in offer per ZplistShowBean: title, description, gift value, sale price and
 * trade-in price, plus its image loaded through Glide. The trade-in button's click only writes a
 * log line.
 */
package com.cyvalio.kubolo.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.ZplistShowBean;
import com.cyvalio.kubolo.utils.Logger;

import java.util.List;

public class CartHasExchangeAdapter extends BaseQuickAdapter<ZplistShowBean> {

    public CartHasExchangeAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ZplistShowBean zplistShowBean) {

        baseViewHolder.setText(R.id.tv_item_hasgoods_exchange_zpitemtitle, zplistShowBean.getZpitemtitle())
                .setText(R.id.tv_item_hasgoods_exchange_zpitemtxt, zplistShowBean.getZpitemtxt())
                .setText(R.id.tv_item_hasgoods_zpitemgiftvalue, zplistShowBean.getZpitemgiftvalue())
                .setText(R.id.tv_item_hasgoods_exchange_marketprice, zplistShowBean.getZpitemsaleprice())
                .setText(R.id.tv_item_hasgoods_exchange_exchangeprice, zplistShowBean.getZpitemdhprice())
                .setOnClickListener(R.id.tv_item_hasgoods_exchange, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger.d("点击了换购");
                    }
                });

        // Glide fetches the offer image and fades it into the icon.
        Glide.with(mContext)
                .load(zplistShowBean.getZpitemimg())
                .crossFade()
                .into((ImageView) baseViewHolder.getView(R.id.iv_item_hasgoods_exchange_icon));
    }

}
