/*
 * Shows one order card per GoodsBean in listShouhuo, each with header and totals set to fixed
 * sample text, a nested SonListview of goods and two buttons. Cards are recycled through a holder
 * stored as the row tag, so every bind resets all text, the child adapter and both listeners. Both
 * buttons route to this adapter's onClick, which forwards the tapped view to the Callback, leaving
 * the host to act on that view.
 */
package com.cyvalio.kubolo.adapter.listadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.DaiShouhuoActivity;
import com.cyvalio.kubolo.bean.GoodsBean;
import com.cyvalio.kubolo.view.SonListview;

import java.util.List;

public class DaiShouhuoParentAdapter extends BaseAdapter implements View.OnClickListener{

	private final List<GoodsBean> listShouhuo;
	private final Callback callback;

	public DaiShouhuoParentAdapter(List<GoodsBean> listShouhuo,Callback callback) {
		this.listShouhuo = listShouhuo;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return listShouhuo.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not a GoodsBean, so the bean can't be fetched
		// through getItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DaiShouhuoParentHolder parentHolder;
		if (convertView==null) {
			// Depends on the static DaiShouhuoActivity.context already holding a Context; no
			// parent is passed, so the card's root gets no layout parameters from the list.
			convertView = LayoutInflater.from(DaiShouhuoActivity.context).inflate(R.layout.item_act_daifukuan, null);
			parentHolder = new DaiShouhuoParentHolder();
			parentHolder.listview = (SonListview) convertView.findViewById(R.id.lv_daifukuan);
			parentHolder.tv_act_daishouhuo_order = (TextView) convertView.findViewById(R.id.tv_item_act_daifukuan_ordernum);
			parentHolder.tv_act_daishouhuo_state = (TextView) convertView.findViewById(R.id.tv_item_act_daifukuan_state);
			parentHolder.tv_act_daishouhuo_num =(TextView) convertView.findViewById(R.id.tv_item_act_daifukuan_num);
			parentHolder.tv_act_daishouhuo_price = (TextView) convertView.findViewById(R.id.tv_item_act_daifukuan_price);
			parentHolder.tv_act_daishouhuo_yunfei = (TextView) convertView.findViewById(R.id.tv_item_act_daifukuan_yunfei);
			parentHolder.tv_act_daishouhuo_tv1 = (TextView) convertView.findViewById(R.id.tv_item_act_daifukuan_tv1);
			parentHolder.tv_act_daishouhuo_tv2 = (TextView) convertView.findViewById(R.id.tv_item_act_daifukuan_tv2);
			convertView.setTag(parentHolder);
		}else {
			parentHolder = (DaiShouhuoParentHolder) convertView.getTag();
		}
		// Fixed sample order data
		parentHolder.tv_act_daishouhuo_order.setText("33333333333");
		parentHolder.tv_act_daishouhuo_state.setText("待收货");
		parentHolder.tv_act_daishouhuo_num.setText("8");
		parentHolder.tv_act_daishouhuo_price.setText("650.00");
		parentHolder.tv_act_daishouhuo_yunfei.setText("20.00");
		// A new DaiShouhuoSonAdapter over the whole listShouhuo is made each bind; with three
		// beans, each of the three cards lists all three goods.
		parentHolder.listview.setAdapter(new DaiShouhuoSonAdapter(listShouhuo));
		parentHolder.tv_act_daishouhuo_tv1.setText("查看物流");
		parentHolder.tv_act_daishouhuo_tv1.setOnClickListener(this);
		parentHolder.tv_act_daishouhuo_tv2.setText("确认收货");
		parentHolder.tv_act_daishouhuo_tv2.setOnClickListener(this);
		return convertView;
	}
	
	
	class DaiShouhuoParentHolder{
		private TextView tv_act_daishouhuo_order;
		private SonListview listview;
		private TextView tv_act_daishouhuo_state;
		private TextView tv_act_daishouhuo_num;
		private TextView tv_act_daishouhuo_price;
		private TextView tv_act_daishouhuo_yunfei;
		private TextView tv_act_daishouhuo_tv1;
		private TextView tv_act_daishouhuo_tv2;
		
	}


	/**
	 * callback must be non-null; it receives the button itself, so tv1 and tv2 are told apart by
	 * their ids.
	 */
	@Override
	public void onClick(View v) {
		callback.click(v);
	}
	
	public interface Callback {
		void click(View view);
	}


}
