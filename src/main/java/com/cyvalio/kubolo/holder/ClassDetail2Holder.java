/*
 * Holds one product row in the item_classdetail_2 layout, with an icon and title, subtitle and
 * price views. initHolderView inflates and binds the row once, from the BaseHolder constructor.
 * bindData sets the texts and loads the product image asynchronously through ImageLoader. The
 * bitmap is applied only while the icon's tag still matches that product's URL.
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

public class ClassDetail2Holder extends BaseHolder<ClassDetailBean.ProductsBean> {

    private View item;

    @Override
    public View initHolderView() {
        // item is still null when the BaseHolder constructor calls this, so the layout is inflated
        // and bound once and reused afterwards.
        if (item == null) {
            item = View.inflate(MYApplication.context, R.layout.item_classdetail_2,null);
            ButterKnife.bind(this, item);
        }
        return item;
    }

    @BindView(R.id.iv_item_at_recommended_icon)
    ImageView ivItemAtRecommendedIcon;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sub_title)
    TextView subTitle;
    @BindView(R.id.price)
    TextView price;

    @Override
    public void bindData(final ClassDetailBean.ProductsBean data) {


        // The URL kept as the tag is what onLoadingComplete compares against, to detect that the
        // row was rebound while the image loaded.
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

                // Example: the row is bound to product A, then to B, and A's download finishes.
                // The tag is B's URL, so A's bitmap is ignored. Failed or cancelled loads leave
                // the icon as it was.
                if (ivItemAtRecommendedIcon.getTag().equals(data.getP_img())) {
                    ivItemAtRecommendedIcon.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

        // subTitle takes p_gdstitle and title takes p_gdsname; the price is shown as returned,
        // without a prefix.
        subTitle.setText(data.getP_gdstitle());
        title.setText(data.getP_gdsname());
        price.setText(data.getP_saleprice());

    }
}
