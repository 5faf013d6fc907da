/*
 * Shows the signed-in user's coupons, with one button that switches between the current list and
 * the expired list. init runs a login check and only then calls initData, which requests the
 * current coupons. onNetDataBack parses the JSON reply with Gson and picks a branch by request
 * type. Both adapters read the shared tkts field each time the list asks for a row, so the
 * ListView shows whatever list that field holds at that moment. The flag field records which list
 * the next button press will load.
 */
package com.cyvalio.kubolo.activity;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.MyTickBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.LoginUtil;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.view.SonListview;

import java.util.List;

public class MyYouhuiQuanActivity extends BaseActivity implements NetDataUtil.NetDataCallback {
    @BindView(R.id.rv_act_youhui)
    SonListview rvActYouhui;
    @BindView(R.id.tv_ct_youhui_over)
    Button tv_ct_youhui_over;
    //没有优惠券时的布局
    @BindView(R.id.tv_none_yhq)
    RelativeLayout tv_none_yhq;
    @BindView(R.id.yhq_sv)
    ScrollView yhq_sv;
    /**
     * False at start, so the first button press loads expired coupons; each press inverts it, so
     * presses alternate between the expired and current lists.
     */
    boolean flag;
    /**
     * Page and page size are sent with every request and are never changed here, so every request
     * asks for page 1 with size 12.
     */
    private int pg = 1;
    private int psize = 12;
    /**
     * Type sent for the current-coupon request; the expired request hard-codes 0 in its URL
     * instead.
     */
    private int type = 1;
    private MyAdapter adapter;
    /**
     * Shared by both adapters and replaced by each successful response, so the adapters always
     * read the latest list.
     */
    private List<MyTickBean.TktsBean> tkts;
    private Handler youhuiHandler = new Handler();
    private MyAdapter2 myAdapter2;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_youhui;
    }

    @Override
    protected void init() {
        initTitleBar(26, "我的优惠券");
        // initData runs only when LoginUtil invokes login(), so the first coupon request waits for
        // that callback.
        LoginUtil loginUtil = new LoginUtil(new LoginUtil.LoginLisener() {
            @Override
            public void login(){
                initData();
            }
        }, this);
        loginUtil.login();

    }

    private void initData() {
        // With the default fields this builds "...getmytkts.jsp?pg=1&psize=12&type=1".
        String url = "http://m.shop.example/d1/ajax/wap/getmytkts.jsp?pg=" + pg + "&psize=" + psize + "&type=" + type;
        // The third argument, 0, is the request type that case 0 of onNetDataBack handles; onClick
        // uses 1 for the expired list.
        new NetDataUtil(this).getNetData(true, true, 0, null, url, this, youhuiHandler, "正在加载数据");
    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);

        // After the base class handles the title-bar left button, the activity removes itself
        // through the shared activity manager.
        YtActivityManager.getInstance().popOneActivity(this);

    }


    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        Logger.d("优惠券：" + result);
        Gson gson = new Gson();
        switch (curGetRequestType) {
            case 0:
                //拿到优惠券列表
                MyTickBean tickBean = gson.fromJson(result, MyTickBean.class);
                String status = tickBean.getStatus();
                // Only a status of "1" is handled; any other status leaves the screen unchanged.
                if ("1".equals(status)) {
                    tkts = tickBean.getTkts();
                    // Null and empty lists are treated alike: the scroll view is hidden and the
                    // empty-state layout is shown, and the return skips building an adapter.
                    if (tkts == null || tkts.isEmpty()) {
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                //当优惠券为空的时候，显示没有优惠券的页面
                                yhq_sv.setVisibility(View.INVISIBLE);
                                tv_none_yhq.setVisibility(View.VISIBLE);
                            }
                        });
                        return;
                    }

                    adapter = new MyAdapter();
                    // View changes go through CommonUtil.runOnUIThread so they run on the UI
                    // thread whichever thread delivers the reply.
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {

                            yhq_sv.setVisibility(View.VISIBLE);
                            tv_none_yhq.setVisibility(View.INVISIBLE);
                            rvActYouhui.setAdapter(adapter);

                        }
                    });
                }
                break;
            case 1:
                //拿到已过期优惠券列表
                MyTickBean tickBean2 = gson.fromJson(result, MyTickBean.class);
                String status2 = tickBean2.getStatus();
                if ("1".equals(status2)) {
                    final List<MyTickBean.TktsBean> expiredTkts = tickBean2.getTkts();
                    // A null expired list changes nothing; an empty one is still shown, as an
                    // empty list without the empty-state layout.
                    if (expiredTkts != null) {
                        myAdapter2 = new MyAdapter2();
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing the old list empties the list the current-coupon
                                // adapter was reading before tkts is pointed at the expired list.
                                if (tkts != null) {
                                    tkts.clear();
                                }
                                tkts = expiredTkts;
                                // Title and button text switch only here, after a successful
                                // reply, so the expired view is labelled only once its data has
                                // arrived.
                                initTitleBar(26, "已过期优惠券");
                                yhq_sv.setVisibility(View.VISIBLE);
                                tv_none_yhq.setVisibility(View.INVISIBLE);
                                rvActYouhui.setAdapter(myAdapter2);
                                tv_ct_youhui_over.setText("查看我的优惠券>>");

                            }
                        });
                    }
                }
                break;

            default:

                break;
        }

    }

    @OnClick(R.id.tv_ct_youhui_over)
    public void onClick() {
        // True means the expired list was loaded last, so this press reloads the current coupons.
        if (flag) {
            //查看我的优惠券
            initData();
            // Unlike the expired path, the title and button text change at once, before the reply
            // arrives.
            initTitleBar(26, "我的优惠券");
            tv_ct_youhui_over.setText("查看已过期优惠券>>");
        } else {
            //查看已过期的优惠券
            String url = "http://m.shop.example/d1/ajax/wap/getmytkts.jsp?pg=" + pg + "&psize=" + psize + "&type=" + 0;
            // type=0 in the URL selects expired coupons; request type 1 sends the reply to case 1
            // of onNetDataBack.
            new NetDataUtil(this).getNetData(true, true, 1, null, url, this, youhuiHandler, "正在加载数据");

        }
        // Flips on every press, before the request's reply arrives.
        flag = !flag;
    }

    /**
     * Rows for current coupons, built from item_canuse_yhq and including the condition text.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts whatever list tkts holds when the ListView asks, not a list captured when the
            // adapter was built.
            return tkts.size();
        }

        @Override
        public Object getItem(int position) {
            return tkts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyTickBean.TktsBean tktsBean = tkts.get(position);
            ViewHolder holder;
            // A new row is inflated and its child views are looked up once and cached in a holder
            // via setTag; a recycled row takes its holder back from getTag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(MyYouhuiQuanActivity.this, R.layout.item_canuse_yhq, null);
                holder.rb_choose = (RadioButton) convertView.findViewById(R.id.rb_choose);
                holder.tv_rmb_number = (TextView) convertView.findViewById(R.id.tv_rmb_number);
                holder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_conditions = (TextView) convertView.findViewById(R.id.tv_conditions);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The radio button in the row layout is hidden on every bind, so these rows are
            // display-only.
            holder.rb_choose.setVisibility(View.GONE);
            // Concatenating with "" turns the value into text, whatever its type.
            holder.tv_rmb_number.setText("" + tktsBean.getTktvalue());
            holder.tv_class.setText(tktsBean.getTktrange() + "券");
            holder.tv_time.setText("有效期至" + tktsBean.getTktetime());
            holder.tv_conditions.setText("" + tktsBean.getTkttxt());

            return convertView;
        }
    }

    /**
     * Holds one row's child views for both adapters; rows built by MyAdapter2 leave tv_conditions
     * null and never use it.
     */
    class ViewHolder {
        RadioButton rb_choose;
        TextView tv_rmb_number;
        TextView tv_class;
        TextView tv_time;
        TextView tv_conditions;

    }

    /**
     * Rows for expired coupons: same tkts source, the item_notuse_yhq layout, and no condition
     * text.
     */
    class MyAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return tkts.size();
        }

        @Override
        public Object getItem(int position) {
            return tkts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyTickBean.TktsBean tktsBean = tkts.get(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(MyYouhuiQuanActivity.this, R.layout.item_notuse_yhq, null);
                holder.rb_choose = (RadioButton) convertView.findViewById(R.id.rb_choose);
                holder.tv_rmb_number = (TextView) convertView.findViewById(R.id.tv_rmb_number);
                holder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.rb_choose.setVisibility(View.GONE);
            holder.tv_rmb_number.setText("" + tktsBean.getTktvalue());
            holder.tv_class.setText(tktsBean.getTktrange() + "券");
            holder.tv_time.setText("有效期至" + tktsBean.getTktetime());

            return convertView;
        }
    }
}
