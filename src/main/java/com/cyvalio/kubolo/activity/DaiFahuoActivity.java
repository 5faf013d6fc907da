/*
 * Shows a paged, pull-to-refresh list of orders requested with status 2, six per page. onResume
 * resets to page 1 and calls getData. Replies come back to onNetDataBack, where request type 0 is
 * a list page and type 1 is a cancel. A list reply is parsed with Gson and handed through
 * puyHandler to dealGetMyAlOrderNetDataBack, which fills myorders, the list behind orderAdapter.
 * Row buttons route to onClick, which either starts a payment through puy or confirms and sends a
 * cancel whose reply reloads the list. The fields pg, myorders, allcount1 and order_id are shared
 * across these steps.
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

public class DaiFahuoActivity extends BaseActivity implements DaifukuanParentAdapter.Callback, AdapterView.OnItemClickListener, NetDataUtil.NetDataCallback, View.OnClickListener {
    private static final String Tag = "DaiFukuanActivity";
    private List<GoodsBean> listDaifu = new ArrayList<GoodsBean>();// 测试数据
    private DaifukuanParentAdapter adapter;// 适配器
    private int position;// 记录下来用来装让点击的条目是第几条
    /**
     * Static reference set in getContentViewId and used as the dialog context in onClick and
     * click. onDestroy clears it only while it still points at the instance being destroyed.
     */
    public static DaiFahuoActivity context;
    private GoodsBean bean;
    private int totol_page;
    private ListView listView;
    /**
     * The page number is 1-based. psize and statu are sent unchanged as the page size and the
     * status filter of every list request.
     */
    private int pg = 1;
    private int psize = 6;
    private int statu = 2;
    /**
     * Created with the activity, so its posted runnables run on the looper of the thread that
     * built the activity. onNetDataBack posts all of its view work through it.
     */
    private Handler puyHandler = new Handler();

    /**
     * Total order count from the last list reply. The last-item listener compares it with
     * myorders.size() to decide whether another page exists.
     */
    private int allcount1;

    @BindView(R.id.tv_none_order)
    RelativeLayout tvNoneOrder;

    @Override
    protected int getContentViewId() {
        context = DaiFahuoActivity.this;
        getMainActivity().addActivityToTask(DaiFahuoActivity.this);
        AppLogSendUtil.sendGdsLogInfo(puyHandler, this, "0",
                22);
        return R.layout.activity_daifukuan;
    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        // Pops this activity from YtActivityManager after the base class has handled the left
        // title-bar click.
        YtActivityManager.getInstance().popOneActivity(this);

    }

    private void getData() {
        // The query is built from the current paging fields. For example, with pg 2 it asks for
        // pg=2, psize=6 and status=2.
        String url = "https://m.shop.example/d1/appapi/app_orderlist.jsp?pg=" + pg + "&psize=" + psize + "&status=" + statu;
        NetDataUtil netDataUtil = new NetDataUtil(this);
        // Request type 0 sends the reply to the list branch of onNetDataBack.
        netDataUtil.getNetData(true, true, 0, null, url, this, puyHandler, "正在加载数据");
    }

    @BindView(R.id.refreshListView)
    PullToRefreshListView refreshListView;//待发货列表

    private void initView() {

        //设置上拉下拉刷新
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("正在加载");
        // 滑到底部时加载下一页
        refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Asks for the next page only while fewer orders are loaded than the server
                // reported. For example, with allcount1 13 and 12 rows loaded, pg goes from 2 to 3
                // and one more row is fetched.
                if (myorders.size() < allcount1) {
                    pg++;
                    getData();
                }
            }
        });
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                PullToRefreshBase.Mode currentMode = refreshView.getCurrentMode();
                // Pulling down resets to page 1 and empties the rows at once, so the list is blank
                // until the new reply arrives.
                if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {//下拉刷新   刷新分页的页数
                    pg = 1;
                    myorders.clear();
                    orderAdapter.notifyDataSetChanged();
                    getData();
                } else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // Pulling from the end fetches nothing, because paging is handled by the
                    // last-item listener. It only closes the indicator after 500 ms.
                    puyHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshListView.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });
        listView = refreshListView.getRefreshableView();

        listView.setVerticalScrollBarEnabled(false);
        //设置分割线及子条目之间的宽度

        ColorDrawable dividerDrawable = new ColorDrawable(Color.parseColor("#f1f1f1"));
        listView.setDivider(dividerDrawable);
        listView.setDividerHeight(CommonUtil.getDimens(R.dimen.x20));

        //去掉点击item的黑线显示
        listView.setSelector(android.R.color.transparent);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The order id comes from the row's tag_second, set in getView. It reaches the
                // next screen only through the global Constants.ORDER_ID, since the intent carries
                // no extras.
                order_id = (String) view.getTag(R.id.tag_second);
                Constants.ORDER_ID = order_id;
                Intent intent = new Intent(DaiFahuoActivity.this, WXPayEntryActivity.class);
                startActivity(intent);

            }
        });
        // orderAdapter is assigned in its field initializer, so it already exists when init runs.
        listView.setAdapter(orderAdapter);
    }

    @Override
    protected void init() {

        initTitleBar(1 << 4, "待发货");
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return to the screen, from the first page.
        pg = 1;
        getData();// 访问网络
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (context == this) {
            context = null;
        }
    }

    private void puy(String id) {
        // The global order id is set before the request is sent, whether or not the request later
        // succeeds.
        Constants.ORDER_ID = id;
        String url = "https://m.shop.example/d1/interface/pay/weixinpay/appwxpay.jsp?OdrID=" + id;
        // This uses its own callback instead of the activity, so the payment reply never reaches
        // onNetDataBack.
        NetDataUtil dataUtil = new NetDataUtil(new NetDataUtil.NetDataCallback() {
            @Override
            public void onNetDataBack(int curGetRequestType, String result) {
                try {
                    Logger.e("支付信息:" + result);
                    JSONObject json = new JSONObject(result);
                    // A reply without retcode is treated as payment parameters. A reply that has
                    // retcode is only logged, using its retmsg.
                    if (null != json && !json.has("retcode")) {
                        // Each field is copied from the same-named JSON key. A missing key makes
                        // getString throw, which ends in the toast below.
                        PayReq req = new PayReq();
                        req.appId = json.getString("appid");
                        req.partnerId = json.getString("partnerid");
                        req.prepayId = json.getString("prepayid");
                        req.nonceStr = json.getString("noncestr");
                        req.timeStamp = json.getString("timestamp");
                        req.packageValue = json.getString("package");
                        Logger.d("接收到的签名:" + json.getString("sign"));
                        req.sign = json.getString("sign");
                        req.extData = "app data";
                        Logger.d("正常调起支付");
                        // Hands the filled request to the shared MYApplication.api for the payment
                        // app to process.
                        MYApplication.api.sendReq(req);
                    } else {
                        Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getApplicationContext(), "获取支付信息失败");
                }
            }
        });

        dataUtil.getNetData(true, true, 0, url, this, puyHandler, null);
    }

    /**
     * The id of the last order whose button was clicked, written by onClick. The cancel dialog's
     * positive button reads it later.
     */
    private String order_id;
    private int allcount;
    private List<MyAllOrderBean.OrdersBean.OrderItemsBean> order_items;
    private List<MyAllOrderBean.OrdersBean> orders;
    /**
     * Holds every page loaded so far and backs orderAdapter. It is cleared when page 1 is reloaded
     * or when the user pulls down.
     */
    private List<MyAllOrderBean.OrdersBean> myorders = new ArrayList<>();
    private BaseAdapter orderAdapter = new BaseAdapter() {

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

        // This is overwritten on every getView call. Because of that, the click listeners read
        // order ids from view tags instead of from this field.
        private MyAllOrderBean.OrdersBean ordersBean;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            ordersBean = myorders.get(position);

            // A new row is inflated only when no view is recycled. Its ViewHolder is stored as the
            // view's untagged tag, which the keyed tags set below do not overwrite.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(DaiFahuoActivity.this, R.layout.item_act_son, null);
                holder.tv_item_act_allorder_ordernum = (TextView) convertView.findViewById(R.id.tv_item_act_allorder_ordernum);
                holder.tv_item_act_allorder_state = (TextView) convertView.findViewById(R.id.tv_item_act_allorder_state);
                holder.order_cancel_button = (Button) convertView.findViewById(R.id.bt_dfk_cancelorder);
                holder.order_puy_button = (Button) convertView.findViewById(R.id.bt_dfk_puy);
                holder.bt_order_detail = (Button) convertView.findViewById(R.id.bt_order_detail);
                holder.bt_order_detail2 = (Button) convertView.findViewById(R.id.bt_order_detail2);
                holder.bt_order_detail3 = (Button) convertView.findViewById(R.id.bt_order_detail3);
                holder.bt_lianxikefu = (Button) convertView.findViewById(R.id.bt_lianxikefu);
                holder.lv_allorder = (SonListview) convertView.findViewById(R.id.lv_allorder);
                holder.order_content_textview = (TextView) convertView.findViewById(R.id.order_content_textview);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            RelativeLayout.LayoutParams instanceLayoutParams = (RelativeLayout.LayoutParams) holder.bt_order_detail.getLayoutParams();
            instanceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The cancel button keeps the order type under tag_flag and the order id as its plain
            // tag. The pay button keeps the order id as its plain tag, and onClick reads the plain
            // tag first.
            holder.order_cancel_button.setTag(R.id.tag_flag, ordersBean.getOrder_type());
            convertView.setTag(R.id.tag_second, ordersBean.getOrder_odrid());
            holder.order_puy_button.setTag(ordersBean.getOrder_odrid());
            holder.order_cancel_button.setTag(ordersBean.getOrder_odrid());


            // The listener reads the id from the tag, so it always uses the order bound most
            // recently to this view.
            holder.bt_lianxikefu.setTag(R.id.tag_order_id,ordersBean.getOrder_odrid());
            holder.bt_lianxikefu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 发送订单内容
                    AppLogSendUtil.sendGdsLogInfo(puyHandler, DaiFahuoActivity.this, (String) v.getTag(R.id.tag_order_id),
                            43);
                    // Opens CartActivity with the order id under the order_or_good_id extra.
                    Intent intent = new Intent(DaiFahuoActivity.this, CartActivity.class);
                    intent.putExtra("order_or_good_id", (String) v.getTag(R.id.tag_order_id));
                    startActivity(intent);
                }
            });
            // By default detail2 is shown and bt_order_detail is hidden. Status 2 then swaps
            // detail2 for detail3. Both open WXPayEntryActivity with the order_id extra.
            holder.bt_order_detail2.setVisibility(View.VISIBLE);
            holder.bt_order_detail.setVisibility(View.GONE);
            holder.bt_order_detail2.setTag(R.id.tag_order_id, ordersBean.getOrder_odrid());
            holder.bt_order_detail3.setTag(R.id.tag_order_id, ordersBean.getOrder_odrid());
            holder.bt_order_detail2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DaiFahuoActivity.this, WXPayEntryActivity.class);
                    intent.putExtra("order_id", (String) v.getTag(R.id.tag_order_id));
                    startActivity(intent);
                }
            });
            holder.bt_order_detail3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DaiFahuoActivity.this, WXPayEntryActivity.class);
                    intent.putExtra("order_id", (String) v.getTag(R.id.tag_order_id));
                    startActivity(intent);
                }
            });
            int count = 0;
            List<MyAllOrderBean.OrdersBean.OrderItemsBean> order_items = ordersBean
                    .getOrder_items();
            for (MyAllOrderBean.OrdersBean.OrderItemsBean bean : order_items) {
                count += bean.getOrderitem_count();
            }
            // Shows the order total with the shipping fee in brackets. The prepay branch below may
            // replace this text.
            holder.order_content_textview.setText("合计:￥" + ordersBean.getOrder_allmoney() + "(含运费￥" + ordersBean.getOrder_shipfee() + ")");
            holder.tv_item_act_allorder_state.setText("" + ordersBean.getOrder_statustxt());

            holder.tv_item_act_allorder_ordernum.setText("" + ordersBean.getOrder_odrid());
            // Both buttons share the activity's onClick, which tells them apart by view id.
            holder.order_cancel_button.setOnClickListener(DaiFahuoActivity.this);
            holder.order_puy_button.setOnClickListener(DaiFahuoActivity.this);

            // Status -1 hides both buttons, 1 shows both, and 2 hides both and swaps the detail
            // buttons. Statuses 3 and 4 only relabel the buttons and leave their visibility as
            // this recycled view last had it. Any other status changes nothing.
            switch (ordersBean.getOrder_status()) {
                case -1:
                    //已取消
                    holder.order_cancel_button.setVisibility(View.GONE);
                    holder.order_puy_button.setVisibility(View.GONE);
                    break;
                case 1:
                    //未支付
                    holder.order_cancel_button.setVisibility(View.VISIBLE);
                    holder.order_puy_button.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    //已支付
                    holder.order_cancel_button.setVisibility(View.GONE);
                    holder.order_puy_button.setVisibility(View.GONE);
                    holder.bt_order_detail3.setVisibility(View.VISIBLE);
                    holder.bt_order_detail2.setVisibility(View.GONE);
                    break;
                case 3:
                    //已发货
                    holder.order_puy_button.setText("确认收货");
                    holder.order_cancel_button.setText("查看物流");
                    break;
                case 4:
                    //已收货，待评价
                    holder.order_puy_button.setText("评价得惊喜");
                    holder.order_cancel_button.setText("查看物流");
                    break;
            }

            DaiFahuoActivity.this.order_items = ordersBean.getOrder_items();
            // Each bind gives the nested list a fresh ImageAdapter for this order's items.
            ImageAdapter imageAdapter = new ImageAdapter(DaiFahuoActivity.this, ordersBean);
            holder.lv_allorder.setAdapter(imageAdapter);
            holder.lv_allorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(DaiFahuoActivity.this, MyGoodsDetailsActivity.class);
                    // The product id is read from the tapped child's tag_first and passed as the
                    // pId extra.
                    intent.putExtra("pId", (String) view.getTag(R.id.tag_first));
                    startActivity(intent);
                }
            });
            // 如果是预售商品 对应的处理
            try {
                // For a prepay order with status 2 and prepay type 2, the total becomes deposit
                // plus payment and the state text is replaced. Prepay orders with other statuses
                // keep the text set above.
                if (ordersBean.isOrder_prepay()) {

                    if (ordersBean.getOrder_status() == 2) {
                        // Marks the pay button with true under a tag keyed by its own view id.
                        holder.order_puy_button.setTag(R.id.bt_dfk_puy, true);
                        switch (ordersBean.getPrepay_type()) {
                            case 2:
                                holder.order_content_textview.setText("合计:￥"
                                        + (ordersBean.getPrepay_deposit() + ordersBean.getPrepay_payment()));
                                holder.tv_item_act_allorder_state.setText("尾款已付");
                                break;
                        }
                    }
                } else {
                    holder.tv_item_act_allorder_state.setText("" + ordersBean.getOrder_statustxt());
                }
            } catch (Exception e) {
                // A failure in the prepay handling is only printed. The row keeps the texts set
                // earlier in this method.
                e.printStackTrace();
            }

            return convertView;
        }
    };

    @Override
    public void onClick(View v) {
        // The clicked button's plain tag holds the order id. It is saved to order_id so the dialog
        // listener can read it.
        order_id = (String) v.getTag();
        switch (v.getId()) {
            case R.id.bt_dfk_puy:
                // If the API object is missing or the app is not installed, the user sees a toast
                // and no payment request is sent.
                if (MYApplication.api == null || !MYApplication.api.isWXAppInstalled()) {
                    ToastUtil.showToast(getApplicationContext(), "请安装微信");
                    return;
                }
                puy(order_id);
                break;
            case R.id.bt_dfk_cancelorder:
                // 只有取消按钮带有 tag_flag
                final int flag = (int) v.getTag(R.id.tag_flag);
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                builder.setTitle("温馨提示");
                builder.setMessage("取消订单后，本单享有的优惠可能会一并取消，是否继续？");
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        orderAdapter.notifyDataSetChanged();
                        String url = "https://m.shop.example/d1/ajax/user/cancleorder.jsp?orderid="
                                + order_id +"&flag=" + flag;
                        NetDataUtil dataUtil = new NetDataUtil(DaiFahuoActivity.this);
                        // Request type 1 sends the reply to onNetDataBack, which reloads page pg.
                        // Old rows are cleared only when pg is 1.
                        dataUtil.getNetData(true, true, 1, null, url, DaiFahuoActivity.this,
                                puyHandler, "正在加载数据");
                    }
                });
                builder.show();


                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Logger.e("DaiFukuanActivity", "你点击了第" + position + "个条目");
        // The stored position is the index that click() removes from listDaifu.
        this.position = position;
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        switch (curGetRequestType) {
            case 0:
                Logger.d("订单信息:" + result);
                try {
                    Gson gson = new Gson();
                    final MyAllOrderBean myAllOrderBean = gson.fromJson(result, MyAllOrderBean.class);
                    if (myAllOrderBean != null) {
                        //获取总的页数 totol_page
                        allcount1 = myAllOrderBean.getAllcount();
                        // The page count is a ceiling division. For example, 13 orders at 6 per
                        // page gives 13 / 6 = 2 with remainder 1, so 3 pages.
                        totol_page = allcount1 / psize;
                        if (allcount1 % psize != 0) {
                            totol_page = totol_page + 1;
                        }
                        // The view updates are posted to puyHandler rather than done directly in
                        // this callback.
                        puyHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dealGetMyAlOrderNetDataBack(myAllOrderBean);
                            }
                        });
                    } else {
                        // Gson.fromJson returns null for an empty reply string, which lands here.
                        ToastUtil.showToast(this,"暂无数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse failure the handler ends any running refresh and shows a failure
                    // toast.
                    puyHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (refreshListView.isRefreshing()) {
                                refreshListView.onRefreshComplete();
                            }
                            ToastUtil.showToast(DaiFahuoActivity.this, "数据加载失败");
                        }
                    });
                }
                break;
            case 1:
                Logger.d("订单信息:" + result);
                // The cancel reply is only logged, and the list reloads whatever it says.
                getData();
                break;

            default:
                break;
        }
    }

    /**
     * Applies a list response: it fills myorders, toggles the empty placeholder, ends any
     * refresh and redraws.
     */
    private void dealGetMyAlOrderNetDataBack(MyAllOrderBean myAllOrderBean) {
        if (myAllOrderBean != null) {
            // Clearing on page 1 makes onResume and pull-down replace the rows instead of
            // appending to them.
            if (pg == 1 && myorders.size() > 0) {
                myorders.clear();
            }
            String status = myAllOrderBean.getStatus();
            // Orders are appended only when status is "1". Otherwise the placeholder shows only if
            // nothing is loaded yet, so a failed later page keeps the earlier rows.
            if ("1".equals(status)) {
                allcount = myAllOrderBean.getAllcount();
                orders = myAllOrderBean.getOrders();
                myorders.addAll(orders);
                //处理已经赋值的数据
                tvNoneOrder.setVisibility(View.GONE);
            } else {
                if (myorders != null && !myorders.isEmpty()) {
                    tvNoneOrder.setVisibility(View.GONE);
                } else {
                    tvNoneOrder.setVisibility(View.VISIBLE);
                }
            }
            // Ends the pull indicator for both a reload and a load-more.
            if (refreshListView.isRefreshing()){
                refreshListView.onRefreshComplete();
            }
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the views found once per inflated row so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tv_item_act_allorder_ordernum;
        ImageView iv_item_allorder_icon;
        TextView tv_item_allorder_son_num;
        TextView tv_item_allorder_son_price;
        TextView tv_item_act_allorder_state;
        Button bt_order_detail;
        SonListview lv_allorder;
        Button order_cancel_button, order_puy_button, bt_order_detail2,bt_order_detail3, bt_lianxikefu;
        TextView order_content_textview;
        TextView tv_item_act_allorder_son_name;
    }
    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_item_act_daifukuan_tv1:
                Logger.e("DaiFukuanActivity", "你点击了取消订单");
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                builder.setTitle("温馨提示");
                builder.setMessage("取消订单后，本单享有的优惠可能会一并取消，是否继续？");
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listDaifu.remove(position);
                        adapter.notifyDataSetChanged();
                        // The placeholder is shown based on myorders, not on the listDaifu list
                        // just changed.
                        if (myorders.isEmpty()) {
                            tvNoneOrder.setVisibility(View.VISIBLE);
                        }
                    }
                });
                builder.show();
                break;

            case R.id.tv_item_act_daifukuan_tv2:
                Logger.e("DaiFukuanActivity", "你点击了付款");
                break;
            default:
                break;
        }
    }
}
