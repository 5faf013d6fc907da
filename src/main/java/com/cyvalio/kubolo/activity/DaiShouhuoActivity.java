/*
 * Shows one page-by-page list of orders in the pending-receipt state and lets the user act on each
 * order. The screen has pull-to-refresh and load-more. `getData` builds a paged request, and
 * `onNetDataBack` receives the reply with request type 0. The parsed orders are then posted to
 * `puyHandler`, and `dealGetMyAlOrderNetDataBack` appends them to `myorders`, which backs
 * `orderAdapter`. Button clicks in each row go to `onClick`, which either opens another screen or
 * sends a request of type 1 or 3; `puy` starts WeChat payment through its own callback. The field
 * `order_id` is written by the click handlers and read later by the dialog callbacks and by the
 * type-3 reply, so it is shared state across these steps.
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
import com.cyvalio.kubolo.bean.StateBean;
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

import org.json.JSONException;

/**
 * 待收货
 */
public class DaiShouhuoActivity extends BaseActivity
        implements DaifukuanParentAdapter.Callback,
        AdapterView.OnItemClickListener, NetDataUtil.NetDataCallback, View.OnClickListener {
    /**
     * Log tag passed to `Logger` by `click` and `onItemClick`.
     */
    private static final String Tag = "DaiFukuanActivity";
    /**
     * Set to the current instance in `getContentViewId`, and used as the dialog context in
     * `onClick` and `click`.
     */
    public static DaiShouhuoActivity context;
    @BindView(R.id.refreshListView)
    PullToRefreshListView refreshListView;
    /**
     * Backing list for `adapter`; `click` removes entries from it at the stored `position`.
     */
    private List<GoodsBean> listDaifu = new ArrayList<>();
    private DaifukuanParentAdapter adapter;
    /**
     * Last row index reported to `onItemClick`, later used by `click` to choose which entry of
     * `listDaifu` to remove.
     */
    private int position;
    private ListView listView;
    @BindView(R.id.tv_none_order)
    RelativeLayout tvNoneOrder;
    /**
     * Page number sent with the next list request; it restarts at 1 on resume and on pull-down,
     * and increases by one for each load-more.
     */
    private int pg = 1;
    /**
     * Page size sent to the server and used to work out `totol_page`.
     */
    private int psize = 6;
    private int allcount;
    /**
     * Page count derived from `allcount1` and `psize` in `onNetDataBack`.
     */
    private int totol_page;
    /**
     * Total order count reported by the last list reply; comparing it with `myorders.size()`
     * decides whether more pages remain.
     */
    private int allcount1;
    /**
     * Status filter put into the list request URL, fixed at 3 for this screen.
     */
    private int statu = 3;
    /**
     * Order id of the row most recently acted on; the cancel and confirm dialogs read it, and so
     * does the type-3 reply.
     */
    private String order_id;
    private String wuliu_need_id;
    /**
     * Created when the activity is constructed, so runnables posted here run on that thread's
     * looper; reply handling posts its UI work here.
     */
    private Handler puyHandler = new Handler();
    private GoodsBean bean;
    /**
     * Orders from the most recent successful reply, before they are appended to `myorders`.
     */
    private List<MyAllOrderBean.OrdersBean> orders;
    private List<MyAllOrderBean.OrdersBean.OrderItemsBean> order_items;
    /**
     * All orders loaded so far across pages, in request order; this is the data source of
     * `orderAdapter`.
     */
    private List<MyAllOrderBean.OrdersBean> myorders = new ArrayList<>();
    /**
     * Adapter with one row per order: a header with the order number and state, a nested list of
     * item images, a total line and up to four buttons. Ids are stored on views as tags so that
     * click handlers can read them back without relying on row position.
     */
    private BaseAdapter orderAdapter = new BaseAdapter() {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Kept in a field so that the listeners and the switch below refer to the order for
            // this row.
            ordersBean = myorders.get(position);
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered. Its child views are then
            // looked up once and cached in a `ViewHolder` under the view's plain tag.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = View.inflate(DaiShouhuoActivity.this, R.layout.item_act_son,null);
                holder.tv_item_act_allorder_ordernum = (TextView) convertView.findViewById(R.id.tv_item_act_allorder_ordernum);
                holder.tv_item_act_allorder_state = (TextView) convertView.findViewById(R.id.tv_item_act_allorder_state);
                holder.order_cancel_button = (Button) convertView.findViewById(R.id.bt_dfk_cancelorder);
                holder.order_puy_button = (Button) convertView.findViewById(R.id.bt_dfk_puy);
                holder.bt_order_detail = (Button) convertView.findViewById(R.id.bt_order_detail);
                holder.bt_lianxikefu = (Button) convertView.findViewById(R.id.bt_lianxikefu);
                holder.lv_allorder= (SonListview) convertView.findViewById(R.id.lv_allorder);
                holder.order_content_textview = (TextView) convertView.findViewById(R.id.order_content_textview);
                holder.rl_flag2= (RelativeLayout) convertView.findViewById(R.id.rl_flag2);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            // The extra layout `rl_flag2` is shown only when the order has 10 or more line items.
            if (ordersBean.getOrder_items().size() >= 10) {
                holder.rl_flag2.setVisibility(View.VISIBLE);
            } else {
                holder.rl_flag2.setVisibility(View.GONE);
            }
            // The cancel button carries two values: the order type under the `tag_flag` key, which
            // `onClick` sends as the cancel flag, and the order id as its plain tag.
            holder.order_cancel_button.setTag(R.id.tag_flag, ordersBean.getOrder_type());
            // The row view keeps its order id under `tag_second`, where the outer list's item
            // click reads it back.
            convertView.setTag(R.id.tag_second, ordersBean.getOrder_odrid());
            holder.order_puy_button.setTag(ordersBean.getOrder_odrid());
            holder.order_cancel_button.setTag(ordersBean.getOrder_odrid());
            holder.bt_lianxikefu.setTag(R.id.tag_order_id, ordersBean.getOrder_odrid());

            holder.bt_lianxikefu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Sends log event 43 with this order's id, then opens `CartActivity` with that
                    // id passed in the `order_or_good_id` extra.
                    AppLogSendUtil.sendGdsLogInfo(puyHandler, DaiShouhuoActivity.this, (String) v.getTag(R.id.tag_order_id), 43);
                    Intent intent = new Intent(DaiShouhuoActivity.this, CartActivity.class);
                    intent.putExtra("order_or_good_id", (String) v.getTag(R.id.tag_order_id));
                    startActivity(intent);
                }
            });
            holder.bt_order_detail.setTag(R.id.tag_order_id, ordersBean.getOrder_odrid());
            holder.bt_order_detail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens `WXPayEntryActivity` with the order id read from the button's tag.
                    Intent intent = new Intent(DaiShouhuoActivity.this, WXPayEntryActivity.class);
                    intent.putExtra("order_id", (String) v.getTag(R.id.tag_order_id));
                    startActivity(intent);
                }
            });

            int count = 0;
            List<MyAllOrderBean.OrdersBean.OrderItemsBean> order_items = ordersBean.getOrder_items();
            for (MyAllOrderBean.OrdersBean.OrderItemsBean bean : order_items) {
                count = count + bean.getOrderitem_count();
            }
            // Shows the order total and the shipping fee included in it.
            holder.order_content_textview.setText("合计:￥" + ordersBean.getOrder_allmoney() + "(含运费￥" + ordersBean.getOrder_shipfee() + ")");
            holder.tv_item_act_allorder_state.setText("" + ordersBean.getOrder_statustxt());
            holder.tv_item_act_allorder_ordernum.setText("" + ordersBean.getOrder_odrid());
            // Both action buttons route to the activity's `onClick`, which tells them apart by
            // view id and by their tags.
            holder.order_cancel_button.setOnClickListener(DaiShouhuoActivity.this);
            holder.order_puy_button.setOnClickListener(DaiShouhuoActivity.this);

            // The order status decides which buttons appear and what they say. For -1 and 2 both
            // are hidden, and for 1 both are shown. For 3 they are relabelled to confirm receipt
            // and view logistics, and they get the marker tags that `onClick` checks. For 4 only
            // the labels change.
            switch (ordersBean.getOrder_status()) {
                case -1:
                    holder.order_cancel_button.setVisibility(View.GONE);
                    holder.order_puy_button.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.order_cancel_button.setVisibility(View.VISIBLE);
                    holder.order_puy_button.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.order_cancel_button.setVisibility(View.GONE);
                    holder.order_puy_button.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.order_puy_button.setText("确认收货");
                    holder.order_cancel_button.setText("查看物流");
                    holder.order_cancel_button.setVisibility(View.VISIBLE);
                    holder.order_puy_button.setVisibility(View.VISIBLE);
                    // `onClick` compares this marker text to send the cancel button to the
                    // logistics screen instead of the cancel dialog.
                    holder.order_cancel_button.setTag(R.id.tag_ckwl, "查看物流");
                    holder.order_cancel_button.setTag(R.id.tag_ckwl_orderid, ordersBean.getOrder_odrid());
                    // This marker makes `onClick` show the confirm-receipt dialog instead of
                    // starting payment.
                    holder.order_puy_button.setTag(R.id.tag_str, "确认收货");
                    holder.order_puy_button.setTag(R.id.tag_order_id, ordersBean.getOrder_odrid());
                    break;
                case 4:
                    holder.order_puy_button.setText("评价得惊喜");
                    holder.order_cancel_button.setText("查看物流");
                    break;
            }
            // Overwritten for each row that is bound, so it holds the items of the most recently
            // bound order.
            DaiShouhuoActivity.this.order_items = ordersBean.getOrder_items();
            ImageAdapter imageAdapter=new ImageAdapter(DaiShouhuoActivity.this,ordersBean);
            holder.lv_allorder.setAdapter(imageAdapter);
            // A tap on an item inside the nested list opens the goods detail screen, using the
            // product id that `ImageAdapter` is expected to store under `tag_first`.
            holder.lv_allorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(DaiShouhuoActivity.this, MyGoodsDetailsActivity.class);
                    intent.putExtra("pId", (String) view.getTag(R.id.tag_first));
                    startActivity(intent);
                }
            });
            return convertView;
        }
    };

    @Override
    protected int getContentViewId() {
        // Registers this activity with the main activity's task list, stores the static instance
        // and sends log event 22, then returns the layout for this screen.
        getMainActivity().addActivityToTask(this);
        context = this;
        AppLogSendUtil.sendGdsLogInfo(puyHandler, DaiShouhuoActivity.this, "0", 22);
        return R.layout.activity_daifukuan;
    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        // Removes this activity through `YtActivityManager` after the base class has handled the
        // title-bar left click.
        YtActivityManager.getInstance().popOneActivity(this);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The page number, page size and the fixed status filter are all put into the query
        // string.
        String url = "http://m.shop.example/d1/appapi/app_orderlist.jsp?pg=" + pg + "&psize=" + psize + "&status=" + statu;
        // Request type 0 tells `onNetDataBack` that this is a list reply.
        new NetDataUtil(this).getNetData(true, true, 0, null, url, this, puyHandler, "正在加载数据");
    }

    @Override
    protected void init() {
        initTitleBar(16, "待收货");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes it goes back to page 1. `dealGetMyAlOrderNetDataBack` then
        // clears the old list before adding the reply, so orders are not duplicated.
        pg = 1;
        getData();
    }

    private void initView() {
        // Both pulling from the top (reload) and pulling from the bottom (next page) are enabled.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("正在加载");
        refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Reaching the last visible row loads the next page only while fewer orders are
                // held than the server total.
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
                // Pulling from the top empties the list at once and refreshes the view, then
                // requests page 1 again.
                if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pg = 1;
                    myorders.clear();
                    orderAdapter.notifyDataSetChanged();
                    getData();
                } else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // When everything is already loaded, no request is made and the footer spinner
                    // is closed after 500 ms. Any other bottom pull requests the next page.
                    if (myorders.size() == allcount1) {
                        puyHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshListView.onRefreshComplete();
                            }
                        }, 500);
                    } else {
                        pg++;
                        getData();
                    }
                }
            }
        });

        listView = refreshListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(new ColorDrawable(Color.parseColor("#f1f1f1")));
        listView.setDividerHeight(CommonUtil.getDimens(R.dimen.x20));
        listView.setSelector(android.R.color.transparent);
        // Row taps read the order id from the row's `tag_second` and store it in the static
        // `Constants.ORDER_ID` before opening `WXPayEntryActivity`.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                order_id = (String) view.getTag(R.id.tag_second);
                Constants.ORDER_ID = order_id;
                startActivity(new Intent(DaiShouhuoActivity.this, WXPayEntryActivity.class));
            }
        });
        listView.setAdapter(orderAdapter);
    }

    @Override
    public void onClick(View v) {
        // Defaults `order_id` to the button's plain tag, which `getView` sets to the order id on
        // both action buttons.
        order_id = (String) v.getTag();
        switch (v.getId()) {
            case R.id.bt_dfk_puy:
                // A button marked for confirming receipt first asks for confirmation. The "确定"
                // (OK) choice then sends request type 3 with the order id held in the field at
                // that moment. An unmarked button starts payment instead.
                if ("确认收货".equals(v.getTag(R.id.tag_str))) {
                    order_id = (String) v.getTag(R.id.tag_order_id);
                    AlertDialog.Builder alert = new AlertDialog.Builder(DaiShouhuoActivity.this, R.style.AlertDialogCustom);
                    alert.setMessage("您确定收到货了吗？\n点击“确定”后，将进入“评价得惊喜”环节。");
                    alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String url = "https://m.shop.example/d1/ajax/wap/odroksnd.jsp?odrid=" + order_id;
                            new NetDataUtil(DaiShouhuoActivity.this).getNetData(true, true, 3, null, url, DaiShouhuoActivity.this, puyHandler, "正在加载数据");
                        }
                    });
                    alert.show();
                } else {
                    // Payment starts only when the WeChat API object exists and reports that
                    // WeChat is installed; otherwise a toast asks the user to install it.
                    if (MYApplication.api != null && MYApplication.api.isWXAppInstalled()) {
                        puy(order_id);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "请安装微信");
                    }
                }
                break;
            case R.id.bt_dfk_cancelorder:
                // A cancel button marked for logistics opens `WuliuInfoActivity` for that order
                // and returns before the cancel dialog.
                if ("查看物流".equals(v.getTag(R.id.tag_ckwl))) {
                    Intent intent = new Intent(this, WuliuInfoActivity.class);
                    intent.putExtra("order_id", (String) v.getTag(R.id.tag_ckwl_orderid));
                    startActivity(intent);
                    return;
                }
                // The order type stored under `tag_flag` is sent as the cancel request's `flag`
                // parameter.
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
                        // Choosing "是" (yes) sends request type 1 with the order id and flag. The
                        // type-1 reply is only logged.
                        orderAdapter.notifyDataSetChanged();
                        String url = "https://m.shop.example/d1/ajax/user/cancleorder.jsp?orderid=" + order_id + "&flag=" + flag;
                        new NetDataUtil(DaiShouhuoActivity.this).getNetData(true, true, 1, null, url, DaiShouhuoActivity.this, puyHandler, "正在加载数据");
                    }
                });
                builder.show();
                break;
        }
    }

