/*
 * Binds GoodsBean items to cells of the item_act_recommended layout, filling each cell's name and
 * price and logging when the cart icon is tapped. Views are looked up once per new cell and cached
 * in a holder stored as its tag; recycled cells reuse that holder and only get their text and
 * listener reset.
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
import com.cyvalio.kubolo.bean.GoodsBean;
import com.cyvalio.kubolo.utils.Logger;

import java.util.ArrayList;

public class MyFragmentAdapter extends BaseAdapter{

	private final Context context;
	private final ArrayList<GoodsBean> list;

	/**
	 * The Context is used only for inflating, and the list is held by reference, so getCount and
	 * every bind read its current contents.
	 */
	public MyFragmentAdapter(Context mContext, ArrayList<GoodsBean> list) {
		this.context = mContext;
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
		MyFragmentHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_act_recommended, parent,false);
			holder = new MyFragmentHolder();
			holder.tv_fragment_my_name = (TextView) convertView.findViewById(R.id.tv_item_act_recomomended_goodsname);
			holder.tv_fragment_my_price = (TextView) convertView.findViewById(R.id.tv_item_act_recommended_price);
			holder.iv_fragment_my_icon = (ImageView) convertView.findViewById(R.id.iv_item_at_recommended_icon);
			holder.iv_fragment_my_shop = (ImageView) convertView.findViewById(R.id.iv_item_act_recommended_cart);
			convertView.setTag(holder);
		}else {
			// The cast holds because every cell this adapter makes is tagged with a
			// MyFragmentHolder in the branch just above.
			holder = (MyFragmentHolder) convertView.getTag();
		}
		
		holder.tv_fragment_my_name.setText(list.get(position).getGoodsName());
		holder.tv_fragment_my_price.setText(list.get(position).getPrivice());
		// Set on every bind so a recycled cell's icon never keeps an older listener.
		holder.iv_fragment_my_shop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Logger.e("---------------------你点击了好多图标");
			}
		});
		return convertView;
	}

	class MyFragmentHolder{
		ImageView iv_fragment_my_icon;
		TextView tv_fragment_my_name;
		TextView tv_fragment_my_price;
		ImageView iv_fragment_my_shop;
	}

}
