/*
 * Shows the user's orders that await review (status 4), loaded page by page from a server endpoint
 * into a pull-to-refresh list. onResume resets pg to 1 and calls getData, which requests a page
 * with request type 0. onNetDataBack parses it with Gson and posts dealGetMyAlOrderNetDataBack to
 * puyHandler, which merges the orders into myorders and refreshes orderAdapter. Each row stores
 * order ids, labels and positions as view tags, and onClick reads those tags to open review,
 * logistics or payment, or to cancel. A cancel reply comes back as request type 1 and removes the
 * row at pos.
 */
package com.cyvalio.kubolo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.adapter.ImageAdapter;
import com.cyvalio.kubolo.adapter.listadapter.DaifukuanParentAdapter;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.bean.GoodsBean;
import com.cyvalio.kubolo.bean.MyAllOrderBean;
import com.cyvalio.kubolo.bean.SuccessBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.AppLogSendUtil;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.ToastUtil;
import com.cyvalio.kubolo.view.SonListview;
import com.cyvalio.kubolo.view.pulltorefresh.PullToRefreshBase;
import com.cyvalio.kubolo.view.pulltorefresh.PullToRefreshListView;
import com.cyvalio.kubolo.wxapi.Constants;
import com.cyvalio.kubolo.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 待评价
 */
