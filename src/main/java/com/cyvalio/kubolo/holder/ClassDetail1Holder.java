/*
 * Holds one product row in the item_classdetail_lf layout. initHolderView is called from the
 * BaseHolder constructor and inflates the row, then binds its views with ButterKnife. bindData
 * sets the text fields and starts an asynchronous ImageLoader load. The loaded bitmap is applied
 * only if the icon still belongs to the same product.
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
import com.cyvalio.kubolo.bean.ClassDetailBean;

public class ClassDetail1Holder extends BaseHolder<ClassDetailBean.ProductsBean> {

    private View item;

    @Override
    public View initHolderView() {
        // item is still null when the BaseHolder constructor makes this call, so the row is
        // inflated and bound then; any later call returns the same view.
        if (item == null) {
            item = View.inflate(MYApplication.context, R.layout.item_classdetail_lf,null);
            ButterKnife.bind(this, item);
        }
        return item;
    }
    @BindView(R.id.iv_item_at_recommended_icon)
    ImageView ivItemAtRecommendedIcon;
    @BindView(R.id.tv_item_act_recomomended_goodsname)
    TextView tvItemActRecomomendedGoodsname;
    @BindView(R.id.tv_item_act_recomomended_subtitle)
    TextView tvItemActRecomomendedSubtitle;
    @BindView(R.id.tv_item_act_recommended_nouse1)
    TextView tvItemActRecommendedNouse1;
    @BindView(R.id.tv_item_act_recommended_price)
    TextView tvItemActRecommendedPrice;


    @Override
    public void bindData(final ClassDetailBean.ProductsBean data) {


        // The image URL is kept as the icon's tag, so the load listener can tell whether this view
        // has been bound to another product since the load started.
        ivItemAtRecommendedIcon.setTag(data.getP_img());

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

                // Example: the holder is bound to product A, then to product B before A's image
                // arrives. The tag now holds B's URL, so A's bitmap is dropped and only B's is
                // shown. Until a matching load completes, the icon keeps whatever bitmap it last
                // showed.
                if (ivItemAtRecommendedIcon.getTag().equals(data.getP_img())) {
                    ivItemAtRecommendedIcon.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });


        // The texts are copied straight from the bean, and the price is shown exactly as returned,
        // with no currency sign.
        tvItemActRecomomendedSubtitle.setText(data.getP_gdstitle());
        tvItemActRecomomendedGoodsname.setText(data.getP_gdsname());
        tvItemActRecommendedPrice.setText(data.getP_saleprice());

    }
}
