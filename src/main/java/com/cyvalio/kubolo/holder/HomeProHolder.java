/*
 * Holds one product row in the item_homefragment_pro layout. initHolderView inflates and binds the
 * row once, from the BaseHolder constructor. bindData fills the name, subtitle and price and loads
 * the product image through ImageLoader. The icon is cleared before each load, and a finished load
 * is shown only if the icon's tag still matches that product's image URL. This keeps a reused row
 * from showing the previous product's picture.
 */
package com.cyvalio.kubolo.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.bean.HomeProBean;

public class HomeProHolder extends BaseHolder<HomeProBean.ProductsBean> {

    private View item;

    @BindView(R.id.iv_item_at_recommended_icon)
    ImageView ivItemAtRecommendedIcon;
    @BindView(R.id.tv_item_act_recomomended_goodsname)
    TextView tvItemActRecomomendedGoodsname;
    @BindView(R.id.tv_item_act_recomomended_subtitle)
    TextView tvItemActRecomomendedSubtitle;
    @BindView(R.id.tv_item_act_recommended_price)
    TextView tvItemActRecommendedPrice;

    @Override
    public View initHolderView() {

        // item is null on the first call from the BaseHolder constructor, so the row is inflated
        // and bound once and then reused.
        if(item==null) {
            item = View.inflate(MYApplication.context, R.layout.item_homefragment_pro, null);
            ButterKnife.bind(this, item);
        }
        return item;
    }

    @Override
    public void bindData(final HomeProBean.ProductsBean data) {


        // The tag is set first, then the old bitmap is cleared, so a reused row shows no image
        // until the load for this URL completes.
        ivItemAtRecommendedIcon.setTag(data.getP_img());
        ivItemAtRecommendedIcon.setImageDrawable(null);

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.loadImage(data.getP_img(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                // Calling equals on the URL rather than on the tag means a null tag simply fails
                // the match. Example: the row is bound to A, then B; when A's load arrives the tag
                // is B's URL, so it is dropped.
                if (data.getP_img().equals(ivItemAtRecommendedIcon.getTag())) {
                    ivItemAtRecommendedIcon.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });




        // Here the name comes from p_title and the subtitle from p_ename.
        tvItemActRecomomendedGoodsname.setText(data.getP_title());
        tvItemActRecomomendedSubtitle.setText(data.getP_ename());
        // String concatenation adds the currency sign. Example: a sale price of 99 shows as "￥99",
        // and a null price shows as "￥null".
        tvItemActRecommendedPrice.setText("￥" + data.getP_saleprice());


    }
}