public class DaiPingjiaActivity extends BaseActivity implements DaifukuanParentAdapter.Callback, AdapterView.OnItemClickListener, NetDataUtil.NetDataCallback, View.OnClickListener {
    /**
     * Log tag passed to Logger.e in onItemClick and click.
     */
    private static final String Tag = "DaiFukuanActivity";
    @BindView(R.id.tv_none_order)
    RelativeLayout tvNoneOrder;
    @BindView(R.id.refreshListView)
    PullToRefreshListView refreshListView;
    private List<GoodsBean> listDaifu = new ArrayList<>();
    /**
     * Static handle to the live instance, set in getContentViewId and used as the dialog context;
     * onDestroy clears it only if it still points to this instance, so a newer instance keeps its
     * reference.
     */
    public static DaiPingjiaActivity context;
    /**
     * Row index recorded by onItemClick; click() removes this index from listDaifu.
     */
    private int position;
    private DaifukuanParentAdapter adapter;
    private int pg = 1;  //页码，默认请求第1页
    private int psize = 6;  //每页数量默认
    private int statu = 4; //订单状态，待评价传4
    /**
     * Total order count reported by the server; the last-item listener compares it with
     * myorders.size() to decide whether another page exists.
     */
    private int allcount1;
    private ListView listView;
    /**
     * Page count rounded up, e.g. 13 orders with psize 6 gives 13/6 = 2, plus 1 for the remainder,
     * so 3.
     */
    private int totol_page;
    /**
     * Created while the activity is constructed on the main thread, so Runnables posted to it run
     * on the UI thread; network callbacks use it to touch views.
     */
    private Handler puyHandler = new Handler();
    private String order_id;
    private List<MyAllOrderBean.OrdersBean> orders;
    /**
     * Row index captured before the cancel dialog; the type 1 reply removes myorders at this
     * index.
     */
    private int pos;
    /**
     * Backing list for orderAdapter; pages are appended to it and it is cleared when page 1
     * reloads.
     */
    private List<MyAllOrderBean.OrdersBean> myorders = new ArrayList<MyAllOrderBean.OrdersBean>();
    private GoodsBean bean;
    /**
     * Renders myorders with the item_act_son layout, one order per row with a nested list of its
     * items.
     */
    private BaseAdapter orderAdapter = new BaseAdapter() {
        // Overwritten on every getView call, so click listeners read order ids from view tags
        // rather than from this field.
        private MyAllOrderBean.OrdersBean ordersBean;

        @Override
        public int getCount() {
            return myorders.size();
        }

        @Override
        public Object getItem(int position) {
            return myorders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ordersBean = myorders.get(position);
            ViewHolder holder;
            // Only a new row is inflated and has its subviews cached in a ViewHolder; recycled
            // rows reuse the holder stored as the default tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(DaiPingjiaActivity.this, R.layout.item_act_son, null);

                holder.tv_item_act_allorder_ordernum = (TextView) convertView.findViewById(R.id.tv_item_act_allorder_ordernum);
                holder.tv_item_act_allorder_state = (TextView) convertView.findViewById(R.id.tv_item_act_allorder_state);

                holder.order_cancel_button = (Button) convertView.findViewById(R.id.bt_dfk_cancelorder);
                holder.order_puy_button = (Button) convertView.findViewById(R.id.bt_dfk_puy);
                holder.bt_order_detail = (Button) convertView.findViewById(R.id.bt_order_detail);
                holder.bt_lianxikefu = (Button) convertView.findViewById(R.id.bt_lianxikefu);
                holder.lv_allorder = (SonListview) convertView.findViewById(R.id.lv_allorder);
                holder.order_content_textview = (TextView) convertView.findViewById(R.id.order_content_textview);

                holder.rl_flag2 = (RelativeLayout) convertView.findViewById(R.id.rl_flag2);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //商品数量达到10个时显示rl_flag2，否则隐藏
            if (ordersBean.getOrder_items().size() >= 10)
                holder.rl_flag2.setVisibility(View.VISIBLE);
            else
                holder.rl_flag2.setVisibility(View.GONE);

            //把订单类型表示flag 订单位置pos存入相应的button中
            holder.order_cancel_button.setTag(R.id.tag_flag, ordersBean.getOrder_type());   //flag
            // Keyed tags leave the default tag free for the order id, which onClick reads with the
            // plain getTag().
            holder.order_cancel_button.setTag(R.id.tag_pos, position);  //pos
            // The row's own tag_second is read by the list's item click listener to find which
            // order was tapped.
            convertView.setTag(R.id.tag_second, ordersBean.getOrder_odrid());
            holder.order_puy_button.setTag(ordersBean.getOrder_odrid());
            holder.order_cancel_button.setTag(ordersBean.getOrder_odrid());
            holder.bt_lianxikefu.setTag(R.id.tag_order_id, ordersBean.getOrder_odrid());
            // Listeners are set again on every bind and read the id from the tag, so a recycled
            // row acts on the order it currently shows.
            holder.bt_lianxikefu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //记录日志
                    AppLogSendUtil.sendGdsLogInfo(puyHandler, DaiPingjiaActivity.this, (String) v.getTag(R.id.tag_order_id), 43);
                    Intent intent = new Intent(DaiPingjiaActivity.this, CartActivity.class);
                    intent.putExtra("order_or_good_id", (String) v.getTag(R.id.tag_order_id));
                    startActivity(intent);

                }
            });
            holder.bt_order_detail.setTag(R.id.tag_order_id, ordersBean.getOrder_odrid());
            holder.bt_order_detail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the order detail screen, passing the id as an "order_id" extra.
                    Intent intent = new Intent(DaiPingjiaActivity.this, WXPayEntryActivity.class);
                    intent.putExtra("order_id", (String) v.getTag(R.id.tag_order_id));
                    startActivity(intent);
                }
            });


            //用于统计商品的数量
            int count = 0;
            List<MyAllOrderBean.OrdersBean.OrderItemsBean> order_items = ordersBean.getOrder_items();
            for (MyAllOrderBean.OrdersBean.OrderItemsBean bean : order_items) {
                count += bean.getOrderitem_count();
            }
            holder.order_content_textview.setText("合计:￥" + ordersBean.getOrder_allmoney() + "(含运费￥" + ordersBean.getOrder_shipfee() + ")");
            holder.tv_item_act_allorder_state.setText("" + ordersBean.getOrder_statustxt());
            holder.tv_item_act_allorder_ordernum.setText("" + ordersBean.getOrder_odrid());

            //设置按钮的点击事件
            holder.order_cancel_button.setOnClickListener(DaiPingjiaActivity.this);
            holder.order_puy_button.setOnClickListener(DaiPingjiaActivity.this);
            //根据状态设置按钮的现实与隐藏
            switch (ordersBean.getOrder_status()) {
                case -1: //已取消
                    holder.order_cancel_button.setVisibility(View.GONE);
                    holder.order_puy_button.setVisibility(View.GONE);
                    break;
                case 1:   //待付款
                    holder.order_cancel_button.setVisibility(View.VISIBLE);
                    holder.order_puy_button.setVisibility(View.VISIBLE);
                    break;
                case 2:   //待发货
                    holder.order_cancel_button.setVisibility(View.GONE);
                    holder.order_puy_button.setVisibility(View.GONE);
                    break;
                case 3:   //待收货
                    holder.order_puy_button.setText("确认收货");
                    holder.order_cancel_button.setText("查看物流");
                    break;
                // Only this case sets tag_str and tag_order_id; onClick checks tag_str to send
                // these buttons to review and logistics instead of payment and cancel.
                case 4:   //待评价
                    holder.order_puy_button.setText("评价得惊喜");
                    holder.order_cancel_button.setText("查看物流");
                    holder.order_cancel_button.setVisibility(View.VISIBLE);
                    holder.order_puy_button.setVisibility(View.VISIBLE);
                    holder.order_cancel_button.setTag(R.id.tag_str, "查看物流");
                    holder.order_puy_button.setTag(R.id.tag_str, "评价得惊喜");
                    holder.order_cancel_button.setTag(R.id.tag_order_id, ordersBean.getOrder_odrid());
                    holder.order_puy_button.setTag(R.id.tag_order_id, ordersBean.getOrder_odrid());
                    break;
            }


            // A new ImageAdapter is built for each bind so the nested list shows this order's
            // items.
            ImageAdapter imageAdapter = new ImageAdapter(DaiPingjiaActivity.this, ordersBean);
            holder.lv_allorder.setAdapter(imageAdapter);
            holder.lv_allorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Intent intent = new Intent(DaiPingjiaActivity.this, MyGoodsDetailsActivity.class);
                    // The product id comes from the tapped child view's tag_first tag.
                    String pId = (String) view.getTag(R.id.tag_first);
                    intent.putExtra("pId", pId);

                    startActivity(intent);

                }
            });


            return convertView;
        }
    };

    /**
     * Caches row subviews so getView avoids repeated findViewById on recycled rows.
     */
    class ViewHolder {
        TextView tv_item_act_allorder_state;
        TextView tv_item_act_allorder_ordernum;
        TextView tv_item_act_allorder_son_name;
        TextView tv_item_allorder_son_price;
        TextView tv_item_allorder_son_num;
        ImageView iv_item_allorder_icon;
        Button order_cancel_button;
        TextView order_content_textview;
        Button order_puy_button;
        SonListview lv_allorder;
        Button bt_lianxikefu;
        Button bt_order_detail;
        RelativeLayout rl_flag2;
    }

    @Override
    protected int getContentViewId() {
        // Besides returning the layout, this registers the activity with the main activity's task
        // list, sets the static context and sends a log entry with order id "0".
        getMainActivity().addActivityToTask(this);
        context = this;
        AppLogSendUtil.sendGdsLogInfo(puyHandler, this, "0", 22);

        return R.layout.activity_daifukuan;
    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        // After the base handling, the activity is removed through YtActivityManager.
        YtActivityManager.getInstance().popOneActivity(this);  //关闭当前Ac
    }


    private void getData() {
        // Query built from the paging fields, e.g. pg=2&psize=6&status=4 for the second page.
        String url = "http://m.shop.example/d1/appapi/app_orderlist.jsp?" +
                "pg=" + pg +
                "&psize=" + psize +
                "&status=" + statu;
        // Request type 0 routes the reply to case 0 of onNetDataBack on this activity.
        new NetDataUtil(DaiPingjiaActivity.this).getNetData(true, true, 0, null, url, DaiPingjiaActivity.this, puyHandler, "正在加载数据");
    }


    @Override
    protected void init() {
        initTitleBar(16, "待评价");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads page 1; because pg is 1, dealGetMyAlOrderNetDataBack clears myorders
        // before adding, so the list is replaced rather than appended.
        pg = 1;
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (context == this) {
            context = null;
        }
    }

    private void initView() {
        //设置刷新模式为两端都可以刷新
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        //刚开始下拉时显示"正在加载"的字符
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("正在加载");
        //滚动到底部的时候会监听监听
        refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                //判断是否当前的条目已经到达底部则不执行向下加载更多的操作
                if (myorders.size() < allcount1) {
                    // With allcount1 = 13 and psize 6, reaching the bottom after 6 rows asks for
                    // page 2 and after 12 rows for page 3; at 13 rows nothing more is requested.
                    pg++;  //pg用于请求数据的页数
                    getData();
                }
            }
        });
        //监听刷新
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                //刷新
                PullToRefreshBase.Mode currentMode = refreshView.getCurrentMode();
                // Pull from the top clears the list and notifies first, so stale rows disappear
                // before page 1 is requested again.
                if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pg = 1;
                    myorders.clear();
                    orderAdapter.notifyDataSetChanged();
                    getData();
                    //加载更多-->结束刷新
                } else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // Pull from the bottom loads nothing; more pages come from the last-item
                    // listener, so this only ends the refresh animation after 500 ms.
                    puyHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            //结束刷新
                            refreshListView.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });
        //获取listView
        listView = refreshListView.getRefreshableView();
        //隐藏滚动条
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(new ColorDrawable(Color.parseColor("#f1f1f1")));
        listView.setDividerHeight(CommonUtil.getDimens(R.dimen.x20));//分割线的高度
        listView.setSelector(android.R.color.transparent);//去除item点击后的颜色
        //判断是否点击了子条目
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The order id from the row's tag_second is put in the static Constants.ORDER_ID
                // instead of an intent extra before the detail screen opens.
                order_id = (String) view.getTag(R.id.tag_second);
                Constants.ORDER_ID = order_id;
                Intent i = new Intent(DaiPingjiaActivity.this, WXPayEntryActivity.class);
                startActivity(i);
            }
        });
        //为listView填入数据
        listView.setAdapter(orderAdapter);
    }


    /**
     * 订单条目中按钮的点击事件
     */
    @Override
    public void onClick(View v) {

        //获取订单的id
        order_id = (String) v.getTag();
        // order_id is taken from the plain tag before the switch, so the pay and cancel branches
        // both use it.
        switch (v.getId()) {
            case R.id.bt_dfk_puy://微信支付
                //判断是是  "评价得惊喜"按钮还是"去支付"按钮
                if ("评价得惊喜".equals(v.getTag(R.id.tag_str))) {
                    // Review screen for the order, identified by the tag_order_id set only for
                    // status 4 rows.
                    Intent intent = new Intent(DaiPingjiaActivity.this, PingjiaActivity.class);
                    intent.putExtra("order_id", (String) v.getTag(R.id.tag_order_id));
                    startActivity(intent);
                } else {
                    // Payment needs MYApplication.api to exist and WeChat to be installed;
                    // otherwise a toast is shown and nothing is requested.
                    if (MYApplication.api != null && MYApplication.api.isWXAppInstalled()) {
                        puy(order_id);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "请安装微信");
                        return;
                    }
                }
                break;
            case R.id.bt_dfk_cancelorder://取消订单
                if ("查看物流".equals(v.getTag(R.id.tag_str))) {
                    // Logistics screen for the order, reached when tag_str marks this button as
                    // "查看物流".
                    Intent intent = new Intent(DaiPingjiaActivity.this, WuliuInfoActivity.class);
                    intent.putExtra("order_id", (String) v.getTag(R.id.tag_order_id));
                    startActivity(intent);

                } else {
                    //这是pos 为了请求数据之后，即时更新列表状态
                    pos = (Integer) v.getTag(R.id.tag_pos);
                    // The order type from tag_flag goes into the cancel URL as flag.
                    final int flag = (Integer) v.getTag(R.id.tag_flag);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                    builder.setTitle("温馨提示");
                    builder.setMessage("取消订单后，本单享有的优惠可能会一并取消，是否继续？");
                    builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    //取消
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The adapter is notified before the request; the row itself is
                            // removed only when the reply reports success.
                            orderAdapter.notifyDataSetChanged();
                            String url = "https://m.shop.example/d1/ajax/user/cancleorder.jsp?" +
                                    "orderid=" + order_id +
                                    "&flag=" + flag;
                            // Request type 1 routes the reply to case 1 of onNetDataBack.
                            new NetDataUtil(DaiPingjiaActivity.this).getNetData(true, true, 1, null, url, DaiPingjiaActivity.this, puyHandler, "正在加载数据");
                        }
                    });
                    builder.show();
                }

                break;
            default:
                break;
        }
    }

    private void puy(final String id) {
        // The order id is kept in the static Constants.ORDER_ID for the payment flow.
        Constants.ORDER_ID = id;
        String path = "https://m.shop.example/d1/interface/pay/weixinpay/appwxpay.jsp?" +
                "OdrID=" + id;
        NetDataUtil.NetDataCallback callback = new NetDataUtil.NetDataCallback() {

            @Override
            public void onNetDataBack(int curGetRequestType, String result) {
                try {
                    Logger.e("支付信息:" + result);
                    JSONObject json = new JSONObject(result);
                    // A reply without "retcode" is taken as payment parameters; one with it is
                    // logged using "retmsg".
                    if (null != json && !json.has("retcode")) {
                        PayReq req = new PayReq();
                        req.appId = json.getString("appid");
                        req.partnerId = json.getString("partnerid");
                        req.prepayId = json.getString("prepayid");
                        req.nonceStr = json.getString("noncestr");
                        req.timeStamp = json.getString("timestamp");
                        req.packageValue = json.getString("package");
                        Logger.d("接收到的签名:" + json.getString("sign"));
                        req.sign = json.getString("sign");
                        req.extData = "app data"; // optional

                        Logger.d("正常调起支付");
                        // Hands the filled PayReq to the WeChat SDK through the shared api
                        // instance.
                        MYApplication.api.sendReq(req);

                    } else {
                        Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                    }
                } catch (Exception e) {
                    // A missing key or malformed JSON ends here and the user is told to retry.
                    e.printStackTrace();
                    ToastUtil.showToast(DaiPingjiaActivity.this, "支付失败，请稍后重试");
                }
            }
        };
        // The private callback above receives this reply instead of the activity's onNetDataBack.
        new NetDataUtil(callback).getNetData(true, true, 0, path, DaiPingjiaActivity.this, puyHandler, null);
    }

    /**
     * [记录点击的条目位置]
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.e(Tag, "你点击了第" + position + "个条目");
        // Kept for click(), which removes this index from listDaifu.
        this.position = position;
    }

    /**
     * [网络数据请求的回调方法]
     */
    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        Gson gson = new Gson();
        final MyAllOrderBean myAllOrderBean;
        // The request type passed to getNetData chooses the branch: 0 is a page load, 1 is a
        // cancel reply.
        switch (curGetRequestType) {
            case 0:
                Logger.d("订单信息:" + result);
                try {
                    myAllOrderBean = gson.fromJson(result, MyAllOrderBean.class);
                    if (myAllOrderBean != null) {
                        // Totals are stored here; the view update itself is posted to puyHandler.
                        allcount1 = myAllOrderBean.getAllcount();
                        totol_page = allcount1 / psize;
                        if (allcount1 % psize != 0) {
                            totol_page++;
                        }
                        // The merge touches views, so it runs on the handler's thread.
                        puyHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                dealGetMyAlOrderNetDataBack(myAllOrderBean);
                            }
                        });
                    } else {
                        ToastUtil.showToast(this, "暂无数据");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse failure the refresh spinner is stopped and a toast is shown, both
                    // on the handler's thread.
                    puyHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (refreshListView.isRefreshing()) {
                                refreshListView.onRefreshComplete();
                            }
                            ToastUtil.showToast(DaiPingjiaActivity.this, "数据加载失败");
                        }
                    });
                }
                break;
            case 1:
                Logger.d("订单信息:" + result);
                SuccessBean successBean = gson.fromJson(result, SuccessBean.class);
                // On success the cancelled row is removed at the index saved in pos.
                if (successBean.isSuccess()) {
                    CommonUtil.runOnUIThread(new Runnable() {

                        @Override
                        public void run() {
                            myorders.remove(pos);
                            orderAdapter.notifyDataSetChanged();
                        }
                    });

                } else {
                    ToastUtil.showToast(DaiPingjiaActivity.this, "取消订单失败，请联系客服取消");
                }
                break;
            default:
                break;
        }
    }

    private void dealGetMyAlOrderNetDataBack(MyAllOrderBean myAllOrderBean) {
        if (myAllOrderBean != null) {
            // A page 1 reply replaces the list; later pages are appended.
            if (pg == 1 && myorders.size() > 0) {
                myorders.clear();
            }
            String status = myAllOrderBean.getStatus();
            // Status "1" means orders came back; otherwise the empty view shows only if nothing is
            // loaded yet.
            if ("1".equals(status)) {
                orders = myAllOrderBean.getOrders();
                myorders.addAll(orders);
                tvNoneOrder.setVisibility(View.GONE);
            } else {
                if (myorders == null || myorders.isEmpty()) {
                    tvNoneOrder.setVisibility(View.VISIBLE);
                } else {
                    tvNoneOrder.setVisibility(View.GONE);
                }
            }
            orderAdapter.notifyDataSetChanged();
            //刷新完成之后要设置刷新完成，否则上拉下拉都不会加载显示数据
            if (refreshListView.isRefreshing()) {
                refreshListView.onRefreshComplete();
            }
        }
    }

    /**
     * [DaifukuanParentAdapter条目中按钮的点击事件]
     */
    @Override
    public void click(View v) {
        // Called by DaifukuanParentAdapter rows: cancel asks for confirmation, then removes the
        // recorded position from listDaifu, notifies adapter and toggles the empty view based on
        // myorders; pay only logs.
        switch (v.getId()) {
            case R.id.tv_item_act_daifukuan_tv1://取消订单
                Logger.e(Tag, "你点击了取消订单");
                final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                builder.setTitle("温馨提示");
                builder.setMessage("取消订单后，本单享有的优惠可能会一并取消，是否继续？");
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                //取消
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除listDaifu集合中当前位置的数据
                        listDaifu.remove(position);
                        //更新适配器
                        adapter.notifyDataSetChanged();
                        //如果订单数量为空，则显示提示页面，否则不显示
                        if (myorders.isEmpty()) {
                            tvNoneOrder.setVisibility(View.VISIBLE);
                        } else {
                            tvNoneOrder.setVisibility(View.GONE);
                        }

                    }
                });
                builder.show();
                break;
            case R.id.tv_item_act_daifukuan_tv2://付款
                Logger.e(Tag, "你点击了付款");
                break;
            default:
                break;
        }
    }
}
