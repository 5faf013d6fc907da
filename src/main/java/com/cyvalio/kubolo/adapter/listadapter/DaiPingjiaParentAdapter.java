/*
 * Builds order cards for a list view, one card per GoodsBean in listPingjia, each with an order
 * header, totals, a nested SonListview of goods and two action buttons. The header and totals are
 * fixed sample text, not fields of the bean. Taps on either button reach this adapter's onClick,
 * which passes the tapped view to the Callback given at construction, so the host tells the
 * buttons apart by the view it receives.
 */
package com.cyvalio.kubolo.adapter.listadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.DaiPingjiaActivity;
import com.cyvalio.kubolo.bean.GoodsBean;
import com.cyvalio.kubolo.view.SonListview;

import java.util.List;

public class DaiPingjiaParentAdapter extends BaseAdapter implements View.OnClickListener{

	private final List<GoodsBean> listPingjia;
	private final Callback callback;

	public DaiPingjiaParentAdapter(List<GoodsBean> listPingjia,Callback callback) {
		this.listPingjia = listPingjia;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return listPingjia.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the GoodsBean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DaiPingjiaParentHolder parentHolder;
		if (convertView==null) {
			// Inflation uses the static DaiPingjiaActivity.context, which must hold a Context
			// before the first card is drawn; with a null root the card's root gets no layout
			// parameters from the list.
			convertView = LayoutInflater.from(DaiPingjiaActivity.context).inflate(R.layout.item_act_daifukuan, null);
			parentHolder = new DaiPingjiaParentHolder();
			parentHolder.listview = (SonListview) convertView.findViewById(R.id.lv_daifukuan);
			parentHolder.tv_act_daipingjia_order = (TextView) convertView.findViewById(R.id.tv_item_act_daifukuan_ordernum);
			parentHolder.tv_act_daipingjia_state = (TextView) convertView.findViewById(R.id.tv_item_act_daifukuan_state);
			parentHolder.tv_act_daipingjia_num =(TextView) convertView.findViewById(R.id.tv_item_act_daifukuan_num);
			parentHolder.tv_act_daipingjia_price = (TextView) convertView.findViewById(R.id.tv_item_act_daifukuan_price);
			parentHolder.tv_act_daipingjia_yunfei = (TextView) convertView.findViewById(R.id.tv_item_act_daifukuan_yunfei);
			parentHolder.tv_act_daipingjia_tv1 = (TextView) convertView.findViewById(R.id.tv_item_act_daifukuan_tv1);
			parentHolder.tv_act_daipingjia_tv2 = (TextView) convertView.findViewById(R.id.tv_item_act_daifukuan_tv2);
			convertView.setTag(parentHolder);
		}else {
			parentHolder = (DaiPingjiaParentHolder) convertView.getTag();
		}
		// Fixed sample order data
		parentHolder.tv_act_daipingjia_order.setText("444444444444");
		parentHolder.tv_act_daipingjia_state.setText("待评价");
		parentHolder.tv_act_daipingjia_num.setText("8");
		parentHolder.tv_act_daipingjia_price.setText("650.00");
		parentHolder.tv_act_daipingjia_yunfei.setText("20.00");
		// A fresh DaiPingjiaSonAdapter over the whole listPingjia is made on every bind, so each
		// card's inner list shows every item, not only the one at position.
		parentHolder.listview.setAdapter(new DaiPingjiaSonAdapter(listPingjia));
		parentHolder.tv_act_daipingjia_tv1.setText("查看物流");
		parentHolder.tv_act_daipingjia_tv1.setOnClickListener(this);
		parentHolder.tv_act_daipingjia_tv2.setText("评价得惊喜");
		// The background is set on each bind, so a recycled card keeps the same look for this
		// button.
		parentHolder.tv_act_daipingjia_tv2.setBackgroundResource(R.drawable.fragment_my_act_daipingjia_bg);
		parentHolder.tv_act_daipingjia_tv2.setOnClickListener(this);
		return convertView;
	}
	
	 class DaiPingjiaParentHolder{
		 private TextView tv_act_daipingjia_order;
	     private SonListview listview;
	     private TextView tv_act_daipingjia_state;
	     private TextView tv_act_daipingjia_num;
	     private TextView tv_act_daipingjia_price;
	     private TextView tv_act_daipingjia_yunfei;
	     private TextView tv_act_daipingjia_tv1;
	     private TextView tv_act_daipingjia_tv2;
	}
	 
	public interface Callback{
		void click(View view);
	}

	/**
	 * Shared by both buttons of every card; callback must be non-null or a tap throws.
	 */
	@Override
	public void onClick(View v) {
		callback.click(v);
	}

}
