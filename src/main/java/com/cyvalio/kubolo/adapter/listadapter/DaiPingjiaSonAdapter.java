/*
 * Fills the nested goods list inside an order card, one item_act_allorder_son row per GoodsBean
 * with its name, price and quantity. A row is inflated once, its text views cached in a holder
 * kept as the view's tag, and rebound from the list on each later call.
 */
package com.cyvalio.kubolo.adapter.listadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.DaiPingjiaActivity;
import com.cyvalio.kubolo.bean.GoodsBean;

import java.util.List;

public class DaiPingjiaSonAdapter extends BaseAdapter {

	private final List<GoodsBean> listPingjia;

	public DaiPingjiaSonAdapter(List<GoodsBean> listPingjia) {
		this.listPingjia = listPingjia;
	}

	@Override
	public int getCount() {
		return listPingjia.size();
	}

	@Override
	public Object getItem(int position) {
		return listPingjia.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DaiPingjiaHolder holder;
		if (convertView==null) {
			// No Context is passed in, so this relies on the static DaiPingjiaActivity.context
			// being set before the first row is drawn; a null root leaves the row without parent
			// layout parameters.
			convertView = LayoutInflater.from(DaiPingjiaActivity.context).inflate(R.layout.item_act_allorder_son, null);
			holder = new DaiPingjiaHolder();
			holder.tv_item_daipingjia_son_name = (TextView) convertView.findViewById(R.id.tv_item_act_allorder_son_name);
			holder.tv_item_daipingjia_son_price = (TextView) convertView.findViewById(R.id.tv_item_allorder_son_price);
			holder.tv_item_daipingjia_son_num = (TextView) convertView.findViewById(R.id.tv_item_allorder_son_num);
			convertView.setTag(holder);
		}else {
			holder = (DaiPingjiaHolder) convertView.getTag();
		}
		// The bean is read at position three times; position stays below getCount, the list's
		// current size, so every index is in range.
		holder.tv_item_daipingjia_son_name.setText(listPingjia.get(position).getGoodsName());
		holder.tv_item_daipingjia_son_price.setText(listPingjia.get(position).getPrivice());
		holder.tv_item_daipingjia_son_num.setText(listPingjia.get(position).getGoodsNum());
		
		return convertView;
	}
	
	class DaiPingjiaHolder{
		private ImageView iv_item_daipingjia_son_icon;
		private TextView tv_item_daipingjia_son_name;
		private TextView tv_item_daipingjia_son_price;
		private TextView tv_item_daipingjia_son_num;
	}

}
