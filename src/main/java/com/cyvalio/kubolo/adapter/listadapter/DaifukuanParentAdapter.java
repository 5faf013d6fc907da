/*
 * Renders one order card per GoodsBean in listDaifu, with fixed sample header and totals, a nested
 * SonListview and two buttons whose taps reach the host through the Callback. Each card hands its
 * nested list a one-element view of listDaifu at its own position. Cards are recycled via a holder
 * in the row tag, so each bind resets all text, the child adapter and the shared click listener.
 */
package com.cyvalio.kubolo.adapter.listadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.DaiFukuanActivity;
import com.cyvalio.kubolo.bean.GoodsBean;
import com.cyvalio.kubolo.view.SonListview;

import java.util.List;

public class DaifukuanParentAdapter extends BaseAdapter implements View.OnClickListener{

	private final List<GoodsBean> listDaifu;
	private final Callback callback;

	public DaifukuanParentAdapter(List<GoodsBean> listDaifu,Callback callback) {
		this.listDaifu = listDaifu;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return listDaifu.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer rather than the bean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DaifukuanParentHolder parentHolder;
		if (convertView==null) {
			// Uses the static DaiFukuanActivity.context for inflation, which must already hold a
			// Context; with a null root the card's root gets no layout parameters from the list.
			convertView = LayoutInflater.from(DaiFukuanActivity.context).inflate(R.layout.item_act_daifukuan, null);
			parentHolder = new DaifukuanParentHolder();
			parentHolder.listview = (SonListview) convertView.findViewById(R.id.lv_daifukuan);
			parentHolder.tv_act_daikukuan_order = (TextView) convertView.findViewById(R.id.tv_item_act_daifukuan_ordernum);
			parentHolder.tv_act_daifukuan_state = (TextView) convertView.findViewById(R.id.tv_item_act_daifukuan_state);
			parentHolder.tv_act_daifukuan_num = (TextView) convertView.findViewById(R.id.tv_item_act_daifukuan_num);
			parentHolder.tv_act_daifukuan_price = (TextView) convertView.findViewById(R.id.tv_item_act_daifukuan_price);
			parentHolder.tv_act_daifukuan_yunfei =(TextView) convertView.findViewById(R.id.tv_item_act_daifukuan_yunfei);
			parentHolder.tv_act_daifukuan_tv1 =(TextView) convertView.findViewById(R.id.tv_item_act_daifukuan_tv1);
			parentHolder.tv_act_daifukuan_tv2 =(TextView) convertView.findViewById(R.id.tv_item_act_daifukuan_tv2);
			convertView.setTag(parentHolder);
		}else {
			parentHolder = (DaifukuanParentHolder) convertView.getTag();
		}
		// Fixed sample order data
		parentHolder.tv_act_daikukuan_order.setText("123456789");
		parentHolder.tv_act_daifukuan_state.setText("待付款");
		parentHolder.tv_act_daifukuan_num.setText("8");
		parentHolder.tv_act_daifukuan_price.setText("650.00");
		parentHolder.tv_act_daifukuan_yunfei.setText("20.00");
		// Each card gets a new child adapter over its own entry of listDaifu, so every card lists
		// only its goods.
		parentHolder.listview.setAdapter(new DaifukuanSonAdapter(listDaifu.subList(position, position + 1)));
		parentHolder.tv_act_daifukuan_tv1.setText("取消订单");
		parentHolder.tv_act_daifukuan_tv1.setOnClickListener(this);
		parentHolder.tv_act_daifukuan_tv2.setText("付款");
		parentHolder.tv_act_daifukuan_tv2.setOnClickListener(this);
		return convertView;
	}
	
	class DaifukuanParentHolder{
		private SonListview listview;
		private TextView tv_act_daikukuan_order;
		private TextView tv_act_daifukuan_state;
		private TextView tv_act_daifukuan_num;
		private TextView tv_act_daifukuan_price;
		private TextView tv_act_daifukuan_yunfei;
		private TextView tv_act_daifukuan_tv1;
		private TextView tv_act_daifukuan_tv2;
	}

	/**
	 * Both buttons of every card share this handler; a null callback throws here on a tap.
	 */
	@Override
	public void onClick(View v) {
		callback.click(v);
	}
	
	 public interface Callback {
			void click(View view);
	  }


}
