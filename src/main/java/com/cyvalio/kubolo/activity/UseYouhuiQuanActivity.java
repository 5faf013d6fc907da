/*
 * Lists the coupons usable for the current order, lets the user redeem a coupon code, and exposes
 * the choice through two static fields. init reads "buynow", resets yhMoney to -1 and fetches the
 * list as request type 1. That reply fills tickets and attaches a new adapter. Tapping a row
 * stores its index and tickID, and onPause copies that coupon's value into yhMoney. The code
 * button sends the code as request type 2, and on success the list is cleared and fetched again.
 */
package com.cyvalio.kubolo.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.TickBean;
import com.cyvalio.kubolo.bean.UseYHQCodeBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.ToastUtil;

import java.util.List;

public class UseYouhuiQuanActivity extends BaseActivity implements NetDataUtil.NetDataCallback{

    /**
     * Value of the chosen coupon, with -1 meaning none. Being static, it outlives this screen.
     */
    public static float yhMoney = -1;
    /**
     * Id of the tapped coupon. init does not reset it, so a value from an earlier opening remains
     * until another row is tapped.
     */
    public static String tickID ="";

    @BindView(R.id.ed_yhq_number)
    EditText edYhqNumber;
    @BindView(R.id.rv_act_youhui)
    ListView rvActYouhui;
    @BindView(R.id.bt_use)
    Button btUse;

    private Handler youhuiHandler = new Handler();

    private MyAdapter adapter;
    private List<TickBean.TicketsBean> tickets;
    /**
     * Index into tickets of the tapped row, or -1 for none. It is per instance, so each opening
     * starts at -1.
     */
    private int lastSelectedIndex=-1;
    private boolean buynow;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_useyouhui;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        buynow = intent.getBooleanExtra("buynow", false);
        // lastSelectedIndex is still -1 here, so this resets yhMoney to "no coupon" each time the
        // screen opens.
        yhMoney = lastSelectedIndex;
        initTitleBar(26,"可使用优惠券");
        initData();
    }

    private void initData() {
        String url = "http://m.shop.example/d1/ajax/wap/gettkt.jsp";
        // The buynow extra switches to the same endpoint with buynow=1 added.
        if(buynow){
            url = "http://m.shop.example/d1/ajax/wap/gettkt.jsp?buynow=1";
        }
        new NetDataUtil(this).getNetData(true,true,1,null,url,this,youhuiHandler,"正在加载数据");
        
    }

    /**
     * Runs on the UI thread after each successful list reply. It replaces the adapter, so the list
     * always reflects the latest tickets.
     */
    private void initView() {
        adapter = new MyAdapter();
        rvActYouhui.setAdapter(adapter);
        rvActYouhui.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redraw so getView checks only the row at the new index.
                lastSelectedIndex = position;
                adapter.notifyDataSetChanged();
                tickID = tickets.get(position).getTkt_id();
            }
        });

    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        YtActivityManager.getInstance().popOneActivity(this);

    }

    @OnClick({R.id.bt_use, R.id.ed_yhq_number})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_use:
                // An empty code does nothing; the value is percent-encoded before being placed in
                // the URL.
                if(!TextUtils.isEmpty(edYhqNumber.getText().toString())){
                    String value = edYhqNumber.getText().toString();
                    String url = "http://m.shop.example/d1/ajax/flow/activateTicket.jsp?CardNo="+Uri.encode(value);
                    new NetDataUtil(this).getNetData(true,true,2,null,url,this,youhuiHandler,"正在加载数据");
                }

                break;
            case R.id.ed_yhq_number:
                // Only the first tap on a non-focusable field makes it focusable, focuses it and
                // toggles the soft keyboard; later taps skip this.
                if(!edYhqNumber.isFocusable()){
                    edYhqNumber.setFocusable(true);
                    edYhqNumber.setFocusableInTouchMode(true);
                    edYhqNumber.requestFocus();
                    edYhqNumber.findFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInputFromWindow(edYhqNumber.getWindowToken(),0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        Gson gson = new Gson();
        switch (curGetRequestType){

            //优惠券查询
            case 1:
                Logger.d("优惠券："+result);
                TickBean tickBean = gson.fromJson(result, TickBean.class);
                String status = tickBean.getStatus();
                // Status is compared as the string "1"; any other value leaves the list as it was.
                if("1".equals(status)){
                    tickets = tickBean.getTickets();
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            initView();
                        }
                    });
                }
                break;
                
                //优惠券激活码
            case 2:
                Logger.d("刮券返回："+result);
                final UseYHQCodeBean useYHQCodeBean = gson.fromJson(result, UseYHQCodeBean.class);
                boolean success = useYHQCodeBean.isSuccess();
                if(success){
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(UseYouhuiQuanActivity.this,useYHQCodeBean.getMessage());
                            // Old rows are cleared and redrawn before initData fetches the list
                            // again with the newly activated coupon.
                            if(tickets != null){
                                tickets.clear();
                                if(adapter != null){
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            initData();
                        }
                    });

                }else{
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed activation only shows the server message; the list is not
                            // touched.
                            ToastUtil.showToast(UseYouhuiQuanActivity.this,useYHQCodeBean.getMessage());
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //离开界面，保存当前要抵用的券拿到金额信息
        if(lastSelectedIndex != -1){
            TickBean.TicketsBean ticketsBean = tickets.get(lastSelectedIndex);
            yhMoney = ticketsBean.getTkt_value();
        }
    }

    /**
     * Reads tickets directly on every call. It is attached only from initView, after tickets has
     * been assigned.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return tickets.size();
        }

        @Override
        public Object getItem(int position) {
            return tickets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            TickBean.TicketsBean ticketsBean = tickets.get(position);
            if (convertView == null) {
                convertView = View.inflate(UseYouhuiQuanActivity.this, R.layout.item_canuse_yhq, null);
                holder = new ViewHolder();
                holder.tv_rmb_number = (TextView) convertView.findViewById(R.id.tv_rmb_number);
                holder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_conditions = (TextView) convertView.findViewById(R.id.tv_conditions);
                holder.rb_choose = (RadioButton) convertView.findViewById(R.id.rb_choose);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The concatenation turns the coupon value into text before it is shown.
            holder.tv_rmb_number.setText(""+ticketsBean.getTkt_value());
            holder.tv_class.setText("全场券(特价商品除外)");
            holder.tv_time.setText("有效期至:"+ticketsBean.getTkt_etime());
            holder.tv_conditions.setText(""+ticketsBean.getTkt_memo());

            // Rows are recycled, so the checked state is set on every bind from lastSelectedIndex
            // rather than kept in the view.
            if(position == lastSelectedIndex){
                holder.rb_choose.setChecked(true);
            }else{
                holder.rb_choose.setChecked(false);
            }

            // Any change to this button's checked state finishes the activity, and onPause then
            // saves the value of whatever row lastSelectedIndex holds.
            holder.rb_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    //点击finish
                    finish();
                }
            });

            return convertView;
        }
    }
    /**
     * Caches a row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    class ViewHolder{
        TextView tv_rmb_number;
        TextView tv_class;
        TextView tv_time;
        TextView tv_conditions;
        RadioButton rb_choose;
    }

}
