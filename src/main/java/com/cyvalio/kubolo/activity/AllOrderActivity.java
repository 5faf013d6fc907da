/*
 * Shows the user's orders in a pull-to-refresh list and lets each row pay, cancel, confirm
 * receipt, track shipping, review or delete its order. The list can come from three sources: the
 * order list filtered by status, the order history, or a keyword search. The current source is
 * kept in resume_flag, which onActivityResult sets from the search screen's result. onResume and
 * the paging listeners then reset or advance pg and call getData, getHisData or getOrdByParam.
 * Each request goes through NetDataUtil with a request-type number, and onNetDataBack switches on
 * that number to parse the reply and update myorders, the list behind orderAdapter. Per-row values
 * such as order ids, button meanings and payment methods are stored as view tags in getView and
 * read back in onClick.
 */
package com.cyvalio.kubolo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.cyvalio.kubolo.bean.OdrHisSelBean;
import com.cyvalio.kubolo.bean.QRSHBean;
import com.cyvalio.kubolo.bean.SuccessBean;
import com.cyvalio.kubolo.bean.UseYHQCodeBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.AppLogSendUtil;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.LoginUtil;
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

//全部订单
public class AllOrderActivity extends BaseActivity implements DaifukuanParentAdapter.Callback, AdapterView.OnItemClickListener, NetDataUtil.NetDataCallback, View.OnClickListener {
    /**
     * Pull-to-refresh wrapper. initView takes the ListView inside it and gives that ListView
     * orderAdapter.
     */
    @BindView(R.id.refreshListView)
    PullToRefreshListView refreshListView;
    /**
     * Title-bar button that init makes visible; it opens the order search screen.
     */
    @BindView(R.id.ib_right_image)
    ImageButton ib_right_image;
    private DaifukuanParentAdapter adapter;
    private static final String Tag = "DaiFukuanActivity";
    private List<GoodsBean> listDaifu = new ArrayList<GoodsBean>();
    /**
     * Row index recorded by onItemClick; the cancel dialog in click() removes the entry at this
     * index from listDaifu.
     */
    private int position;
    private ListView listView;
    /**
     * Page counts rounded up from the totals. For example, allcount1 = 37 with psize = 18 gives 37
     * / 18 = 2, and the remainder of 1 raises it to 3.
     */
    private int totol_page, totol_page2;
    /**
     * pg is the 1-based page sent with every list request and psize the rows per page. pg goes
     * back to 1 on resume, on a search result and on pull-from-start. It rises by one when the
     * last row scrolls into view and falls by one when the server reports no more data.
     */
    private int pg = 1, psize = 18;
    /**
     * Server totals: allcount1 comes from order-list and keyword replies (type 0), allcount2 from
     * history pages (type 5). Each is compared with myorders.size() to decide whether another page
     * exists.
     */
    private int allcount1, allcount2;
    /**
     * Status filter sent as the status parameter. The search result sets it, and a failed parse
     * resets it to 0.
     */
    private int statu = 0;
    /**
     * Static handle to the live instance, set in getContentViewId and used as the dialog context
     * in onClick and click.
     */
    public static AllOrderActivity context;
    @BindView(R.id.tv_none_order)
    RelativeLayout tvNoneOrder;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * it is bound to the main looper. It is handed to NetDataUtil, and list updates are posted
     * through it.
     */
    private Handler puyHandler = new Handler();
    /**
     * Rows shown by orderAdapter. Each loaded page is appended here, and the list is cleared
     * whenever loading restarts from page 1.
     */
    private List<MyAllOrderBean.OrdersBean> myorders = new ArrayList<MyAllOrderBean.OrdersBean>();

    /**
     * Last parsed list reply, kept in a field so the Runnable posted to puyHandler can read it.
     */
    private MyAllOrderBean myAllOrderBean;
    private List<MyAllOrderBean.OrdersBean> orders;
    /**
     * Order id of the last tapped action. It is shared by several handlers: the receipt
     * confirmation reply (type 2) and the Alipay result in mHandler both read it later.
     */
    private String order_id;
    /**
     * Keyword received from the search screen with resultCode 2; getOrdByParam URI-encodes it into
     * the request.
     */
    private String search_param;
    /**
     * Chooses the list source: 0 is the order list by status, 1 is the history list and 2 is the
     * keyword search. onResume and both refresh listeners switch on this value.
     */
    private int resume_flag = 0;

    /**
     * Besides returning the layout, registers this activity with the main activity's task list,
     * publishes it as the static context and sends a log entry with code 22 through mHandler.
     */
    @Override
    protected int getContentViewId() {
        getMainActivity().addActivityToTask(this);
        this.context = this;
        AppLogSendUtil.sendGdsLogInfo(mHandler, this, "0", 22);
        return R.layout.activity_daifukuan;
    }

