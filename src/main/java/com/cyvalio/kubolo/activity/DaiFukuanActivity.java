/*
 * Shows orders that await payment as a paged pull-to-refresh list and lets the user pay for or
 * cancel each one. List pages, cancellations, Alipay order info and the zhpay pages are all
 * fetched with NetDataUtil. Their replies come back to onNetDataBack, which switches on the
 * request type given with the call: 0 for a list page, 1 for a cancel, 2 for Alipay and 3 for
 * zhpay. The WeChat requests use their own inline callbacks instead. The row adapter stores the
 * order id, payment method, prepay flag and row position as tags on each row's buttons, and
 * onClick reads those tags back to choose a payment route or confirm a cancel. The fields pg,
 * allcount1 and myorders are shared by the scroll listeners, onResume and the reply handler, and
 * paging depends on them staying consistent.
 */
package com.cyvalio.kubolo.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.adapter.ImageAdapter;
import com.cyvalio.kubolo.adapter.listadapter.DaifukuanParentAdapter;
import com.cyvalio.kubolo.aliapi.PayResult;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.bean.GoodsBean;
import com.cyvalio.kubolo.bean.MyAllOrderBean;
import com.cyvalio.kubolo.bean.SuccessBean;
import com.cyvalio.kubolo.bean.UseYHQCodeBean;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own NetDataCallback and the click listener for the row buttons. The click
 * and onItemClick callbacks below work on listDaifu and position, which are separate from the
 * myorders list that is actually displayed.
 */
public class DaiFukuanActivity extends BaseActivity implements DaifukuanParentAdapter.Callback,AdapterView.OnItemClickListener, NetDataUtil.NetDataCallback, View.OnClickListener {
    private static final String Tag = "DaiFukuanActivity";
    /**
     * Set to the newest instance in getContentViewId. It serves as the context for the cancel
     * dialogs and one of the toasts.
     */
    public static DaiFukuanActivity context;

    /**
     * Read and changed only by click's cancel confirmation; the visible rows come from myorders.
     */
    private List<GoodsBean> listDaifu = new ArrayList<>();
    /**
     * Holds the orders of the most recently received page; they are appended to myorders.
     */
    private List<MyAllOrderBean.OrdersBean> orders;
    /**
     * Written by onItemClick and used as the index in click's cancel confirmation.
     */
    private int position;

    /**
     * List index of the row whose cancel button was pressed. The type-1 reply reads it back to
     * remove that row.
     */
    private int pos;
    /**
     * One-based page number. It is reset to 1 by a pull from the top and by onResume, and raised
     * by one when the last row scrolls into view and more orders remain.
     */
    private int pg = 1;
    /**
     * Page size. It is sent as psize and also divides allcount1 when totol_page is worked out.
     */
    private int psize = 12;
    /**
     * Status filter sent with every list request. It stays 1, the value the row switch labels as
     * awaiting payment.
     */
    private int statu = 1;
    private int totol_page;//总分页
    /**
     * Compared against myorders.size() to decide whether another page exists. It is refreshed from
     * every list reply.
     */
    private int allcount1;//总订单数
    /**
     * Id of the order last acted on. onClick and the list item click set it, and mHandler forwards
     * it after Alipay returns.
     */
    private String order_id;

    @BindView(R.id.refreshListView)
    PullToRefreshListView refreshListView;
    @BindView(R.id.tv_none_order)
    RelativeLayout tvNoneOrder;

    private ListView listView;

    /**
     * Created with the activity, so it runs posted work on the main thread. Network replies use it
     * to reach the views.
     */
    private Handler puyHandler = new Handler();

    /**
     * The message what code that mHandler uses to recognise an Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为”9000″则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000” 代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                        } else {
                        }
                    }
                    // The status branches above are all empty, so the order screen opens with this
                    // order id and ispay=true whatever the outcome.
                    Intent intent = new Intent(DaiFukuanActivity.this, WXPayEntryActivity.class);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("ispay", true);
                    startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Instalment value appended as the fq parameter of both Alipay requests. It is a field because
     * alipuy and pre_alipuy read it instead of taking a parameter; onClick sets it from the row
     * tag for 花呗分期 and empties it for plain 支付宝支付.
     */
    private String fq = "";