/*
* 调起微信支付
 */
    private void puy(String id) {
        // Stores the order id in `Constants.ORDER_ID` before asking the server for the payment
        // parameters.
        Constants.ORDER_ID = id;
        String url = "https://m.shop.example/d1/interface/pay/weixinpay/appwxpay.jsp?OdrID=" + id;
        // Uses its own callback rather than `onNetDataBack`, so this reply is handled here and
        // never reaches the request-type switch.
        new NetDataUtil(new NetDataUtil.NetDataCallback() {
            @Override
            public void onNetDataBack(int curGetRequestType, String result) {
                try {
                    Logger.e("支付信息:" + result);
                    org.json.JSONObject json = new org.json.JSONObject(result);
                    // A reply without `retcode` is treated as payment parameters. Each `PayReq`
                    // field is copied from the JSON key of the same meaning and the request is
                    // sent through `MYApplication.api`. A reply that has `retcode` only logs
                    // `retmsg`.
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
                        req.extData = "app data";
                        Logger.d("正常调起支付");

                        MYApplication.api.sendReq(req);
                    } else {
                        Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getApplicationContext(), "支付信息获取失败");
                }
            }
        }).getNetData(true, true, 0, url, this, puyHandler, null);
    }

    /**
     * ListView的item各个控件的点击事件
     *
     * @param v
     */
    @Override
    public void click(View v) {
        // Handles the clicks that `DaifukuanParentAdapter` forwards. Confirming the cancel dialog
        // removes the entry at `position` from `listDaifu`. The empty view is then shown or hidden
        // according to `myorders`.
        switch (v.getId()) {
            case R.id.tv_item_act_daifukuan_tv1:
                Logger.e(Tag, "你点击了取消订单");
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
                        if (myorders.isEmpty()) {
                            tvNoneOrder.setVisibility(View.VISIBLE);
                        } else {
                            tvNoneOrder.setVisibility(View.GONE);
                        }
                    }
                });
                builder.show();
                break;
        }
    }

    /**
     * ListView的Item的点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.e(Tag, "你点击了第" + position + "个条目");
        // Stores the tapped row index for `click` to use later.
        this.position = position;
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        // Requests are told apart by the type passed to `getNetData`: 0 is the order list, 1 is
        // cancel and 3 is confirm receipt.
        final Gson gson = new Gson();
        switch (curGetRequestType) {
            case 0://待收货
                Logger.d("订单信息:" + result);
                try {
                    final MyAllOrderBean myAllOrderBean = gson.fromJson(result, MyAllOrderBean.class);
                    if (myAllOrderBean != null) {
                        // The total is stored before the UI update is posted, because the
                        // load-more checks compare against it. Example: a total of 13 with a page
                        // size of 6 gives 13 / 6 = 2, and the remainder of 1 raises `totol_page`
                        // to 3.
                        allcount1 = myAllOrderBean.getAllcount();
                        totol_page = allcount1 / psize;
                        if (allcount1 % psize != 0) {
                            totol_page++;
                        }
                        // Changes to the list and views are posted to `puyHandler` so that they
                        // run on its looper thread.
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
                    // On a parse failure, any running refresh spinner is stopped so it does not
                    // stay stuck, and a load-failure toast is shown.
                    puyHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (refreshListView.isRefreshing()) {
                                refreshListView.onRefreshComplete();
                            }
                            ToastUtil.showToast(getApplicationContext(), "数据加载失败");
                        }
                    });
                }
                break;
            case 1://取消订单
                Logger.d("订单信息:" + result);
                break;
            case 3://确认收货
                try {
                    // Malformed text raises `JSONException` here, before Gson runs, and is
                    // printed.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                    StateBean stateBean = gson.fromJson(result, StateBean.class);
                    // A status of "1" means receipt was confirmed. `SuccessfulActivity` is then
                    // opened with the order id saved when the dialog was confirmed, plus the
                    // `oscores` value from the reply.
                    if ("1".equals(stateBean.getStatus())) {
                        String oscores = stateBean.getOscores();
                        Intent intent = new Intent(this, SuccessfulActivity.class);
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("oscores", oscores);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Applies one page of the list reply on the handler thread.
     */
    private void dealGetMyAlOrderNetDataBack(MyAllOrderBean myAllOrderBean) {
        if (myAllOrderBean != null) {
            // Page 1 replaces the list, so the data shown reflects a fresh load.
            if (pg == 1 && myorders.size() > 0) {
                myorders.clear();
            }
            String status = myAllOrderBean.getStatus();
            // Status "1" appends this page's orders and hides the empty view. Any other status
            // shows the empty view only when no orders are held at all, so pages already shown
            // stay visible.
            if ("1".equals(status)) {
                allcount = myAllOrderBean.getAllcount();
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
            // The refresh spinner is closed and the adapter is notified for every non-null reply,
            // whatever its status.
            if (refreshListView.isRefreshing()) {
                refreshListView.onRefreshComplete();
            }
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the child views that `getView` looks up once per inflated row; it is stored as that
     * row's plain tag.
     */
    class ViewHolder {
        TextView tv_item_act_allorder_son_name;
        TextView tv_item_allorder_son_num;
        TextView tv_item_act_allorder_state;
        TextView order_content_textview;
        TextView tv_item_allorder_son_price;
        TextView tv_item_act_allorder_ordernum;
        ImageView iv_item_allorder_icon;
        Button bt_lianxikefu;
        Button bt_order_detail;
        Button order_cancel_button;
        Button order_puy_button;
        SonListview lv_allorder;
        RelativeLayout rl_flag2;

    }
}
