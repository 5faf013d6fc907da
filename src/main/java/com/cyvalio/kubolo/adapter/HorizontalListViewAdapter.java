/*
 * Shows the style variants of a product in a RecyclerView: each row gets the variant image through
 * ImageLoader, its sku2 text and, when present, a price prefixed with ¥. A listener set through
 * setOnItemClickLitener is attached to the image and is given the tapped row's view, its bean and
 * its current layout position.
 */
package com.cyvalio.kubolo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.MyNewGoodsDetailBean;

import java.util.List;

public class HorizontalListViewAdapter extends RecyclerView.Adapter<HorizontalListViewAdapter.KuanshiHolder> {


    /**
     * The caller's list itself is held, so changes to it show once the adapter is notified.
     */
    List<MyNewGoodsDetailBean.GdsgrpBean> list;

    public HorizontalListViewAdapter(List<MyNewGoodsDetailBean.GdsgrpBean> list) {
        this.list = list;
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions.
        return i;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public KuanshiHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the row root's layout parameters from XML are not applied.
        return new KuanshiHolder(View.inflate(viewGroup.getContext(), R.layout.item_kuanshi, null));
    }

    @Override
    public void onBindViewHolder(final KuanshiHolder holder, int position1) {
        final MyNewGoodsDetailBean.GdsgrpBean gdsgrpBean = list.get(position1);

        ImageLoader.getInstance().displayImage(gdsgrpBean.getGrpgdsimg(), holder.image);
        // A null sku2 shows as the text null.
        holder.desc.setText(gdsgrpBean.getGrpsku2() + "");
        // The price is shown only when it is non-null, non-empty and not the word null in any
        // case; "12.5" displays as ¥12.5, while "NULL" or "" hides the view, and GONE removes its
        // space.
        if (gdsgrpBean.getPrice() != null
                && !"".equals(gdsgrpBean.getPrice())
                && !"null".equalsIgnoreCase(gdsgrpBean.getPrice())) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText("¥" + gdsgrpBean.getPrice());
        } else {
            holder.price.setVisibility(View.GONE);
        }

        // Checked at bind time: the listener must be set before rows are bound, or those rows get
        // no click handler until rebound.
        if (mOnItemClickLitener != null) {
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, while the bean is the one bound to this
                    // holder.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, gdsgrpBean, pos);
                }
            });
        }
    }

    class KuanshiHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView desc;
        TextView price;

        public KuanshiHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            desc = (TextView) itemView.findViewById(R.id.desc);
            price = (TextView) itemView.findViewById(R.id.price);

            // The holder is stored as the row's tag.
            itemView.setTag(this);
        }
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, MyNewGoodsDetailBean.GdsgrpBean gdsgrpBean, int pos);
    }

}
