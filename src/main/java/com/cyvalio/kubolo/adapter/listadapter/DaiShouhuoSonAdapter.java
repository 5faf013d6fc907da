/*
 * Binds each GoodsBean of listShouhuo to an item_act_allorder_son row showing name, price and
 * quantity, used as the inner list of an order card. The first call for a row inflates it and
 * caches its text views in a holder set as the tag; recycled rows skip the lookups and only have
 * their text replaced.
 */
package com.cyvalio.kubolo.adapter.listadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.DaiShouhuoActivity;
import com.cyvalio.kubolo.bean.GoodsBean;

import java.util.List;

public class DaiShouhuoSonAdapter extends BaseAdapter {
	
	private final List<GoodsBean> listShouhuo;

	public DaiShouhuoSonAdapter(List<GoodsBean> listShouhuo) {
		this.listShouhuo = listShouhuo;
	}

	@Override
	public int getCount() {
		return listShouhuo.size();
	}

	@Override
	public Object getItem(int position) {
		return listShouhuo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DaiShouhuoHolder holder;
		if (convertView==null) {
			// The Context comes from the static DaiShouhuoActivity.context, which must be set
			// before the list draws; a null root leaves the row without parent layout parameters.
			convertView = LayoutInflater.from(DaiShouhuoActivity.context).inflate(R.layout.item_act_allorder_son, null);
			holder = new DaiShouhuoHolder();
			holder.tv_item_daishouhuo_son_name = (TextView) convertView.findViewById(R.id.tv_item_act_allorder_son_name);
			holder.tv_item_daishouhuo_son_price = (TextView) convertView.findViewById(R.id.tv_item_allorder_son_price);
			holder.tv_item_daishouhuo_son_num = (TextView) convertView.findViewById(R.id.tv_item_allorder_son_num);
			convertView.setTag(holder);
		}else {
			holder = (DaiShouhuoHolder) convertView.getTag();
		}
		// All three fields are overwritten on every bind, so a recycled row never keeps values
		// from its earlier item.
		holder.tv_item_daishouhuo_son_name.setText(listShouhuo.get(position).getGoodsName());
		holder.tv_item_daishouhuo_son_price.setText(listShouhuo.get(position).getPrivice());
		holder.tv_item_daishouhuo_son_num.setText(listShouhuo.get(position).getGoodsNum());
		return convertView;
	}

	class DaiShouhuoHolder{
		private ImageView iv_item_daishouhuo_son_icon;
		private TextView tv_item_daishouhuo_son_name;
		private TextView tv_item_daishouhuo_son_price;
		private TextView tv_item_daishouhuo_son_num;
	}
}
