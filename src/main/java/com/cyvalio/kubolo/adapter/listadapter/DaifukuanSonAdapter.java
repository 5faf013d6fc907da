/*
 * Builds one list row per GoodsBean in the list it is given, showing each entry's name, price and
 * count. Rows are recycled: a holder that caches the three text views is stored as the row's tag,
 * so a reused row skips findViewById.
 */
package com.cyvalio.kubolo.adapter.listadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.DaiFukuanActivity;
import com.cyvalio.kubolo.bean.GoodsBean;

import java.util.List;

/**
 * 订单下的所有子条目
 */

class DaifukuanSonAdapter extends BaseAdapter {
    private final List<GoodsBean> listDaifu;

    public DaifukuanSonAdapter(List<GoodsBean> listDaifu) {
        this.listDaifu = listDaifu;
    }

    @Override
    public int getCount() {
        // The list must be non-null. It is held by reference, so later edits by the caller change
        // this count.
        return listDaifu.size();
    }

    @Override
    public Object getItem(int position) {
        return listDaifu.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DaiFukuanSonHodler daiFukuanSonHodler;
        View inflate;
        // Null means there is no row to recycle. The else branch relies on every row from this
        // adapter carrying a DaiFukuanSonHodler tag.
        if (convertView == null) {
            // Uses the static context on DaiFukuanActivity, which must be set before the first row
            // is built. With a null parent, the layout root's XML layout parameters are not
            // applied.
            inflate = LayoutInflater.from(DaiFukuanActivity.context).inflate(R.layout.item_act_allorder_son, null);
            daiFukuanSonHodler = new DaiFukuanSonHodler();
            daiFukuanSonHodler.tv_item_daifukuan_son_name = (TextView) inflate.findViewById(R.id.tv_item_act_allorder_son_name);
            daiFukuanSonHodler.tv_item_daifukuan_son_price = (TextView) inflate.findViewById(R.id.tv_item_allorder_son_price);
            daiFukuanSonHodler.tv_item_daifukuan_son_num = (TextView) inflate.findViewById(R.id.tv_item_allorder_son_num);
            inflate.setTag(daiFukuanSonHodler);
        } else {
            inflate = convertView;
            daiFukuanSonHodler = (DaiFukuanSonHodler) inflate.getTag();
        }
        // All three views are rewritten on each call, so a recycled row keeps nothing from its
        // previous position.
        daiFukuanSonHodler.tv_item_daifukuan_son_name.setText(listDaifu.get(position).getGoodsName());
        daiFukuanSonHodler.tv_item_daifukuan_son_price.setText(listDaifu.get(position).getPrivice());
        daiFukuanSonHodler.tv_item_daifukuan_son_num.setText(listDaifu.get(position).getGoodsNum());
        return inflate;
    }

    class DaiFukuanSonHodler {
        private ImageView iv_item_daifukuan_son_icon;
        private TextView tv_item_daifukuan_son_name;
        private TextView tv_item_daifukuan_son_price;
        private TextView tv_item_daifukuan_son_num;
    }
}