    /**
     * After the base handling, also removes this activity from YtActivityManager's stack.
     */
    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        YtActivityManager.getInstance().popOneActivity(this);
    }

    /**
     * Builds the order-list request from pg, psize and statu, and sends it as request type 0, so
     * the reply lands in case 0 of onNetDataBack. For example, pg = 2 with statu = 0 asks for the
     * second block of 18 rows with status 0.
     */
    private void getData() {
        CommonUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                String url = "http://m.shop.example/d1/appapi/app_orderlist.jsp?pg=" + pg + "&psize=" + psize + "&status=" + statu;
                new NetDataUtil(AllOrderActivity.this).getNetData(true, true, 0, null, url, AllOrderActivity.this, puyHandler, "正在加载数据");
            }
        });
    }

    /**
     * Rebuilds h_url from the bare history address on every call, so parameters from an earlier
     * call never pile up. stime and etime are sent as literal text here, not as the fields of the
     * same name. The reply comes back as request type 5.
     */
    private void getHisData() {
        CommonUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                h_url = "http://m.shop.example/d1/appapi/app_odrhistory.jsp";
                // When his_needstatu is set, the status filter mapped in onActivityResult is
                // added; otherwise the history is requested without a status.
                if (his_needstatu) {
                    h_url = h_url + "?stime=stime&etime=etime&pg=" + pg + "&psize=" + psize + "&status=" + statu;
                } else {
                    h_url = h_url + "?stime=stime&etime=etime&pg=" + pg + "&psize=" + psize;
                }
                new NetDataUtil(AllOrderActivity.this).getNetData(true, true, 5, null, h_url, AllOrderActivity.this, puyHandler, "正在加载数据");
            }
        });
    }

    @Override
    protected void init() {
        initTitleBar(16, "全部订单");
        initView();
        ib_right_image.setVisibility(View.VISIBLE);
        ib_right_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current search_status so the search screen knows the active filter.
                // The result comes back to onActivityResult, which branches on resultCode.
                Intent i = new Intent(AllOrderActivity.this, OrderSearchActivity.class);
                i.putExtra("search_status", search_status);
                startActivityForResult(i, 0);
            }
        });
    }

    /**
     * Only resets state here: it empties the rows, returns to page 1 and records the new source
     * and filter. The actual reload happens in onResume, which Android calls after
     * onActivityResult when this activity comes back to the front.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (myorders.size() > 0) {
            myorders.clear();
            orderAdapter.notifyDataSetChanged();
        }
        pg = 1;
        // resultCode 0 selects a status-filtered order list, 1 a history list and 2 a keyword
        // search. Any other code keeps the previous resume_flag, so onResume reloads the previous
        // source.
        switch (resultCode) {
            case 0:
                try {
                    resume_flag = 0;
                    // If the extra is missing or not a number, the catch block falls back to statu
                    // 0 while resume_flag has already been set to 0.
                    search_status = data.getStringExtra("search_status");
                    statu = Integer.parseInt(search_status);
                    // The listed statuses only change the title. The value itself is already
                    // stored in statu and is used by getData.
                    switch (statu) {
                        case 0:
                            initTitleBar(16, "搜索订单");
                            break;
                        case 5:
                            initTitleBar(16, "搜索订单");
                            break;
                        case 6:
                            initTitleBar(16, "搜索订单");
                            break;
                        case 7:
                            initTitleBar(16, "搜索订单");
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    statu = 0;
                }
                break;
            case 2:
                resume_flag = 2;
                search_param = data.getStringExtra("search_param");
                break;
            case 1:
                try {
                    resume_flag = 1;
                    search_status = data.getStringExtra("search_status");
                    statu = Integer.parseInt(search_status);
                    // Maps history choices to request parameters. For 1 the history is requested
                    // without a status. For 2 and 3, status 1 and 2 are sent. For example,
                    // search_status "3" sets his_needstatu = true and statu = 2, so getHisData
                    // adds status=2.
                    switch (statu) {
                        case 1:
                            initTitleBar(16, "搜索订单");
                            his_needstatu = false;
                            break;
                        case 2:
                            initTitleBar(16, "搜索订单");
                            his_needstatu = true;
                            statu = 1;
                            break;
                        case 3:
                            initTitleBar(16, "搜索订单");
                            his_needstatu = true;
                            statu = 2;
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    statu = 0;
                }
                break;
        }
    }

    /**
     * Sends whatever h_url holds at that moment, as built by the spinner in initSel. It then
     * resets h_url to the bare address, so the next spinner choice appends its query to a clean
     * base. The reset runs only after getNetData has been called with the full address.
     */
    private void getHistory_Odr() {
        CommonUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                new NetDataUtil(AllOrderActivity.this).getNetData(true, true, 5, null, h_url, AllOrderActivity.this, puyHandler, "正在加载数据");
                h_url = "http://m.shop.example/d1/appapi/app_odrhistory.jsp";
            }
        });
    }

    private void initView() {
        // BOTH allows pulling from the top, which reloads page 1, and from the bottom, which is
        // handled in the second branch of onRefresh.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("正在加载");
        refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Loads the next page only while fewer rows are shown than the server total for
                // the active source. For example, with allcount1 = 40 and 36 rows shown, pg goes
                // up and the next page is requested; at 40 rows nothing happens.
                if (myorders.size() < (resume_flag == 1 ? allcount2 : allcount1)) {
                    pg++;
                    switch (resume_flag) {
                        case 0:
                            getData();
                            break;
                        case 1:
                            getHisData();
                            break;
                        case 2:
                            getOrdByParam();
                            break;
                    }
                }
            }
        });
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                PullToRefreshBase.Mode currentMode = refreshView.getCurrentMode();
                // A pull from the top clears the rows and reloads page 1 from the active source.
                // The reply's handler, dealGetMyAlOrderNetDataBack, ends the refresh animation.
                if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pg = 1;
                    myorders.clear();
                    orderAdapter.notifyDataSetChanged();
                    switch (resume_flag) {
                        case 0:
                            getData();
                            break;
                        case 1:
                            getHisData();
                            break;
                        case 2:
                            getOrdByParam();
                            break;
                    }
                } else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // A pull from the bottom loads nothing itself, because paging is driven by
                    // onLastItemVisible. When every row is already shown, the indicator is closed
                    // after 500 ms; otherwise it stays until the next page reply calls
                    // onRefreshComplete.
                    if (myorders.size() == (resume_flag == 1 ? allcount2 : allcount1)) {
                        puyHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //加载完所有数据
                                refreshListView.onRefreshComplete();
                            }
                        }, 500);
                    }
                }
            }
        });
        //设置监听
        listView = refreshListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(new ColorDrawable(Color.parseColor("#f1f1f1")));
        // Gaps between order cards use the f1f1f1 colour and the x20 dimension, and the
        // transparent selector hides the press highlight.
        listView.setDividerHeight(CommonUtil.getDimens(R.dimen.x20));
        listView.setSelector(android.R.color.transparent);
        // A row tap reads the order id that getView stored under tag_second and opens
        // WXPayEntryActivity with no extras. The id reaches that screen only through the static
        // Constants.ORDER_ID.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                order_id = (String) view.getTag(R.id.tag_second);
                Constants.ORDER_ID = order_id;
                startActivity(new Intent(AllOrderActivity.this, WXPayEntryActivity.class));
            }
        });
        // orderAdapter is a field initializer, so it already exists when init calls this method,
        // even though it is declared further down.
        listView.setAdapter(orderAdapter);
    }

    /**
     * Handles both action buttons of every row. The same two buttons take different meanings
     * depending on order status, so the branch is chosen from the tag_str text that getView
     * stored, not from the visible label.
     */
    @Override
    public void onClick(View v) {
        // Only the pay button carries tag_puy, so for the cancel button this is null. Each branch
        // below that needs an id reads tag_order_id again.
        order_id = (String) v.getTag(R.id.tag_puy);
        switch (v.getId()) {
            case R.id.bt_dfk_cancelorder:
                //取消订单
                if ("取消订单".equals(v.getTag(R.id.tag_str))) {
                    // The row index is kept in the field pos, because the row is removed only
                    // later, when the cancel reply (type 1) reports success.
                    pos = (int) v.getTag(R.id.tag_pos);
                    //弹出dialog
                    order_id = (String) v.getTag(R.id.tag_order_id);
                    // The order type is copied into a final local so the dialog's listener can add
                    // it to the cancel request.
                    final int flag = (int) v.getTag(R.id.tag_flag);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                    builder.setTitle("温馨提示");
                    builder.setMessage("取消订单后，本单享有的优惠可能会一并取消，是否继续？");
                    builder.setNegativeButton("否", new DialogInterface.OnClickListener() {    //提示信息
                        public void onClick(DialogInterface dialog, int arg1) {
                        }
                    });

                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming sends the cancel request as type 1. The row stays in the
                            // list until onNetDataBack sees a successful reply.
                            orderAdapter.notifyDataSetChanged();
                            String url = "https://m.shop.example/d1/ajax/user/cancleorder.jsp?orderid=" + order_id + "&flag=" + flag;
                            new NetDataUtil(AllOrderActivity.this).getNetData(true, true, 1, null, url, AllOrderActivity.this, puyHandler, "正在加载数据");
                        }
                    });
                    builder.show();
                }
                //查看物流
                else if ("查看物流".equals(v.getTag(R.id.tag_str))) {
                    order_id = (String) v.getTag(R.id.tag_order_id);
                    Intent i = new Intent(this, WuliuInfoActivity.class);
                    i.putExtra("order_id", order_id);
                    startActivity(i);
                }
                break;
            case R.id.bt_dfk_puy:
                // 立即付款
                if ("付款".equals(v.getTag(R.id.tag_str))) {
                    //预售商品付款
                    Boolean prepay = (Boolean) v.getTag(R.id.bt_dfk_puy);
                    if (prepay != null && prepay) {
                        // tag_puy_method holds the order's payment method from the server, and its
                        // text picks the payment route.
                        if ("微信支付".equals(v.getTag(R.id.tag_puy_method))) {
                            // WeChat payment is refused with a toast if the shared API object is
                            // missing or WeChat is not installed.
                            if (MYApplication.api == null || !MYApplication.api.isWXAppInstalled()) {
                                ToastUtil.showToast(getApplicationContext(), "请安装微信");
                                return;
                            }
                            pre_puy(order_id);
                        } else if ("支付宝支付".equals(v.getTag(R.id.tag_puy_method))) {
                            pre_alipuy(order_id);
                        } else if ("花呗分期".equals(v.getTag(R.id.tag_puy_method))) {
                            // The tag under order_content_textview holds the order's fq value, not
                            // the text view's text. It is passed to alipuy through the field fq.
                            fq = v.getTag(R.id.order_content_textview).toString();
                            pre_alipuy(order_id);
                        } else if ("一网通支付".equals(v.getTag(R.id.tag_puy_method))) {
                            pre_zhpay(order_id);
                        }
                        // Returning here keeps pre-sale orders from falling through to the regular
                        // payment calls below.
                        return;
                    }
                    if ("微信支付".equals(v.getTag(R.id.tag_puy_method))) {
                        if (MYApplication.api == null || !MYApplication.api.isWXAppInstalled()) {
                            ToastUtil.showToast(getApplicationContext(), "请安装微信");
                            return;
                        }
                        puy(order_id);
                    } else if ("支付宝支付".equals(v.getTag(R.id.tag_puy_method))) {
                        alipuy(order_id);
                    } else if ("花呗分期".equals(v.getTag(R.id.tag_puy_method))) {
                        fq = v.getTag(R.id.order_content_textview).toString();
                        alipuy(order_id);
                    } else if ("一网通支付".equals(v.getTag(R.id.tag_puy_method))) {
                        zhpay(order_id);
                    }
                }
                //确认收货
                else if ("确认收货".equals(v.getTag(R.id.tag_str))) {
                    order_id = (String) v.getTag(R.id.tag_order_id);
                    AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
                    alert.setMessage("您确定收到货了吗？\n点击“确定”后，将进入“评价得惊喜”环节。");
                    alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String url = "https://m.shop.example/d1/ajax/wap/odroksnd.jsp?odrid=" + order_id;
                            new NetDataUtil(AllOrderActivity.this).getNetData(true, true, 2, null, url, AllOrderActivity.this, puyHandler, "正在加载数据");
                        }
                    });
                    alert.show();
                }
                //退换管理
                else if ("退换货管理".equals(v.getTag(R.id.tag_str))) {
                    order_id = (String) v.getTag(R.id.tag_order_id);
                    startActivity(new Intent(this, TuiHuanHuoActivity.class));
                }
                //评价
                else if ("评价得惊喜".equals(v.getTag(R.id.tag_str))) {
                    // tag_flag on the pay button holds isPingJia from getView. Only an explicit
                    // Boolean.FALSE blocks the review; true or a missing tag opens
                    // PingjiaActivity.
                    if (!Boolean.FALSE.equals(v.getTag(R.id.tag_flag))) {
                        order_id = (String) v.getTag(R.id.tag_order_id);
                        Intent i = new Intent(this, PingjiaActivity.class);
                        i.putExtra("order_id", order_id);
                        startActivity(i);
                    } else {
                        ToastUtil.showToast(this, "该订单已不能参与评价!");
                    }
                }
                break;
        }
    }

    /**
     * Adds the installment value fq to the request and then clears the field, so a later plain
     * Alipay payment sends an empty fq. For example, fq "3" produces fq=3 in this request only.
     * The reply (type 3) holds the order string for PayTask.
     */
    private void alipuy(String order_id) {
        String url = "https://m.shop.example/d1/interface/pay/alipaynew/app_alipay.jsp?OdrID=" + order_id + "&fq=" + fq;
        fq = "";
        new NetDataUtil(this).getNetData(true, true, 3, null, url, this, puyHandler, "正在加载数据");
    }

    //支付宝定金支付
    private void pre_alipuy(String order_id) {
        // Deposit or balance payment for pre-sale orders uses its own endpoint and sends no fq.
        // The reply is handled by the same type 3 path as alipuy.
        String url = "https://m.shop.example/d1/interface/pay/alipaynew/buynowpay_zfb.jsp?OdrID=" + order_id;
        new NetDataUtil(this).getNetData(true, true, 3, null, url, this, puyHandler, "正在加载数据");
    }

    //一网通支付
    private void zhpay(String order_id) {
        // The reply comes back as type 6, and onNetDataBack either shows its error message or
        // passes the whole reply to gotoYWTPay.
        String url = "https://m.shop.example/d1/interface/pay/zhpay/preRequestParams.jsp?OdrID=" + order_id;
        new NetDataUtil(this).getNetData(true, true, 6, null, url, this, puyHandler, "正在加载数据");
    }

    //一网通定金支付
    private void pre_zhpay(String order_id) {
        String url = "https://m.shop.example/d1/interface/pay/zhpay/buynowpay_zh.jsp?OdrID=" + order_id;
        new NetDataUtil(this).getNetData(true, true, 6, null, url, this, puyHandler, "正在加载数据");
    }

    /**
     * Hands the raw server reply to ZTActivity under the "url" extra, with the zhpay flag set so
     * that screen knows the reply came from this payment route.
     */
    private void gotoYWTPay(String data) {
        Intent i = new Intent(AllOrderActivity.this, ZTActivity.class);
        i.putExtra("url", data);
        i.putExtra("zhpay", true);
        startActivity(i);
    }

    /**
     * Uses its own callback instead of onNetDataBack. A reply without "retcode" is treated as a
     * signed WeChat payment request and sent through MYApplication.api. A reply with "retcode" is
     * ignored without a message. A missing field throws a JSONException, and the user sees the
     * failure toast. Constants.ORDER_ID is set first, so the WeChat result screen knows which
     * order was paid.
     */
    private void puy(String id) {
        Constants.ORDER_ID = id;
        String url = "https://m.shop.example/d1/interface/pay/weixinpay/appwxpay.jsp?OdrID=" + id;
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
                        MYApplication.api.sendReq(req);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getApplicationContext(), "支付请求失败，请稍后重试");
                }
            }
        }).getNetData(true, true, 0, url, this, puyHandler, null);
    }

    /**
     * Same as puy but for a pre-sale deposit or balance. The reply is expected in the same field
     * layout and is sent through the same WeChat API.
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
                        MYApplication.api.sendReq(req);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getApplicationContext(), "支付请求失败，请稍后重试");
                }
            }
        }).getNetData(true, true, 0, url, this, puyHandler, null);
    }

    /**
     * Records the tapped index for click(). Setting this field does not change which row is shown.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.e(Tag, "你点击了第" + position + "个条目");
        this.position = position;
    }

    /**
     * Every return to the screen reloads from page 1 with the active source. For the status list,
     * LoginUtil runs first and calls getData from its login callback; history and keyword search
     * reload directly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (myorders.size() > 0) {
            myorders.clear();
            orderAdapter.notifyDataSetChanged();
        }
        pg = 1;
        switch (resume_flag) {
            case 0:
                new LoginUtil(new LoginUtil.LoginLisener() {
                    @Override
                    public void login() {
                        getData();
                    }
                }, this).login();
                break;
            case 1:
                getHisData();
                break;
            case 2:
                getOrdByParam();
                break;
        }
    }

    private void getOrdByParam() {
        // Keyword search sends no status. Its reply is request type 0, shared with getData, so its
        // total is stored in allcount1.
        String url = "http://m.shop.example/d1/appapi/app_orderlist.jsp?pg=" + pg + "&psize=" + psize + "&param=" + Uri.encode(search_param);
        new NetDataUtil(this).getNetData(true, true, 0, null, url, this, puyHandler, "正在加载数据");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only if it still points to this instance, so a newer instance
        // that has already replaced it keeps its reference.
        if (context == this) {
            context = null;
        }
    }

    /**
     * Base history address. initSel appends a query to it, and getHistory_Odr and getHisData reset
     * it.
     */
    private String h_url = "http://m.shop.example/d1/appapi/app_odrhistory.jsp";

    /**
     * Dispatches every reply by request type: 0 order or search page, 1 cancel, 2 receipt
     * confirmation, 3 Alipay order string, 4 delete, 5 history options or history page, and 6 the
     * remaining payment route. List changes are run through puyHandler or
     * CommonUtil.runOnUIThread.
     */
    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        Gson gson = new Gson();
        switch (curGetRequestType) {
            case 0:
                try {
                    myAllOrderBean = gson.fromJson(result, MyAllOrderBean.class);
                    if (myAllOrderBean != null) {
                        // The total is stored before the page is merged, so the paging checks in
                        // initView see the new count.
                        allcount1 = myAllOrderBean.getAllcount();
                        //计算页数
                        totol_page = allcount1 / psize;
                        if (allcount1 % psize != 0) {
                            totol_page++;
                        }
                        // Appending to myorders and refreshing the adapter are posted to the main
                        // thread, because they touch the list view.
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
                    // If parsing fails, the refresh indicator is closed so it does not spin
                    // forever, and a load-failure toast is shown.
                    puyHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (refreshListView.isRefreshing()) {
                                refreshListView.onRefreshComplete();
                            }
                            ToastUtil.showToast(AllOrderActivity.this, "数据加载失败");
                        }
                    });
                }
                break;
            case 1:
                Logger.d("订单信息:" + result);
                SuccessBean s = gson.fromJson(result, SuccessBean.class);
                if (s.isSuccess()) {
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Removes the row at pos, saved when the cancel button was tapped,
                            // then shows the empty view if that was the last order.
                            myorders.remove(pos);
                            orderAdapter.notifyDataSetChanged();
                            if (myorders.isEmpty()) {
                                tvNoneOrder.setVisibility(View.VISIBLE);
                            } else {
                                tvNoneOrder.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    ToastUtil.showToast(AllOrderActivity.this, "取消订单失败，请联系客服取消");
                }
                break;
            case 2:
                QRSHBean qrshBean = gson.fromJson(result, QRSHBean.class);
                // Only status "1" leads on. The earned score from the reply is passed to
                // SuccessfulActivity together with the order_id saved from the tapped button.
                if ("1".equals(qrshBean.getStatus())) {
                    String oscores = qrshBean.getOscores();
                    Intent intent = new Intent(this, SuccessfulActivity.class);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("oscores", oscores);
                    startActivity(intent);
                }
                break;
            case 3:
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    // The "data" field holds the signed order string for Alipay. PayTask.pay
                    // blocks until the payment screen closes, so it runs on a new thread. Its raw
                    // result is sent to mHandler as an SDK_PAY_FLAG message, and the true argument
                    // asks the SDK to show its loading view.
                    final String odrinfo = (String) jsonObject.get("data");
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(AllOrderActivity.this);
                            String res = alipay.pay(odrinfo, true); // 跳转到支付页面
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = res;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getApplicationContext(), "支付请求失败，请稍后重试");
                }
                break;
            //删除订单
            case 4:
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    // On success the order object that DelPopupWindows stored in removeBean is
                    // taken out of myorders and the list is redrawn. Failures are only logged.
                    if ((boolean) jsonObject.get("success")) {
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                myorders.remove(removeBean);
                                orderAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    Logger.d(result);
                    final JSONObject jb = new JSONObject(result);
                    // Status 1 means the reply lists history periods: data_list and sel_list are
                    // refilled in the same order, so a spinner position indexes both lists. Status
                    // 2 means a page of history orders: allcount2 is updated and the page is
                    // merged like an order-list page. Any other status is ignored.
                    switch ((int) jb.get("status")) {
                        case 1:
                            if (data_list.size() > 0) {
                                data_list.clear();
                            }
                            if (sel_list.size() > 0) {
                                sel_list.clear();
                            }
                            OdrHisSelBean odrHisSelBean = gson.fromJson(result, OdrHisSelBean.class);
                            List<OdrHisSelBean.SelectsBean> slist = odrHisSelBean.getSelects();
                            for (OdrHisSelBean.SelectsBean sb : slist) {
                                data_list.add(sb);
                                sel_list.add(sb.getOdrhistory_remark());
                            }
                            break;
                        case 2:
                            myAllOrderBean = gson.fromJson(result, MyAllOrderBean.class);
                            if (myAllOrderBean != null) {
                                allcount2 = myAllOrderBean.getAllcount();
                                totol_page2 = allcount2 / psize;
                                if (allcount2 % psize != 0) {
                                    totol_page2++;
                                }
                                puyHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dealGetMyAlOrderNetDataBack(myAllOrderBean);
                                    }
                                });
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    // A parsed reply with success false and a message shows that message and
                    // closes this activity. In every other case the raw reply goes to gotoYWTPay:
                    // success, no message, a null parse result, or a reply that cannot be parsed.
                    final UseYHQCodeBean json = gson.fromJson(result, UseYHQCodeBean.class);
                    if (json != null) {
                        if (!json.isSuccess()) {
                            if (json.getMessage() != null) {
                                CommonUtil.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(MYApplication.context, json.getMessage());
                                        AllOrderActivity.this.finish();
                                    }
                                });
                            } else {
                                gotoYWTPay(result);
                            }
                        } else {
                            gotoYWTPay(result);
                        }
                    } else {
                        gotoYWTPay(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    gotoYWTPay(result);
                }
                break;
        }
    }

    /**
     * Spinner labels, kept parallel to data_list so both can be read at the same position.
     */
    private List<String> sel_list = new ArrayList<String>();
    private Spinner spinner;
    private ArrayAdapter<String> arr_adapter;
    /**
     * History period options from a type 5 reply with status 1; each supplies the start and end
     * times for one spinner choice.
     */
    private ArrayList<OdrHisSelBean.SelectsBean> data_list = new ArrayList<OdrHisSelBean.SelectsBean>();
    /**
     * Footer holding the history spinner. It is inflated and added once, so repeated initSel calls
     * do not stack footers.
     */
    private View footer;
    //记录页数
    private int h_pg = 1;
    private String stime, etime;
    private boolean isLoadHisOdr = false;
    /**
     * Tells getHisData whether to send the status filter; it is set for history choices 2 and 3.
     */
    private boolean his_needstatu;
    /**
     * Last status choice from the search screen, sent back to it each time it opens; it starts at
     * "0".
     */
    private String search_status = "0";

    private void initSel() {
        if (footer == null) {
            footer = View.inflate(this, R.layout.item_list_footer, null);
            spinner = (Spinner) footer.findViewById(R.id.spinner);
            listView.addFooterView(footer);
        }
        //适配器
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sel_list);
        //设置样式
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //加载适配器
        spinner.setAdapter(arr_adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 is skipped, so only later choices start a request. The choice reads
                // its start and end times from data_list at the same index and appends them to
                // h_url. getHistory_Odr then sends the request and restores the bare address.
                if (pos != 0) {
                    String s = sel_list.get(pos);
                    OdrHisSelBean.SelectsBean selectsBean = data_list.get(pos);
                    stime = selectsBean.getOdrhistory_stime();
                    etime = selectsBean.getOdrhistory_etime();
                    h_url = h_url + "?stime=" + stime + "&etime=" + etime + "&pg=" + h_pg + "&psize=" + psize;
                    getHistory_Odr();
                    isLoadHisOdr = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * pos is the index of the row being cancelled, fq is the installment value for the next alipuy
     * call, and removeBean is the order awaiting a delete reply.
     */
    private int pos;
    private String fq = "";
    private MyAllOrderBean.OrdersBean removeBean;

    /**
     * Merges one page reply into the list. Status "1" or "2" appends the orders and hides the
     * empty view. Any other status means no more data: pg is stepped back so the page number
     * matches what is shown, and the empty view is shown only if nothing is listed. For example,
     * if a scroll raised pg to 3 and the reply has no data, pg returns to 2. In both cases the
     * refresh indicator is closed and the adapter is notified.
     */
    private void dealGetMyAlOrderNetDataBack(MyAllOrderBean myAllOrderBean) {
        if (null != myAllOrderBean) {
            String status = myAllOrderBean.getStatus();
            if ("1".equals(status) || "2".equals(status)) {
                orders = myAllOrderBean.getOrders();
                myorders.addAll(orders);
                tvNoneOrder.setVisibility(View.GONE);
            } else {
                //数据加载完毕
                pg--;
                if (myorders == null || myorders.isEmpty()) {
                    tvNoneOrder.setVisibility(View.VISIBLE);
                } else {
                    tvNoneOrder.setVisibility(View.GONE);
                }
            }
            if (refreshListView.isRefreshing()) {
                refreshListView.onRefreshComplete();
            }
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Whether the row being bound is still within the 30-day review window. It is recomputed for
     * each row and copied into the pay button's tag_flag.
     */
    private boolean isPingJia = true;
    /**
     * Adapter with one card per entry in myorders. Each card nests an ImageAdapter list of the
     * order's items. Because rows are recycled, every bind resets the tags, listeners and
     * visibility that onClick and the other handlers rely on.
     */
    private BaseAdapter orderAdapter = new BaseAdapter() {
        private MyAllOrderBean.OrdersBean ordersBean;

        @Override
        public int getCount() {
            return myorders.size() == 0 ? 0 : myorders.size();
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
            try {
                // With no orders, the convertView is returned unchanged; getCount is 0 in that
                // case.
                if (myorders == null || myorders.isEmpty()) {
                    return convertView;
                }
                ordersBean = myorders.get(position);
                ViewHolder holder;
                // A new row inflates item_act_son and caches its views in a ViewHolder; a recycled
                // row reuses the holder stored in its tag.
                if (null == convertView) {
                    holder = new ViewHolder();
                    convertView = View.inflate(AllOrderActivity.this, R.layout.item_act_son, null);
                    holder.tv_item_act_allorder_ordernum = (TextView) convertView.findViewById(R.id.tv_item_act_allorder_ordernum);
                    holder.tv_item_act_allorder_state = (TextView) convertView.findViewById(R.id.tv_item_act_allorder_state);
                    holder.tv_item_act_allorder_state2 = (TextView) convertView.findViewById(R.id.tv_item_act_allorder_state2);
                    holder.order_cancel_button = (Button) convertView.findViewById(R.id.bt_dfk_cancelorder);
                    holder.order_puy_button = (Button) convertView.findViewById(R.id.bt_dfk_puy);
                    holder.bt_order_detail = (Button) convertView.findViewById(R.id.bt_order_detail);
                    holder.bt_order_detail2 = (Button) convertView.findViewById(R.id.bt_order_detail2);
                    holder.bt_order_detail3 = (Button) convertView.findViewById(R.id.bt_order_detail3);
                    holder.bt_lianxikefu = (Button) convertView.findViewById(R.id.bt_lianxikefu);
                    //获取内部的ListView
                    holder.lv_allorder = (SonListview) convertView.findViewById(R.id.lv_allorder);
                    holder.iv_flag_success = (ImageView) convertView.findViewById(R.id.iv_flag_success);
                    holder.order_content_textview = (TextView) convertView.findViewById(R.id.order_content_textview);
                    holder.bt_dfk_ckwl = (Button) convertView.findViewById(R.id.bt_dfk_ckwl);
                    holder.iv_del_odr = (Button) convertView.findViewById(R.id.iv_del_odr);
                    holder.rl_flag2 = (RelativeLayout) convertView.findViewById(R.id.rl_flag2);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                //删除订单按钮
                holder.iv_del_odr.setVisibility(View.INVISIBLE);
                holder.iv_del_odr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String odrid = (String) v.getTag(R.id.tag_order_id);
                        DelPopupWindows delPopupWindows = new DelPopupWindows(AllOrderActivity.this, odrid);
                    }
                });
                // The rl_flag2 layout is shown only for orders with 10 or more item lines.
                if (ordersBean.getOrder_items().size() >= 10) {
                    holder.rl_flag2.setVisibility(View.VISIBLE);
                } else {
                    holder.rl_flag2.setVisibility(View.GONE);
                }
                // All tags are written again on each bind. A recycled row would otherwise keep the
                // order id and payment method of the order it showed before.
                holder.order_puy_button.setTag(R.id.tag_puy_method, ordersBean.getOrder_paymethod());
                holder.bt_dfk_ckwl.setVisibility(View.GONE);
                holder.tv_item_act_allorder_state2.setVisibility(View.GONE);
                holder.order_cancel_button.setTag(R.id.tag_flag, ordersBean.getOrder_type());
                holder.order_cancel_button.setTag(R.id.tag_pos, position);
                convertView.setTag(R.id.tag_second, ordersBean.getOrder_odrid());
                holder.order_puy_button.setTag(R.id.tag_puy, ordersBean.getOrder_odrid());
                holder.order_cancel_button.setTag(R.id.tag_cancel, ordersBean.getOrder_odrid());
                holder.bt_order_detail.setTag(R.id.tag_order_id, ordersBean.getOrder_odrid());
                holder.bt_order_detail2.setTag(R.id.tag_order_id, ordersBean.getOrder_odrid());
                holder.bt_order_detail3.setTag(R.id.tag_order_id, ordersBean.getOrder_odrid());
                holder.bt_lianxikefu.setTag(R.id.tag_order_id, ordersBean.getOrder_odrid());
                holder.bt_dfk_ckwl.setTag(R.id.tag_order_id, ordersBean.getOrder_odrid());
                holder.iv_del_odr.setTag(R.id.tag_order_id, ordersBean.getOrder_odrid());
                holder.bt_dfk_ckwl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        order_id = (String) v.getTag(R.id.tag_order_id);
                        Intent i = new Intent(AllOrderActivity.this, WuliuInfoActivity.class);
                        i.putExtra("order_id", order_id);
                        startActivity(i);
                    }
                });
                holder.bt_lianxikefu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppLogSendUtil.sendGdsLogInfo(mHandler, AllOrderActivity.this, (String) v.getTag(R.id.tag_order_id), 43);
                        Intent i = new Intent(AllOrderActivity.this, CartActivity.class);
                        i.putExtra("order_or_good_id", (String) v.getTag(R.id.tag_order_id));
                        startActivity(i);
                    }
                });
                holder.bt_order_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AllOrderActivity.this, WXPayEntryActivity.class);
                        intent.putExtra("order_id", (String) v.getTag(R.id.tag_order_id));
                        startActivity(intent);
                    }
                });
                holder.bt_order_detail2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AllOrderActivity.this, WXPayEntryActivity.class);
                        intent.putExtra("order_id", (String) v.getTag(R.id.tag_order_id));
                        startActivity(intent);
                    }
                });
                holder.bt_order_detail3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AllOrderActivity.this, WXPayEntryActivity.class);
                        intent.putExtra("order_id", (String) v.getTag(R.id.tag_order_id));
                        startActivity(intent);
                    }
                });
                int order_num = 0;
                for (MyAllOrderBean.OrdersBean.OrderItemsBean orderItemsBean : ordersBean.getOrder_items()) {
                    order_num += orderItemsBean.getOrderitem_count();
                }
                //合计文字内容
                holder.order_content_textview.setText("合计:￥" + ordersBean.getOrder_allmoney() + "(含运费￥" + ordersBean.getOrder_shipfee() + ")");
                //订单状态
                holder.tv_item_act_allorder_state.setText("" + ordersBean.getOrder_statustxt());
                holder.tv_item_act_allorder_state2.setText("" + ordersBean.getOrder_statustxt());
                //订单编号
                holder.tv_item_act_allorder_ordernum.setText("" + ordersBean.getOrder_odrid());
                // Both main action buttons route to the activity's onClick, which picks the action
                // from their tag_str.
                holder.order_cancel_button.setOnClickListener(AllOrderActivity.this);
                holder.order_puy_button.setOnClickListener(AllOrderActivity.this);
                holder.tv_item_act_allorder_state.setVisibility(View.VISIBLE);
                // Sets the buttons and labels for each status: -1 shows delete and detail3 with
                // the second state label, 1 shows pay and cancel, 2 shows contact and detail3, 3
                // shows confirm receipt and logistics, 4 shows review and logistics, and 5 shows
                // the separate logistics button, the success mark and detail2.
                switch (ordersBean.getOrder_status()) {
                    case -1:
                        holder.order_cancel_button.setVisibility(View.GONE);
                        holder.order_puy_button.setVisibility(View.GONE);
                        holder.iv_flag_success.setVisibility(View.GONE);
                        holder.bt_order_detail.setVisibility(View.GONE);
                        holder.bt_lianxikefu.setVisibility(View.GONE);
                        holder.bt_order_detail2.setVisibility(View.GONE);
                        //取消状态下显示删除订单按钮
                        holder.iv_del_odr.setVisibility(View.VISIBLE);
                        holder.tv_item_act_allorder_state.setVisibility(View.GONE);
                        holder.tv_item_act_allorder_state2.setVisibility(View.VISIBLE);
                        holder.bt_order_detail3.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        // For status 1 the visible text and the tag_str read by onClick are set to
                        // the same words, so the tap matches the label.
                        holder.order_cancel_button.setText("取消订单");
                        holder.order_puy_button.setText("付款");
                        holder.order_puy_button.setTag(R.id.tag_str, "付款");
                        holder.order_cancel_button.setTag(R.id.tag_str, "取消订单");
                        holder.order_cancel_button.setVisibility(View.VISIBLE);
                        holder.order_puy_button.setVisibility(View.VISIBLE);
                        holder.iv_flag_success.setVisibility(View.GONE);
                        holder.bt_order_detail.setVisibility(View.VISIBLE);
                        holder.bt_order_detail2.setVisibility(View.GONE);
                        holder.bt_lianxikefu.setVisibility(View.VISIBLE);
                        holder.bt_order_detail3.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.order_cancel_button.setVisibility(View.GONE);
                        holder.order_puy_button.setVisibility(View.GONE);
                        holder.iv_flag_success.setVisibility(View.GONE);
                        holder.bt_order_detail2.setVisibility(View.GONE);
                        holder.bt_order_detail.setVisibility(View.GONE);
                        holder.bt_lianxikefu.setVisibility(View.VISIBLE);
                        holder.bt_order_detail3.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        holder.order_puy_button.setText("确认收货");
                        holder.order_cancel_button.setText("查看物流");
                        holder.order_puy_button.setTag(R.id.tag_str, "确认收货");
                        holder.order_cancel_button.setTag(R.id.tag_str, "查看物流");
                        holder.order_cancel_button.setVisibility(View.VISIBLE);
                        holder.order_puy_button.setVisibility(View.VISIBLE);
                        holder.iv_flag_success.setVisibility(View.GONE);
                        holder.bt_order_detail.setVisibility(View.VISIBLE);
                        holder.bt_order_detail2.setVisibility(View.GONE);
                        holder.bt_order_detail3.setVisibility(View.GONE);
                        holder.bt_lianxikefu.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        holder.order_puy_button.setText("评价得惊喜");
                        holder.order_cancel_button.setText("查看物流");
                        holder.order_puy_button.setTag(R.id.tag_str, "评价得惊喜");
                        holder.order_cancel_button.setTag(R.id.tag_str, "查看物流");
                        holder.order_cancel_button.setVisibility(View.VISIBLE);
                        holder.order_puy_button.setVisibility(View.VISIBLE);
                        holder.iv_flag_success.setVisibility(View.GONE);
                        holder.bt_order_detail.setVisibility(View.VISIBLE);
                        holder.bt_order_detail2.setVisibility(View.GONE);
                        holder.bt_order_detail3.setVisibility(View.GONE);
                        holder.bt_lianxikefu.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        holder.bt_dfk_ckwl.setVisibility(View.VISIBLE);
                        holder.bt_dfk_ckwl.setTag(R.id.tag_str, "查看物流");
                        holder.order_cancel_button.setVisibility(View.GONE);
                        holder.order_puy_button.setVisibility(View.GONE);
                        holder.iv_flag_success.setVisibility(View.VISIBLE);
                        holder.bt_order_detail.setVisibility(View.GONE);
                        holder.bt_order_detail2.setVisibility(View.VISIBLE);
                        holder.bt_order_detail3.setVisibility(View.GONE);
                        holder.bt_lianxikefu.setVisibility(View.GONE);
                        break;
                }
                //下单三十天后就不能评价了
                String order_orderdate = ordersBean.getOrder_orderdate();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date begin = simpleDateFormat.parse(order_orderdate);
                Date now = new Date();
                long between = (now.getTime() - begin.getTime()) / 1000;// 除以1000是为了转换成秒
                int day = (int) (between / (24 * 3600));
                if (day > 29) {
                    isPingJia = false;
                } else {
                    isPingJia = true;
                }
                holder.order_puy_button.setTag(R.id.tag_flag, isPingJia);
                //确认收货参与评价tag
                holder.order_puy_button.setTag(R.id.tag_order_id, ordersBean.getOrder_odrid());
                //取消订单和查看物流的TAG
                holder.order_cancel_button.setTag(R.id.tag_order_id, ordersBean.getOrder_odrid());
                //开始处理控件数据
                ImageAdapter imageAdapter = new ImageAdapter(AllOrderActivity.this, ordersBean);
                holder.lv_allorder.setAdapter(imageAdapter);

                //条目点击事件
                holder.lv_allorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent i = new Intent(AllOrderActivity.this, MyGoodsDetailsActivity.class);
                        i.putExtra("pId", (String) view.getTag(R.id.tag_first));
                        startActivity(i);
                    }
                });
                //抽奖状态
                if (ordersBean.getLuckytype() != 0) {
                    if (ordersBean.getLuckytype() == 2) {
                        holder.bt_order_detail2.setTextColor(Color.parseColor("#f55e14"));
                        holder.bt_order_detail2.setText("邀朋友抽奖");
                    } else if (ordersBean.getLuckytype() == -1) {
                        holder.bt_order_detail2.setTextColor(Color.parseColor("#f55e14"));
                        holder.bt_order_detail2.setText("参与抽奖");
                    } else {
                        holder.bt_order_detail2.setTextColor(Color.parseColor("#333333"));
                        holder.bt_order_detail2.setText("订单详情");
                    }
                } else {
                    holder.bt_order_detail2.setTextColor(Color.parseColor("#333333"));
                    holder.bt_order_detail2.setText("订单详情");
                }
                // Pre-sale handling has its own try, so a date parse failure here still lets the
                // fq tag below be set.
                try {
                    //订单为预售商品
                    if (ordersBean.isOrder_prepay()) {
                        //待付款
                        if (ordersBean.getOrder_status() == 1) {
                            //标记为预售付款
                            holder.order_puy_button.setTag(R.id.bt_dfk_puy, true);
                            switch (ordersBean.getPrepay_type()) {
                                //支付定金
                                case 0:
                                    holder.tv_item_act_allorder_state.setText("待付定金");
                                    holder.tv_item_act_allorder_state2.setText("待付定金");
                                    holder.order_content_textview.setText("定金:￥" + ordersBean.getPrepay_deposit());
                                    break;
                                //支付尾款
                                case 1:
                                    //尾款金额:payment
                                    holder.order_content_textview.setText("尾款:￥" + ordersBean.getPrepay_payment());
                                    //判断是否已到尾款支付时间
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date nowdate = sdf.parse(ordersBean.getPrepay_nowdate());
                                    Date startdate = sdf.parse(ordersBean.getPrepay_startdate());
                                    if (nowdate.after(startdate)) {
                                        holder.order_cancel_button.setVisibility(View.VISIBLE);
                                        holder.order_puy_button.setVisibility(View.VISIBLE);
                                        holder.tv_item_act_allorder_state.setText("定金已付，请支付尾款");
                                        holder.tv_item_act_allorder_state2.setText("定金已付，请支付尾款");
                                    } else {
                                        //隐藏按钮
                                        holder.bt_order_detail.setVisibility(View.GONE);
                                        holder.bt_order_detail2.setVisibility(View.GONE);

                                        holder.order_cancel_button.setVisibility(View.GONE);
                                        holder.order_puy_button.setVisibility(View.GONE);
                                        holder.bt_order_detail3.setVisibility(View.VISIBLE);
                                        //显示将在***时间点支付尾款
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                        holder.tv_item_act_allorder_state.setText(sdf1.format(startdate) + "开始付尾款");
                                        holder.tv_item_act_allorder_state2.setText(sdf1.format(startdate) + "开始付尾款");
                                    }
                                    break;
                            }
                        } else if (ordersBean.getOrder_status() == 2 && ordersBean.getPrepay_type() == 2) {
                            //已支付尾款
                            //合计文字内容（合计:￥定金+尾款）
                            String money = ordersBean.getPrepay_deposit() + ordersBean.getPrepay_payment() + "";
                            holder.order_content_textview.setText("合计:￥" + money);
                            holder.tv_item_act_allorder_state.setText("已付尾款");
                            holder.tv_item_act_allorder_state2.setText("已付尾款");
                        }
                    }
                    //非預售商品
                    else {
                        // Ordinary orders get tag false, so onClick uses the regular payment
                        // endpoints.
                        holder.order_puy_button.setTag(R.id.bt_dfk_puy, false);
                        holder.tv_item_act_allorder_state.setText("" + ordersBean.getOrder_statustxt());
                        holder.tv_item_act_allorder_state2.setText("" + ordersBean.getOrder_statustxt());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stores the order's fq value, which onClick reads for installment payment.
                holder.order_puy_button.setTag(R.id.order_content_textview, ordersBean.getFq());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

    };

    /**
     * Callback from DaifukuanParentAdapter. Confirming a cancel removes the entry at position from
     * listDaifu and refreshes adapter, without a server request.
     */
    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_item_act_daifukuan_tv1:
                Logger.e(Tag, "你点击了取消订单");
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                builder.setTitle("温馨提示");
                builder.setMessage("取消订单后，本单享有的优惠可能会一并取消，是否继续？");
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {    //提示信息
                    public void onClick(DialogInterface dialog, int arg1) {
                    }
                });
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listDaifu.remove(position);
                        adapter.notifyDataSetChanged(); // 刷新UI视图
                    }
                });
                builder.show();
                break;
            case R.id.tv_item_act_daifukuan_tv2:
                Logger.e(Tag, "你点击了付款");
                break;
        }

    }

    /**
     * Full-screen confirmation popup for deleting an order; the constructor builds it and shows it
     * at once over the list. Confirming runs the login check first. It then looks up the order
     * with the same id in myorders, and if several match, the last one becomes removeBean. It
     * sends request type 4 with mHandler and closes the popup. Cancel only dismisses it.
     */
    class DelPopupWindows extends PopupWindow {
        public DelPopupWindows(Context mContext, final String odr_id) {
            View view = View
                    .inflate(mContext, R.layout.item_delodr, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            TextView tv_ok = (TextView) view
                    .findViewById(R.id.tv_ok);
            final TextView tv_cancel = (TextView) view
                    .findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            new LoginUtil(new LoginUtil.LoginLisener() {
                                @Override
                                public void login() {
                                    for (MyAllOrderBean.OrdersBean odb : myorders) {
                                        if (odr_id.equals(odb.getOrder_odrid())) {
                                            removeBean = odb;
                                        }
                                    }
                                    String url = "http://m.shop.example/d1/appapi/app_delodr.jsp?odrid=" + odr_id;
                                    new NetDataUtil(AllOrderActivity.this).getNetData(true, true, 4, null, url, AllOrderActivity.this, mHandler, "正在加载数据");
                                    dismiss();
                                }
                            }, AllOrderActivity.this).login();
                        }
                    });
                }
            });
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // An empty background drawable together with setOutsideTouchable lets a touch outside
            // the popup dismiss it; focusable lets the back key close it.
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            this.showAtLocation(refreshListView, Gravity.CENTER, 0, 0);
            this.update();
        }

    }

    /**
     * Message code that the Alipay worker thread uses when handing its result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000"为支付结果确认中，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        }
                    }
                    Intent intent = new Intent(AllOrderActivity.this, WXPayEntryActivity.class);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("ispay", true);
                    startActivity(intent);
                    break;
                }
            }
        }
    };

    /**
     * Caches the views of one item_act_son row so recycled rows skip findViewById.
     */
    class ViewHolder {

        public TextView tv_item_act_allorder_ordernum;      //订单号
        public TextView tv_item_act_allorder_state;      //订单状态
        public TextView tv_item_act_allorder_state2;      //订单状态
        public Button order_puy_button;   //付款
        public Button order_cancel_button;   //取消
        public Button bt_order_detail;   //订单详情
        public Button bt_order_detail2;   //订单详情
        public Button bt_order_detail3;   //订单详情
        public Button bt_lianxikefu;   //联系客服
        public SonListview lv_allorder;
        public ImageView iv_flag_success;
        public TextView order_content_textview;
        public ImageView iv_item_allorder_icon;
        public TextView tv_item_allorder_son_name;
        public TextView tv_item_allorder_son_price;
        public TextView tv_item_allorder_son_num;
        public Button bt_dfk_ckwl;
        public Button iv_del_odr;
        public RelativeLayout rl_flag2;

    }
}
