/*
 * Binds each favourited product to a row with name, price and image, and wires its delete icon to
 * the adapter's child-click handling.
 */
package com.cyvalio.kubolo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.MyCollectBean;

import java.util.List;

public class MyCollectAdapter extends BaseQuickAdapter<MyCollectBean.ProductsBean>{
    public MyCollectAdapter(int layoutResId, List<MyCollectBean.ProductsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyCollectBean.ProductsBean productsBean) {
        baseViewHolder.setText(R.id.tv_item_act_mycollect_goodsname,productsBean.getP_gdsname())
                .setText(R.id.tv_item_act_mycollect_price,productsBean.getP_mprice());
        // The product id is stored as the delete icon's tag, so whatever handles the click can
        // tell which product the tapped icon belongs to.
        baseViewHolder.setTag(R.id.iv_item_act_mycollect_del,productsBean.getP_gdsid());
        baseViewHolder.setOnClickListener(R.id.iv_item_act_mycollect_del,new OnItemChildClickListener());


        // Glide replaces any earlier request on the reused image view, so a recycled row shows
        // only its current product's picture.
        Glide.with(mContext).load(productsBean.getP_img()).crossFade().into((ImageView) baseViewHolder.getView(R.id.iv_item_act_mycollect_image));
    }

}