    /**
     * Besides returning the layout, this publishes the instance in context, adds it to the main
     * activity's task list and sends log event 22.
     */
    @Override
    protected int getContentViewId() {
        context = this;
        getMainActivity().addActivityToTask(this);
        AppLogSendUtil.sendGdsLogInfo(mHandler, DaiFukuanActivity.this, "0", 22);
        return R.layout.activity_daifukuan;
    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        // Removes this screen from YtActivityManager's stack after the base class handles the left
        // title-bar click.
        YtActivityManager.getInstance().popOneActivity(DaiFukuanActivity.this);
    }


    /**
     * Builds the list query from pg, psize and statu. Request type 0 routes the reply to case 0 of
     * onNetDataBack, which posts the result to the list.
     */
    private void getData() {
        String url = "https://m.shop.example/d1/appapi/app_orderlist.jsp?pg=" + pg + "&psize="
                + psize + "&status=" + statu;
        new NetDataUtil(this).getNetData(true, true, 0, null, url, this, puyHandler, "正在加载数据");
    }

    @Override
    protected void init() {

        initTitleBar(16, "待付款");

        initView();
    }

    private void initView() {
        // BOTH lets a pull from either end raise onRefresh; the mode seen there decides what
        // happens.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("正在加载");
        refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // 底部
                if (myorders.size() < allcount1){
                    // Fetches another page only while fewer rows are shown than the server total.
                    // For example, with 12 of 30 orders loaded, pg goes from 1 to 2 and the reply
                    // is appended.
                    pg++;
                    getData();
                }

            }
        });
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                PullToRefreshBase.Mode currentMode = refreshView.getCurrentMode();
                if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START){
                    // 顶部
                    pg = 1;
                    // The list is emptied before the first page is requested again, so a refresh
                    // cannot show rows twice.
                    myorders.clear();
                    orderAdapter.notifyDataSetChanged();
                    getData();
                }else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END){
                    // 底部
                    puyHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A pull from the bottom loads nothing; it just closes the spinner
                            // after 500 ms, because paging comes from onLastItemVisible.
                            refreshListView.onRefreshComplete();
                        }
                    },500);

                }
            }
        });
        listView = refreshListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        //给ListView条目间添加分割线，设置其颜色、高度
        Drawable drawable = new ColorDrawable(Color.parseColor("#f1f1f1"));
        listView.setDivider(drawable);
        listView.setDividerHeight(CommonUtil.getDimens(R.dimen.x20));
        // 去除ListView的选择
        listView.setSelector(android.R.color.transparent);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getView sets tag_second on every row view to the order id. The detail screen
                // receives it through Constants.ORDER_ID rather than an intent extra.
                order_id = (String) view.getTag(R.id.tag_second);
                Constants.ORDER_ID = order_id;
                startActivity(new Intent(DaiFukuanActivity.this, WXPayEntryActivity.class));
            }
        });
        // Field initializers run when the activity is constructed, so orderAdapter and myorders
        // already exist here even though they are declared further down.
        listView.setAdapter(orderAdapter);
        
    }

    /**
     * Passes the whole zhpay reply body, not a plain address, as the url extra, together with
     * zhpay=true.
     */
    private void gotoYWTPay(String data) {
        Intent intent = new Intent(DaiFukuanActivity.this, ZTActivity.class);
        intent.putExtra("url", data);
        intent.putExtra("zhpay", true);
        startActivity(intent);
    }


    /**
     * Endpoint for ordinary orders; pre_zhpay below is the prepay variant. Both use request type
     * 3, so their replies go through the same case.
     */
    private void zhpay(String order_id) {
        String url = "https://m.shop.example/d1/interface/pay/zhpay/preRequestParams.jsp?OdrID=" + order_id;
        new NetDataUtil(this).getNetData(true, true, 3,
                null, url, this, puyHandler, "正在加载数据");
    }

    private void pre_zhpay(String order_id) {
        String url = "https://m.shop.example/d1/interface/pay/zhpay/buynowpay_zh.jsp?OdrID=" + order_id;
        new NetDataUtil(this).getNetData(true, true, 3,
                null, url, this, puyHandler, "正在加载数据");
    }

    @Override
    public void onClick(View v) {
        // getView puts the order id in the untagged slot of both the pay button and the cancel
        // button, so both branches can read it here.
        order_id = (String) v.getTag();
        switch (v.getId()) {
            case R.id.bt_dfk_puy:
                // getView sets this tag to true for prepay orders in status 1 and to false for
                // orders without prepay. A null tag falls through to the ordinary branch.
                Boolean prepay = (Boolean) v.getTag(R.id.bt_dfk_puy);
                if (prepay != null && prepay) {
                    // The route is chosen by comparing the server's payment-method label. A label
                    // that matches none of the four choices does nothing.
                    if ("微信支付".equals(v.getTag(R.id.tag_puy_method))) {
                        if (MYApplication.api != null && MYApplication.api.isWXAppInstalled()) {
                            pre_puy(order_id);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), "请安装微信");
                        }
                    } else if ("花呗分期".equals(v.getTag(R.id.tag_puy_method))) {
                        // getView fills this tag with the order's getFq() value.
                        fq = v.getTag(R.id.order_content_textview).toString();
                        pre_alipuy(order_id);
                    } else if ("支付宝支付".equals(v.getTag(R.id.tag_puy_method))) {
                        fq = "";
                        pre_alipuy(order_id);
                    }else if ("一网通支付".equals(v.getTag(R.id.tag_puy_method))) {
                        pre_zhpay(order_id);
                    }
                } else {
                    if ("微信支付".equals(v.getTag(R.id.tag_puy_method))){
                        if (MYApplication.api != null && MYApplication.api.isWXAppInstalled()){
                            puy(order_id);
                        }else {
                            ToastUtil.showToast(getApplicationContext(), "请安装微信");
                        }
                    }else if ("花呗分期".equals(v.getTag(R.id.tag_puy_method))) {
                        fq = v.getTag(R.id.order_content_textview).toString();
                        alipuy(order_id);
                    } else if ("支付宝支付".equals(v.getTag(R.id.tag_puy_method))) {
                        fq = "";
                        alipuy(order_id);
                    }else if ("一网通支付".equals(v.getTag(R.id.tag_puy_method))) {
                        zhpay(order_id);
                    }
                }
                break;
            case R.id.bt_dfk_cancelorder:
                // tag_pos is the adapter position when the row was bound, and tag_flag is the
                // order type sent to the cancel endpoint.
                pos = (int) v.getTag(R.id.tag_pos);
                final int flag = (int) v.getTag(R.id.tag_flag);
                AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AlertDialogCustom);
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
                        // The cancel request uses type 1. The row is removed only when the reply
                        // reports success; otherwise a toast appears and the list stays as it is.
                        String url = "https://m.shop.example/d1/ajax/user/cancleorder.jsp?orderid="+order_id+"&flag="+flag;
                        new NetDataUtil(DaiFukuanActivity.this).getNetData(true,true,1,
                                null,url,DaiFukuanActivity.this,puyHandler,"正在加载数据");
                    }
                });
                builder.show();
                break;
        }
    }

    /**
     * Fetches signed Alipay order info for an ordinary order. Request type 2 makes onNetDataBack
     * start the Alipay SDK with it.
     */
    private void alipuy(String order_id) {
        String url = "https://m.shop.example/d1/interface/pay/alipaynew/app_alipay.jsp?OdrID=" + order_id + "&fq=" + fq;
        new NetDataUtil(this).getNetData(true, true, 2,
                null, url, this, puyHandler, "正在加载数据");
    }

    private void pre_alipuy(String order_id) {
        String url = "https://m.shop.example/d1/interface/pay/alipaynew/buynowpay_zfb.jsp?OdrID=" + order_id + "&fq=" + fq;
        new NetDataUtil(this).getNetData(true, true, 2,
                null, url, this, puyHandler, "正在加载数据");
    }

    /**
     * Stores the id in Constants.ORDER_ID before asking the server for WeChat pay parameters. The
     * reply goes to the inline callback below, not to onNetDataBack.
     */
    private void puy(String id) {
        Constants.ORDER_ID = id;
        String url = "https://m.shop.example/d1/interface/pay/weixinpay/appwxpay.jsp?OdrID=" + id;
        new NetDataUtil(new NetDataUtil.NetDataCallback() {
            @Override
            public void onNetDataBack(int curGetRequestType, String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A reply containing retcode is skipped without a message. Otherwise getString
                    // throws JSONException for any missing field, and the catch below shows a
                    // toast.
                    if (null != json && !json.has("retcode")) {
                        PayReq req = new PayReq();
                        req.appId = json.getString("appid");
                        req.partnerId = json.getString("partnerid");
                        req.prepayId = json.getString("prepayid");
                        req.nonceStr = json.getString("noncestr");
                        req.timeStamp = json.getString("timestamp");
                        req.packageValue = json.getString("package");
                        req.sign = json.getString("sign");
                        // extData is returned unchanged in the WeChat pay response; the value here
                        // is fixed.
                        req.extData = "app data"; // optional
                        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                        MYApplication.api.sendReq(req);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getApplicationContext(), "获取支付信息失败");
                }
            }
        }).getNetData(true, true, 0, url, this, puyHandler, null);

    }

    /**
     * Prepay counterpart of puy, using the prepay endpoint; the handling of the parameters is
     * identical.
     */
    private void pre_puy(String id) {
        Constants.ORDER_ID = id;
        String url = "https://m.shop.example/d1/interface/pay/weixinpay/buynowpay_wx.jsp?OdrID=" + id;
        new NetDataUtil(new NetDataUtil.NetDataCallback() {
            @Override
            public void onNetDataBack(int curGetRequestType, String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (null != json && !json.has("retcode")) {
                        PayReq req = new PayReq();
                        req.appId = json.getString("appid");
                        req.partnerId = json.getString("partnerid");
                        req.prepayId = json.getString("prepayid");
                        req.nonceStr = json.getString("noncestr");
                        req.timeStamp = json.getString("timestamp");
                        req.packageValue = json.getString("package");
                        req.sign = json.getString("sign");
                        req.extData = "app data"; // optional
                        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                        MYApplication.api.sendReq(req);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getApplicationContext(), "获取支付信息失败");
                }
            }
        }).getNetData(true, true, 0, url, this, puyHandler, null);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page on every return to this screen, for example after a payment
        // screen closes.
        pg = 1;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.e(Tag, "你点击了第" + position + "个条目");
        // Only records the position for click; rows are actually opened by the listener set in
        // initView.
        this.position = position;
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String jsonString) {
        Gson gson = new Gson();
        final MyAllOrderBean myAllOrderBean;
        switch (curGetRequestType) {
            case 2://支付宝支付
                try {
                    JSONObject json = new JSONObject(jsonString);
                    // The data field holds the signed order string that PayTask expects.
                    final String odrinfo = (String) json.get("data");

                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(DaiFukuanActivity.this);
                            // This call blocks until Alipay finishes. The result string is handed
                            // to mHandler as an SDK_PAY_FLAG message so it is handled on the main
                            // thread.
                            String res = alipay.pay(odrinfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = res;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getApplicationContext(), "获取支付信息失败");
                }

                break;
            case 0:
                Logger.d("订单信息:" + jsonString);
                try {
                    myAllOrderBean = gson.fromJson(jsonString, MyAllOrderBean.class);
                    if (myAllOrderBean != null) {
                        allcount1 = myAllOrderBean.getAllcount(); //总订单数
                        // Rounds up to whole pages. With 25 orders and psize 12, 25/12 gives 2,
                        // and the remainder 1 makes it 3. With 24 orders it stays 2.
                        totol_page = allcount1 / psize; //总页数
                        if (allcount1 % psize != 0) totol_page += 1;//整除不加
                        // Gson parsing runs in this callback, but the list and views are changed
                        // only in the runnable posted to the main-thread handler.
                        puyHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dealGetMyAlOrderNetDataBack(myAllOrderBean);
                            }
                        });

                    } else {
                        // Gson returns null for an empty body, so an empty reply ends up here.
                        ToastUtil.showToast(this, "暂无数据");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse failure the spinner is closed on the main thread, so the pull
                    // gesture does not hang.
                    puyHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (refreshListView.isRefreshing()) {
                                refreshListView.onRefreshComplete();
                            }
                            ToastUtil.showToast(DaiFukuanActivity.this, "数据加载失败");
                        }
                    });
                }

                break;
            case 1:
                Logger.d("订单信息:" + jsonString);
                SuccessBean successBean = gson.fromJson(jsonString, SuccessBean.class);

                if (successBean.isSuccess()){
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Removes the row at pos, the index stored when its cancel button was
                            // pressed, and shows the empty view once no orders remain.
                            myorders.remove(pos);
                            orderAdapter.notifyDataSetChanged();
                            if (myorders.isEmpty()){
                                tvNoneOrder.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }else{
                    ToastUtil.showToast(context,"取消订单失败，请联系客服取消");
                }
                break;
            case 3:
                try {
                    // A null or successful result opens the zhpay page with the raw body. A
                    // failure with a message shows that message and closes this screen. A failure
                    // without a message, or a body that is not JSON, still opens the page.
                    final UseYHQCodeBean json = gson.fromJson(jsonString,UseYHQCodeBean.class);
                    if (json == null || json.isSuccess()){
                        gotoYWTPay(jsonString);
                        // This break leaves the switch, so gotoYWTPay is not called a second time
                        // below.
                        break;
                    }
                    if (json.getMessage() != null){
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(MYApplication.context,json.getMessage());
                                // finish closes this list screen after the server's message is
                                // shown.
                                finish();
                            }
                        });

                        break;
                    }
                    gotoYWTPay(jsonString);
                } catch (Exception e) {
                    e.printStackTrace();
                    gotoYWTPay(jsonString);
                }
                break;
        }
    }

    /**
     * 处理获取数据后回调
     *
     * @param myAllOrderBean
     */
    private void dealGetMyAlOrderNetDataBack(MyAllOrderBean myAllOrderBean) {
        if (myAllOrderBean != null) {
            // A reply for page 1 replaces the rows instead of adding to them. This matters after
            // onResume, which requests page 1 without clearing the list.
            if (pg == 1 && myorders.size() > 0){
                myorders.clear();
            }
            String status = myAllOrderBean.getStatus();
            // Only status "1" adds rows. Any other status leaves the list unchanged and shows the
            // empty view just when no rows are loaded.
            if ("1".equals(status)) { //有订单数据
                orders = myAllOrderBean.getOrders();
                myorders.addAll(orders);
                tvNoneOrder.setVisibility(View.GONE);
            } else  {
                if (myorders != null && !myorders.isEmpty()) {
                    tvNoneOrder.setVisibility(View.GONE);
                } else {

                    tvNoneOrder.setVisibility(View.VISIBLE);
                }
            }
            if (refreshListView.isRefreshing()) {
                refreshListView.onRefreshComplete();
            }
            // Called after every handled reply, so a page that adds nothing still redraws the
            // list.
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Backing rows of orderAdapter. Page replies append to it, a pull from the top and first-page
     * replies clear it, and a successful cancel removes from it.
     */
    private List<MyAllOrderBean.OrdersBean> myorders = new ArrayList<>();

    //适配器数据
    private BaseAdapter orderAdapter = new BaseAdapter() {

        // Reassigned at the start of every getView call and holds the row currently being bound;
        // no other method reads it.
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
            // 获取item
            ordersBean = myorders.get(position);
            ViewHolder holder;
            // Rows are inflated only when no recycled view is offered. The found child views are
            // kept in a ViewHolder stored as the view's untagged tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(DaiFukuanActivity.this, R.layout.item_act_son, null);

                holder.tv_item_act_allorder_ordernum = (TextView) convertView.findViewById(R.id.tv_item_act_allorder_ordernum);
                holder.tv_item_act_allorder_state = (TextView) convertView.findViewById(R.id.tv_item_act_allorder_state);
                holder.order_cancel_button = (Button) convertView.findViewById(R.id.bt_dfk_cancelorder);
                holder.order_puy_button = (Button) convertView.findViewById(R.id.bt_dfk_puy);
                holder.bt_order_detail = (Button) convertView.findViewById(R.id.bt_order_detail);
                holder.bt_order_detail3 = (Button) convertView.findViewById(R.id.bt_order_detail3);
                holder.bt_lianxikefu = (Button) convertView.findViewById(R.id.bt_lianxikefu);
                holder.lv_allorder = (SonListview) convertView.findViewById(R.id.lv_allorder);
                holder.order_content_textview = (TextView) convertView.findViewById(R.id.order_content_textview);
                holder.rl_flag2 = (RelativeLayout) convertView.findViewById(R.id.rl_flag2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Recycled rows still carry the tags of an earlier order, so every tag is set again on
            // each bind before any listener can read it.
            holder.order_cancel_button.setTag(R.id.tag_flag,ordersBean.getOrder_type());
            holder.order_cancel_button.setTag(R.id.tag_pos,position);
            convertView.setTag(R.id.tag_second, ordersBean.getOrder_odrid());
            holder.order_puy_button.setTag(ordersBean.getOrder_odrid());
            holder.order_puy_button.setTag(R.id.tag_puy_method, ordersBean.getOrder_paymethod());
            holder.order_cancel_button.setTag(ordersBean.getOrder_odrid());

            holder.bt_lianxikefu.setTag(R.id.tag_order_id, ordersBean.getOrder_odrid());
            // The 联系客服 button logs event 43 with the order id and opens CartActivity with the
            // order id as order_or_good_id.
            holder.bt_lianxikefu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLogSendUtil.sendGdsLogInfo(mHandler, DaiFukuanActivity.this, (String) v.getTag(R.id.tag_order_id), 43);
                    Intent intent = new Intent(DaiFukuanActivity.this, CartActivity.class);
                    intent.putExtra("order_or_good_id", (String) v.getTag(R.id.tag_order_id));
                    startActivity(intent);
                }
            });

            // bt_order_detail and bt_order_detail3 open the same order screen. The prepay block
            // below decides which of the two is visible.
            holder.bt_order_detail.setTag(R.id.tag_order_id, ordersBean.getOrder_odrid());
            holder.bt_order_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DaiFukuanActivity.this, WXPayEntryActivity.class);
                    intent.putExtra("order_id", (String) v.getTag(R.id.tag_order_id));
                    startActivity(intent);
                }
            });

            holder.bt_order_detail3.setTag(R.id.tag_order_id, ordersBean.getOrder_odrid());
            holder.bt_order_detail3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DaiFukuanActivity.this, WXPayEntryActivity.class);
                    intent.putExtra("order_id", (String) v.getTag(R.id.tag_order_id));
                    startActivity(intent);
                }
            });

            int count = 0;
            List<MyAllOrderBean.OrdersBean.OrderItemsBean> order_items = ordersBean.getOrder_items();
            for (MyAllOrderBean.OrdersBean.OrderItemsBean bean : order_items) {
                count += bean.getOrderitem_count();
            }
            // rl_flag2 is shown when an order has 10 or more items.
            if (ordersBean.getOrder_items().size() >= 10) {
                holder.rl_flag2.setVisibility(View.VISIBLE);
            } else {
                holder.rl_flag2.setVisibility(View.GONE);
            }
            // The total text is shown first; the prepay block may replace it with the deposit or
            // balance amount.
            holder.order_content_textview.setText("合计:￥" + ordersBean.getOrder_allmoney() + "(含运费￥" + ordersBean.getOrder_shipfee() + ")");
            holder.tv_item_act_allorder_state.setText("" + ordersBean.getOrder_statustxt());
            holder.tv_item_act_allorder_ordernum.setText("" + ordersBean.getOrder_odrid());
            //初始化点击事件
            holder.order_cancel_button.setOnClickListener(DaiFukuanActivity.this);
            holder.order_puy_button.setOnClickListener(DaiFukuanActivity.this);

            // Statuses -1 and 2 hide both buttons and status 1 shows them. Statuses 3 and 4 only
            // relabel the buttons and keep the visibility they already had.
            switch (ordersBean.getOrder_status()) {
                case -1://取消订单
                    holder.order_cancel_button.setVisibility(View.GONE);
                    holder.order_puy_button.setVisibility(View.GONE);
                    break;
                case 1://待付款
                    holder.order_cancel_button.setVisibility(View.VISIBLE);
                    holder.order_puy_button.setVisibility(View.VISIBLE);
                    break;
                case 2://已购买
                    holder.order_cancel_button.setVisibility(View.GONE);
                    holder.order_puy_button.setVisibility(View.GONE);
                    break;
                case 3://已发货
                    holder.order_puy_button.setText("确认收货");
                    holder.order_cancel_button.setText("查看物流");
                    break;
                case 4://待评价
                    holder.order_puy_button.setText("评价得惊喜");
                    holder.order_cancel_button.setText("查看物流");
                    break;
            }

            // A new ImageAdapter is created for every bind. A tap on an item reads the product id
            // from that item's tag_first tag and opens the goods detail screen.
            ImageAdapter imageAdapter = new ImageAdapter(DaiFukuanActivity.this, ordersBean);
            holder.lv_allorder.setAdapter(imageAdapter);
            holder.lv_allorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(DaiFukuanActivity.this, MyGoodsDetailsActivity.class);
                    final String pId = (String) view.getTag(R.id.tag_first);
                    intent.putExtra("pId",pId);
                    startActivity(intent);
                }
            });

            //预付款
            try {
                // These defaults are set before the prepay check, which may swap the two detail
                // buttons for an order waiting on its balance date.
                holder.bt_order_detail.setVisibility(View.VISIBLE);
                holder.bt_order_detail3.setVisibility(View.GONE);
                // Only prepay orders in status 1 are marked true in the pay button's bt_dfk_puy
                // tag. Prepay type 0 shows the deposit; type 1 shows the balance and compares the
                // dates.
                if (ordersBean.isOrder_prepay()) { //预付款
                    if (ordersBean.getOrder_status() == 1) {
                        holder.order_puy_button.setTag(R.id.bt_dfk_puy, true);
                        switch (ordersBean.getPrepay_type()) {
                            case 0:// 待支付定金
                                holder.tv_item_act_allorder_state.setText("待付定金");
                                holder.order_content_textview.setText("定金:￥" + ordersBean.getPrepay_deposit());
                                break;
                            case 1:// 待支付尾款
                                holder.order_content_textview.setText("尾款:￥" + ordersBean.getPrepay_payment());
                                // Both dates are parsed with seconds. A ParseException or a null
                                // date jumps to the catch, leaving the row as it was set up to
                                // that point.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date nowdate = sdf.parse(ordersBean.getPrepay_nowdate());
                                Date startdate = sdf.parse(ordersBean.getPrepay_startdate());
                                // When the server's current time is after the balance start time,
                                // pay and cancel are shown. Otherwise both are hidden,
                                // bt_order_detail3 replaces bt_order_detail, and the label shows
                                // the start time without seconds.
                                if (nowdate.after(startdate)) {//待支付尾款
                                    holder.order_cancel_button.setVisibility(View.VISIBLE);
                                    holder.order_puy_button.setVisibility(View.VISIBLE);
                                    holder.tv_item_act_allorder_state.setText("定金已付，请支付尾款");
                                } else {
                                    holder.bt_order_detail.setVisibility(View.GONE);
                                    holder.bt_order_detail3.setVisibility(View.VISIBLE);
                                    holder.order_cancel_button.setVisibility(View.GONE);
                                    holder.order_puy_button.setVisibility(View.GONE);
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                    holder.tv_item_act_allorder_state.setText(sdf1.format(startdate) + "开始付尾款");
                                }
                                break;
                        }
                    }
                } else { //未使用预付款
                    // Orders without prepay are marked false, so onClick takes the ordinary
                    // payment endpoints for them.
                    holder.order_puy_button.setTag(R.id.bt_dfk_puy, false);
                    holder.tv_item_act_allorder_state.setText("" + ordersBean.getOrder_statustxt());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set after the try block, so the instalment value is stored even when the prepay
            // block throws. onClick copies it into fq for 花呗分期.
            holder.order_puy_button.setTag(R.id.order_content_textview, ordersBean.getFq());
            return convertView;
        }
    };

    /**
     * Holds the child views found once per inflated row so that getView does not search for them
     * again on reuse.
     */
    class ViewHolder {
        TextView tv_item_act_allorder_ordernum;
        TextView tv_item_act_allorder_state;
        Button order_cancel_button;
        Button order_puy_button;
        Button bt_order_detail;
        Button bt_order_detail3;
        Button bt_lianxikefu;
        SonListview lv_allorder;
        TextView order_content_textview;
        ImageView iv_item_allorder_icon;
        TextView tv_item_act_allorder_son_name;
        TextView tv_item_allorder_son_price;
        TextView tv_item_allorder_son_num;
        RelativeLayout rl_flag2;
    }

    /**
     * Callback from DaifukuanParentAdapter. Its cancel confirmation removes the item at position
     * from listDaifu only, without a server request.
     */
    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_item_act_daifukuan_tv1:
                Logger.e(Tag, "你点击了取消订单");
                AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AlertDialogCustom);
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
                    }
                });
                builder.show();
                break;
            case R.id.tv_item_act_daifukuan_tv2:
                // The payment case only logs.
                Logger.e(Tag, "你点击了付款");
                break;
        }
    }
}
