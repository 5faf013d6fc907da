/*
 * Feeds a list of GoodsBean items into a grid-style view, one cell per item, showing each item's
 * name and price in the item_act_recommended layout. getView inflates a cell only when no old one
 * is offered, caches its child views in a holder kept as the cell's tag, and on later calls only
 * rebinds the text and the cart-icon click handler.
 */
package com.cyvalio.kubolo.adapter.gridviewadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.JiaoyiSuccesfulActivity;
import com.cyvalio.kubolo.bean.GoodsBean;
import com.cyvalio.kubolo.utils.Logger;

import java.util.ArrayList;

public class JiaoyiSuccessAdapter extends BaseAdapter{
	
	private final Context context;
	private final ArrayList<GoodsBean> list;

	/**
	 * The activity is stored as the Context used to inflate cells, and the list is kept by
	 * reference, not copied, so positions handed to getView must stay below its current size.
	 */
	public JiaoyiSuccessAdapter(JiaoyiSuccesfulActivity jiaoyiSuccesfulActivity,
			ArrayList<GoodsBean> list) {
		this.context = jiaoyiSuccesfulActivity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JiaoyiSuccessHolder holder;
		if (convertView == null) {
			// Passing parent with attachToRoot false gives the cell layout parameters from the
			// grid without adding it there, since the grid adds the returned view itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_act_recommended, parent,false);
			holder = new JiaoyiSuccessHolder();
			holder.tv_act_jiaoyisuccess_name = (TextView) convertView.findViewById(R.id.tv_item_act_recomomended_goodsname);
			holder.tv_act_jiaoyisuccess_price = (TextView) convertView.findViewById(R.id.tv_item_act_recommended_price);
			holder.iv_act_jiaoyisuccess_icon = (ImageView) convertView.findViewById(R.id.iv_item_at_recommended_icon);
			holder.iv_act_jiaoyisuccess_shop = (ImageView) convertView.findViewById(R.id.iv_item_act_recommended_cart);
			convertView.setTag(holder);
		}else {
			holder = (JiaoyiSuccessHolder) convertView.getTag();
		}
		
		holder.tv_act_jiaoyisuccess_name.setText(list.get(position).getGoodsName());
		holder.tv_act_jiaoyisuccess_price.setText(list.get(position).getPrivice());
		// A new listener is set on every bind, replacing the one left on the recycled cell, and it
		// only writes a log line.
		holder.iv_act_jiaoyisuccess_shop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Logger.e("-----------你点击了购物车图标");
			}
		});
		return convertView;
	}

	class JiaoyiSuccessHolder{
		ImageView iv_act_jiaoyisuccess_icon;
		TextView tv_act_jiaoyisuccess_name;
		TextView tv_act_jiaoyisuccess_price;
		ImageView iv_act_jiaoyisuccess_shop;
	}
}
