/*
 * Shows one shop order's detail screen and drives the actions on it: paying, cancelling,
 * confirming receipt, buying again, tracking and sharing. It also receives WeChat payment
 * callbacks through IWXAPIEventHandler. The order id comes from the launching intent, or from
 * Constants.ORDER_ID when the screen is reopened without one; puy and pre_puy store that id before
 * they send a WeChat payment request. Most server calls go through NetDataUtil with an integer
 * request type, and onNetDataBack branches on it: 0 rebuilds the screen from the order detail, 1
 * handles a cancel, 2 starts Alipay, 3 confirms receipt, 4 loads the draw icons and share text, 5
 * stores the encrypted order id, and 6 opens the 一网通 page. setViewByStatu chooses the visible
 * views from the order status and prepay stage, and it tags the pay button so that onClick picks
 * the prepay or the normal payment endpoints.
 */
package com.cyvalio.kubolo.wxapi;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.MyGoodsDetailsActivity;
import com.cyvalio.kubolo.activity.PingjiaActivity;
import com.cyvalio.kubolo.activity.WuliuInfoActivity;
import com.cyvalio.kubolo.activity.ZTActivity;
import com.cyvalio.kubolo.aliapi.PayResult;
import com.cyvalio.kubolo.application.ImageLoaderOptions;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.bean.DrawInfoBean;
import com.cyvalio.kubolo.bean.NetParams;
import com.cyvalio.kubolo.bean.OrderDetailBean;
import com.cyvalio.kubolo.bean.SkuBean;
import com.cyvalio.kubolo.bean.SuccessBean;
import com.cyvalio.kubolo.bean.UseYHQCodeBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.utils.AppLogSendUtil;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.HtmlUtils;
import com.cyvalio.kubolo.utils.HttpUtil;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.LoginUtil;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.ProgressDialog;
import com.cyvalio.kubolo.utils.ToastUtil;
import com.cyvalio.kubolo.view.SonListview;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own NetDataCallback for most requests, so every reply that carries a request
 * type lands in onNetDataBack. The WeChat prepay calls in puy and pre_puy are the exception,
 * because they pass their own anonymous callbacks.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, NetDataUtil.NetDataCallback {

    @BindView(R.id.tv_orderid)
    TextView tvOrderid;
    @BindView(R.id.bt_dfk_puy)
    Button btDfkPuy;
    @BindView(R.id.tv_addressdetail_name)
    TextView tvAddressdetailName;
    @BindView(R.id.tv_addressdetail_phone)
    TextView tvAddressdetailPhone;
    @BindView(R.id.tv_addressdetail_address)
    TextView tvAddressdetailAddress;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_yunfei)
    TextView tvYunfei;
    @BindView(R.id.rl_dfh)
    RelativeLayout rlDfh;
    @BindView(R.id.rl_yfh)
    RelativeLayout rlYfh;
    @BindView(R.id.tv_liuyan)
    TextView tvLiuyan;
    @BindView(R.id.rl_liuyan)
    RelativeLayout rlLiuyan;
    @BindView(R.id.scrollview_orderdetail)
    ScrollView scrollviewOrderdetail;
    @BindView(R.id.tv_realpuy_money)
    TextView tvRealpuyMoney;
    @BindView(R.id.rl_address_info)
    RelativeLayout rl_address_info;
    @BindView(R.id.rl_address_wuliu)
    RelativeLayout rlAddressWuliu;
    @BindView(R.id.tv_wuliu_addressdetail)
    TextView tv_wuliu_addressdetail;
    @BindView(R.id.tv_wuliu_time)
    TextView tv_wuliu_time;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.listview_producs)
    SonListview listviewProducs;
    @BindView(R.id.tv_flag_time)
    TextView tvFlagTime;
    @BindView(R.id.bt_dfk_cancelorder)
    Button btDfkCancelorder;
    /**
     * Created and shown only inside the login callback in init, and dismissed by the first type-0
     * reply. It stays null until login succeeds, which is why onNetDataBack checks for null before
     * dismissing it.
     */
    private ProgressDialog dialog;
    @BindView(R.id.rl_dfh_hxzf)
    RelativeLayout rl_dfh_hxzf;
    @BindView(R.id.tv__hxzf_money)
    TextView tv__hxzf_money;
    @BindView(R.id.tv_statu)
    TextView tvStatu;
    @BindView(R.id.rl_moneyinfo)
    RelativeLayout rl_moneyinfo;
    @BindView(R.id.tv_flag_puymethod)
    TextView tv_flag_puymethod;

    /**
     * Filled by setViewByStatu from each order-detail reply and read by MyProAdapter and by the
     * buy-again button. It is null until the first detail has loaded, and getCount treats that as
     * an empty list.
     */
    private List<OrderDetailBean.OrderItemsBean> order_items;
    @BindView(R.id.bt_qrsh)
    Button btQrsh;
    @BindView(R.id.tv_youhq_money)
    TextView tv_youhq_money;
    @BindView(R.id.new_add)
    RelativeLayout new_add;
    /**
     * Shown only after the "liji" draw image loads while luckytype is -1. Otherwise it is set
     * invisible.
     */
    @BindView(R.id.ib_freeluck)
    FloatingActionButton ib_freeluck;
    /**
     * Shown only after the "yaoqing" draw image loads while luckytype is 2. Tapping it opens the
     * share sheet with the encrypted order id.
     */
    @BindView(R.id.ib_freeluck2)
    FloatingActionButton ib_freeluck2;
    /**
     * Receives new layout params only for statuses -1 and 2, which place it below the address
     * block.
     */
    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorlayout;

    /**
     * A no-argument Handler created during field initialisation, which runs on the main thread, so
     * it posts to the main looper. It is passed to NetDataUtil for detail, payment and draw-info
     * requests, and initData also uses it to delay the reload after a payment.
     */
    private Handler orderHandler = new Handler();
    /**
     * Also bound to the main looper. It is handed to NetDataUtil for logging, cancel, receipt,
     * encryption and WeChat prepay requests, and aginBuy uses it to bring cart results back to the
     * main thread.
     */
    private Handler loginHandler = new Handler();
    /**
     * Holds the payment-method label copied from the order in setDataToView. onClick compares it
     * with the exact Chinese labels to pick a payment channel, and a label that matches none of
     * them makes the pay button do nothing.
     */
    private String order_paymethod;
    private int result_code;//微信支付返回码
    /**
     * Set in onResp only for the error codes 0, -1 and -2. Any other code leaves the previous text
     * in place.
     */
    private String result_statu;
    /**
     * Copied from the bean just before setViewByStatu runs, because that method switches on this
     * field rather than on the bean. MyProAdapter also reads it to hide the refund marker on
     * cancelled orders.
     */
    private int order_statu;
    //支付宝
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Receives the Alipay result string from the background payment thread in a Message whose what
     * is SDK_PAY_FLAG. It is created on the main thread, so handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The raw string returned by PayTask.pay is wrapped in PayResult so that its
                    // status and result can be read.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果
                    payResult.getResult();
                    payResult.getResultStatus();
                    break;
                }
                default:
                    break;
            }
        }
    };
    private String order_id;
    /**
     * Starts as true and stays true when the order date cannot be parsed. It becomes false once
     * the order is more than 29 whole days old, and the review button then shows a toast instead
     * of opening the review screen.
     */
    private boolean isPingJia = true;
    /**
     * Set to true either by the intent or when the order id falls back to Constants.ORDER_ID. When
     * true, initData delays the first detail request.
     */
    private boolean ispay = false;
    //图片链接
    private String img_url;
    /**
     * title, content and img_url stay at their defaults until the draw-info reply brings a
     * "weixin" entry. showShare uses whatever values are present when the share button is tapped.
     */
    private String title = "";
    private String content = "";

    @Override
    protected int getContentViewId() {
        // Registers this activity with the main activity's task list before returning the layout
        // id.
        getMainActivity().addActivityToTask(this);
        return R.layout.activity_pay_result;
    }

    @Override
    protected void init() {
        // The id arrives as the "order_id" extra when the screen is opened from within the app.
        order_id = getIntent().getStringExtra("order_id");
        ispay = getIntent().getBooleanExtra("ispay", false);
        // An empty or missing extra means the screen was opened without an order id. The id saved
        // by puy or pre_puy before the WeChat request is used instead, and the screen is treated
        // as returning from a payment.
        if (TextUtils.isEmpty(order_id)) {
            ispay = true;
            order_id = Constants.ORDER_ID;
            // The static is cleared after reading, so a later launch without the extra will not
            // pick up a stale order.
            Constants.ORDER_ID = null;
        }
        AppLogSendUtil.sendGdsLogInfo(loginHandler,WXPayEntryActivity.this,order_id, 23);
        Logger.d("WXPayEntryActivity:" + order_id);
        // Lets the WeChat SDK inspect the launch intent and call onReq or onResp if it carries a
        // WeChat response. This happens before login, so the payment code is recorded before any
        // data loads.
        MYApplication.api.handleIntent(getIntent(), this);


        initTitleBar(6, "订单详情");
        // Loading the detail is deferred until LoginUtil calls login(). The progress dialog is
        // therefore created and shown only for a logged-in user, and it is later dismissed by the
        // type-0 reply.
        new LoginUtil(new LoginUtil.LoginLisener() {
            @Override
            public void login() {
                dialog = new ProgressDialog(WXPayEntryActivity.this);
                dialog.show();
                initData();
            }
        }, this).login();
    }

    /**
     * Requests the order detail as request type 0. After a payment the request is posted with a
     * random delay, so the status is read some time after the payment flow returns; otherwise it
     * is sent at once.
     */
    private void initData() {
        if (ispay) {
            Random random = new Random();
            int nextInt = random.nextInt(4);
            // The table evaluates to 750, 1250, 1500 and 2000 milliseconds. For example, nextInt
            // returning 2 selects 1500, and the request fires 1.5 seconds later.
            int nets[] = {1500 / 2, 2500 / 2, 3000 / 2, 4000 / 2};
            int time = nets[nextInt];
            orderHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String url = "http://m.shop.example/d1/ajax/wap/getorderitem.jsp?odrid=" + order_id;
                    new NetDataUtil(WXPayEntryActivity.this).getNetData(true, true, 0, null, url, WXPayEntryActivity.this, orderHandler, "正在加载数据");
                }
            }, time);
        } else {
            String url = "http://m.shop.example/d1/ajax/wap/getorderitem.jsp?odrid=" + order_id;
            new NetDataUtil(WXPayEntryActivity.this).getNetData(true, true, 0, null, url, WXPayEntryActivity.this, orderHandler, "正在加载数据");
        }
    }

    private int order_type;
    private int luckytype;


    /**
     * Request type 4 loads the draw-activity keys that drive both floating buttons and the share
     * text. Only setViewByStatu calls this, and only for completed orders (status 5).
     */
    private void getDrawInfo() {
        String url = "http://m.shop.example/d1/appapi/app_searchkey.jsp?code=3961";
        new NetDataUtil(this).getNetData(true, true, 4, null, url, this, orderHandler, "正在加载数据");
    }

    /**
     * 应用处于存活状态时收到微信回调会走到这里
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // WeChat delivers its callback here when this activity already exists.
        super.onNewIntent(intent);
        // Replacing the stored intent keeps later getIntent calls consistent with the intent that
        // WeChat has just delivered.
        setIntent(intent);
        MYApplication.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Only responses of type 5 are handled. The error code is kept in result_code and turned into
     * a status text for success, failure or a user cancel.
     */
    @Override
    public void onResp(BaseResp resp) {
        // 5：微信支付结果
        if (resp.getType() == 5) {
            result_code = resp.errCode;
            switch (result_code) {
                case 0://支付成功
                    result_statu = "支付成功";
                    break;
                case -1://支付失败
                    result_statu = "支付失败";
                    break;
                case -2://取消支付
                    result_statu = "已取消支付";
                    break;
            }
        }
    }

    /**
     * The installment count as text, set from each order detail. A value of 0 becomes an empty
     * string, and any other value becomes its digits, so 6 gives "6". alipuy and pre_alipuy append
     * it as the fq parameter.
     */
    private String fq;

    /**
     * Opens the OnekeyShare sheet for the draw page of an order. It hides QQ, QZone and SMS, and
     * uses the title, text and image taken from the "weixin" draw-info entry.
     */
    private void showShare(String odrid) {
        // The encrypted id from the type-5 reply may still be null when the button is tapped. In
        // that case the plain order id is shared instead.
        if (odrid == null || "".equals(odrid)) {
            odrid = order_id;
        }
        // The SDK is initialised on every call, just before the share object is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //隐藏QQ空间、QQ和短信平台
        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform(QQ.NAME);
        oks.addHiddenPlatform(ShortMessage.NAME);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        String finalurl = "http://m.shop.example/d1/html/shareluckydraw.html?odrid=" + odrid;
        // The same draw-page address serves both as the link on the title and as the shared URL.
        oks.setTitleUrl(finalurl);
        // text是分享文本
        oks.setText(content);
        // imageUrl是图片的网络路径
        oks.setImageUrl(img_url);
        oks.setUrl(finalurl);
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // 启动分享GUI
        oks.show(WXPayEntryActivity.this);
    }

    /**
     * The encrypted order id stored by the type-5 reply. It is null until that reply arrives.
     */
    private String jm_odrid;

    /**
     * Requests an encrypted form of the order id as request type 5, for use in the share link. It
     * is called only for completed orders.
     */
    private void jmOrdid(String ordid) {
        String url = "http://m.shop.example/d1/appapi/app_aes.jsp?odrid=" + ordid;
        new NetDataUtil(this).getNetData(true, true, 5, null, url, this, loginHandler, "正在加载数据");
    }

    /**
     * The single entry point for all NetDataUtil replies that name this activity as the callback.
     * The request type selects how the raw result string is parsed. Work that touches views is
     * posted through CommonUtil.runOnUIThread.
     */
    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        Gson gson = new Gson();
        switch (curGetRequestType) {
            case 0://加载订单详情
                // The dialog exists only after login, and it is dismissed by each detail reply,
                // including the reloads after a cancel.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    JSONObject js = new JSONObject(result);
                    // If the key is missing or the text is not JSON, the exception is caught and
                    // the result goes on to Gson unchanged.
                    Object order_shipdata = js.get("order_shipdata");
                    // An empty string comes back when there is no shipping data. Because
                    // getOrder_shipdata yields a list, the key is renamed in the raw text so that
                    // Gson leaves the field unset rather than trying to read a string as a list.
                    // The replace call renames every occurrence of that text in the result.
                    if ("".equals(order_shipdata)) {
                        String str_replace = result.replace("order_shipdata", "temp");
                        result = str_replace;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The bean is parsed from the possibly rewritten text, and the fields used later
                // by the cancel flag, the draw buttons and Alipay are copied out of it.
                OrderDetailBean orderDetailBean = gson.fromJson(result, OrderDetailBean.class);
                order_type = orderDetailBean.getOrder_type();

                luckytype = orderDetailBean.getLuckytype();

                fq = orderDetailBean.getFq() == 0 ? "" : orderDetailBean.getFq() + "";

                Logger.d("order_type = " + order_type);

                String order_orderdate = orderDetailBean.getOrder_orderdate();
                // Order dates are expected in the form year/month/day with 24-hour time. The
                // prepay dates further down use dashes and a different formatter.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                try {
                    Date begin = simpleDateFormat.parse(order_orderdate);
                    // The age of the order in whole seconds and whole days decides whether a
                    // review is still allowed. For example, 30 days and 2 hours gives day = 30,
                    // which is above 29, so reviews are blocked; 29 days and 23 hours gives day =
                    // 29, so reviews stay allowed.
                    long between = (new Date().getTime() - begin.getTime()) / 1000;//除以1000是为了转换成秒
                    long day = between / (24 * 3600);
                    if (day > 29) {
                        isPingJia = false;
                    } else {
                        isPingJia = true;
                    }
                } catch (Exception e) {
                    // An unparsable date keeps reviews allowed.
                    isPingJia = true;
                }


                final int orderstatus = orderDetailBean.getOrder_status();
                // The status must be stored in the field before the UI runnable runs, because
                // setViewByStatu switches on the field.
                order_statu = orderstatus;
                CommonUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        setViewByStatu(orderDetailBean);
                    }
                });
                break;
            case 1://取消订单
                // Request type 1 is the cancel reply. On success the detail is requested again as
                // type 0, so the screen redraws in the cancelled state; on failure the server's
                // message is shown.
                final SuccessBean successBean = gson.fromJson(result, SuccessBean.class);
                if (successBean.isSuccess()) {
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            String url = "http://m.shop.example/d1/ajax/wap/getorderitem.jsp?odrid=" + order_id;
                            new NetDataUtil(WXPayEntryActivity.this).getNetData(true, true, 0, null, url, WXPayEntryActivity.this, orderHandler, "正在加载数据");
                        }
                    });

                } else {
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(WXPayEntryActivity.this, successBean.getMessage());
                        }
                    });
                }
                break;
            case 2://获取支付信息  支付宝
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The "data" value is the order-info string that is passed unchanged to the
                    // Alipay SDK.
                    final String odrinfo = (String) jsonObject.get("data");

                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(WXPayEntryActivity.this);
                            // 调用支付接口，获取支付结果
                            String result = alipay.pay(odrinfo, true);

                            // The result travels back to the main thread through mHandler as a
                            // Message whose what is SDK_PAY_FLAG.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    // PayTask.pay runs on its own thread, as the existing comment requires, so the
                    // UI thread is never blocked while Alipay is open.
                    payThread.start();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON, or that lacks "data", shows the generic
                    // server-busy toast.
                    showPayError();
                }
                break;
            case 3://确认收货
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The receipt is treated as confirmed only when status is the JSON string "1".
                    // A numeric 1 is read as an Integer and does not match.
                    Object status = jsonObject.get("status");
                    if ("1".equals(status)) {
                        Intent intent = new Intent(this, PingjiaActivity.class);
                        intent.putExtra("order_id", order_id);
                        startActivity(intent);
                        // After a confirmed receipt the review screen takes over and this detail
                        // screen is closed, so returning does not show the old status.
                        WXPayEntryActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4://抽奖活动接口
                // Each search key entry configures one feature: "liji" sets the draw button,
                // "yaoqing" sets the invite button, and "weixin" supplies the share text. Keys
                // that match none of these are ignored, and a reply without success changes
                // nothing.
                DrawInfoBean drawInfoBean = gson.fromJson(result, DrawInfoBean.class);
                if (drawInfoBean.isSuccess()) {
                    List<DrawInfoBean.SearchkeysBean> searchkeys = drawInfoBean.getSearchkeys();
                    for (final DrawInfoBean.SearchkeysBean sb : searchkeys) {
                        String keytxt = sb.getKeytxt();
                        // The image is loaded first. The free-draw button is shown with that
                        // bitmap only when the order's luckytype is -1, and in every other case it
                        // is made invisible.
                        if ("liji".equals(keytxt)) {//设置自动免单活动图标
                            CommonUtil.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    ImageLoader.getInstance().loadImage(sb.getSplmst_picstr(),new ImageLoadingListener(){
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {

                                        }
                                        @Override
                                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                        }
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
                                            // luckytype was stored from the same order-detail
                                            // reply that caused getDrawInfo to be called.
                                            if (luckytype==-1){
                                                CommonUtil.runOnUIThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ib_freeluck.setImageBitmap(bitmap);
                                                        ib_freeluck.setVisibility(View.VISIBLE);
                                                    }
                                                });
                                            } else {
                                                CommonUtil.runOnUIThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // A failed or cancelled image load leaves the button
                                                        // as it was, because those listener methods are
                                                        // empty.
                                                        ib_freeluck.setVisibility(View.INVISIBLE);
                                                    }
                                                });
                                            }
                                        }
                                        @Override
                                        public void onLoadingCancelled(String imageUri, View view) {

                                        }
                                    });

                                }
                            });
                        } else if ("yaoqing".equals(keytxt) || "预留功能".equals("keytxt")) {//设置邀请免单活动图标
                            // With no image address the invite button is hidden without trying a
                            // load.
                            if (sb.getSplmst_picstr() == null || "".equals(sb.getSplmst_picstr())) {
                                CommonUtil.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ib_freeluck2.setVisibility(View.INVISIBLE);
                                    }
                                });
                            } else {
                                CommonUtil.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImageLoader.getInstance().loadImage(sb.getSplmst_picstr(),new ImageLoadingListener(){
                                            @Override
                                            public void onLoadingStarted(String imageUri, View view) {

                                            }
                                            @Override
                                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                            }
                                            @Override
                                            public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
                                                // The invite button appears only for orders whose
                                                // luckytype is 2.
                                                if (luckytype==2){
                                                    CommonUtil.runOnUIThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ib_freeluck2.setImageBitmap(bitmap);
                                                            ib_freeluck2.setVisibility(View.VISIBLE);
                                                        }
                                                    });
                                                } else {
                                                    CommonUtil.runOnUIThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ib_freeluck2.setVisibility(View.INVISIBLE);
                                                        }
                                                    });
                                                }
                                            }
                                            @Override
                                            public void onLoadingCancelled(String imageUri, View view) {

                                            }
                                        });

                                    }
                                });
                            }
                        } else if ("weixin".equals(keytxt)) {
                            // The share text comes from this entry: the picture becomes the share
                            // image, gourl becomes the share title, and the detail becomes the
                            // share text.
                            img_url = sb.getSplmst_picstr();
                            title = sb.getGourl();
                            content = sb.getSplmst_detail();
                        }
                    }


                }
                break;
            case 5://加密返回
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The encrypted id is kept for the share button. On any parse error it stays
                    // at its previous value.
                    jm_odrid = (String) jsonObject.get("odrid");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6://跳转至一网通支付
                try {
                    // Request type 6 is the 一网通 pre-request. An error page is recognised only when
                    // the result parses as a bean whose success is false and which carries a
                    // message; every other outcome, including a Gson exception on non-JSON text,
                    // forwards the raw result to ZTActivity.
                    UseYHQCodeBean json = gson.fromJson(result, UseYHQCodeBean.class);
                    // Gson returns null for an empty result, and this counts as success here.
                    if (json == null || json.isSuccess()) {
                        gotoYWTPay(result);
                    } else {
                        if (json.getMessage() != null) {
                            CommonUtil.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The error is shown with the application context and the
                                    // screen is closed, because the order cannot be paid this way.
                                    ToastUtil.showToast(MYApplication.context, json.getMessage());
                                    WXPayEntryActivity.this.finish();
                                }
                            });

                        } else {
                            gotoYWTPay(result);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    gotoYWTPay(result);
                }
                break;
        }
    }

    /**
     * Passes the whole response body, not a web address, as the "url" extra. The zhpay flag is set
     * to true so that ZTActivity can treat the value differently.
     */
    private void gotoYWTPay(String data) {
        Intent intent = new Intent(this, ZTActivity.class);
        intent.putExtra("url", data);
        intent.putExtra("zhpay", true);
        startActivity(intent);
    }

    /**
     * 处理订单详情页数据
     *
     * @param bean
     */
    private void setViewByStatu(OrderDetailBean bean) {

        // Rebuilds every status-dependent view from one order detail. It first applies the
        // per-status visibility, then the memo row, the product list and the prepay block, which
        // may overwrite texts set earlier. It must run on the UI thread.
        order_items = bean.getOrder_items();

        // The block is made visible first and hidden again only for statuses -1 and 2.
        new_add.setVisibility(View.VISIBLE);
        // Statuses with no case below keep whatever visibility they already had, but they still
        // receive the memo, product list and prepay handling.
        switch (order_statu) {
            case -1://已取消
                tvStatu.setText("已取消");
                tvStatu.setVisibility(View.VISIBLE);

                tvFlagTime.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
                rlLiuyan.setVisibility(View.GONE);
                btDfkPuy.setVisibility(View.GONE);
                btDfkCancelorder.setVisibility(View.GONE);
                rl_dfh_hxzf.setVisibility(View.GONE);
                setDataToView(bean);
                // setDataToView has already filled the order fields before the block is hidden.
                new_add.setVisibility(View.GONE);
                //设置商品列表的底边约束
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // The coordinator layout gets fresh full-size params placed below the address
                // spacer, so the product list lines up under the address once the lower block is
                // gone. Any earlier params on it are replaced.
                params.addRule(RelativeLayout.BELOW,R.id.view_act_address_nouse1);
                coordinatorlayout.setLayoutParams(params);
                break;
            // Statuses 0 and 1 share the awaiting-payment layout, with the pay and cancel buttons
            // and the amount due.
            case 0://等待付款
            case 1:
                btDfkPuy.setVisibility(View.VISIBLE);
                btDfkCancelorder.setVisibility(View.VISIBLE);
                tvFlagTime.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(bean.getOrder_orderdate() + "");
                rl_dfh_hxzf.setVisibility(View.VISIBLE);
                // Shows the full order amount. The prepay block below replaces it with the deposit
                // or balance when the order is a prepay order.
                tv__hxzf_money.setText("￥" + bean.getOrder_allmoney());
                rlLiuyan.setVisibility(View.VISIBLE);
                tvLiuyan.setText(bean.getOrder_memo() + "");
                setDataToView(bean);

                break;
            // Status 2 hides the payment block and shows the preparing-shipment row.
            case 2://备货中
                tvStatu.setVisibility(View.GONE);
                setDataToView(bean);
                tvFlagTime.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(bean.getOrder_orderdate() + "");
                rlDfh.setVisibility(View.VISIBLE);
                rlLiuyan.setVisibility(View.VISIBLE);
                tvLiuyan.setText(bean.getOrder_memo() + "");
                new_add.setVisibility(View.GONE);
                //设置商品列表的底边约束
                RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                ps.addRule(RelativeLayout.BELOW,R.id.view_act_address_nouse1);
                coordinatorlayout.setLayoutParams(ps);
                break;

            // Status 3 shows the confirm-receipt and view-logistics buttons.
            case 3://配送中
                tvStatu.setVisibility(View.GONE);
                tvFlagTime.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(bean.getOrder_orderdate() + "");
                rlYfh.setVisibility(View.VISIBLE);
                rlAddressWuliu.setVisibility(View.VISIBLE);
                setDataToView(bean);
                rlLiuyan.setVisibility(View.VISIBLE);
                tvLiuyan.setText(bean.getOrder_memo() + "");
                btQrsh.setVisibility(View.VISIBLE);
                btCkwl.setVisibility(View.VISIBLE);
                List<OrderDetailBean.OrderShipdata> order_shipdata1 = bean.getOrder_shipdata();
                // Only the first shipping entry is shown in the logistics row. With no entries, a
                // no-logistics placeholder text is shown and the time is cleared.
                if (order_shipdata1 != null && !order_shipdata1.isEmpty()) {
                    tv_wuliu_addressdetail.setText(order_shipdata1.get(0).getContext());
                    tv_wuliu_time.setText(order_shipdata1.get(0).getTime());
                } else {
                    tv_wuliu_addressdetail.setText("暂无物流信息");
                    tv_wuliu_time.setText("");
                }

                break;
            // Status 4 shows the review, buy-again and tracking buttons.
            case 4://待评价
                tvStatu.setText("待评价");
                tvStatu.setVisibility(View.VISIBLE);
                setDataToView(bean);
                rlAddressWuliu.setVisibility(View.VISIBLE);
                List<OrderDetailBean.OrderShipdata> order_shipdata = bean.getOrder_shipdata();
                if (order_shipdata != null && !order_shipdata.isEmpty()) {
                    // HTML tags are stripped from the shipping text for statuses 4 and 5. Status 3
                    // shows the text unchanged.
                    tv_wuliu_addressdetail.setText(HtmlUtils.clearHTML(order_shipdata.get(0).getContext()));
                    tv_wuliu_time.setText(order_shipdata.get(0).getTime());
                } else {
                    tv_wuliu_addressdetail.setText("感谢您在示例商城购物，派件已签收！");
                    tv_wuliu_time.setText("");
                }
                bt_shpj.setVisibility(View.VISIBLE);
                bt_zcgm.setVisibility(View.VISIBLE);
                bt_ddgz.setVisibility(View.VISIBLE);

                break;
            // Status 5 is the only status that requests draw info and the encrypted id.
            case 5://完成
                tvStatu.setVisibility(View.VISIBLE);
                tvStatu.setText("已完成");
                setDataToView(bean);
                rlAddressWuliu.setVisibility(View.VISIBLE);
                List<OrderDetailBean.OrderShipdata> order_shipdata2 = bean.getOrder_shipdata();
                if (order_shipdata2 != null && !order_shipdata2.isEmpty()) {

                    tv_wuliu_addressdetail.setText(HtmlUtils.clearHTML(order_shipdata2.get(0).getContext()));
                    tv_wuliu_time.setText(order_shipdata2.get(0).getTime());
                } else {
                    tv_wuliu_addressdetail.setText("感谢您在示例商城购物，派件已签收！");
                    tv_wuliu_time.setText("");
                }
                // With the review button gone, the buy-again button keeps its existing layout
                // params and gains a right-parent alignment, so it moves to the right edge.
                bt_shpj.setVisibility(View.GONE);

                RelativeLayout.LayoutParams bt_zcgm_params = (RelativeLayout.LayoutParams) bt_zcgm.getLayoutParams();
                bt_zcgm_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                bt_zcgm.setVisibility(View.VISIBLE);
                bt_ddgz.setVisibility(View.VISIBLE);

                //设置免单活动图标显示
                getDrawInfo();
                //获取加密后的订单号，用于分享
                jmOrdid(bean.getOrder_odrid());
                // Both requests started here reply later through onNetDataBack as types 4 and 5.
                break;
        }

        // This overrides the memo visibility set in the cases above: the memo row shows only when
        // the memo is non-empty.
        if (bean.getOrder_memo() != null && !"".equals(bean.getOrder_memo())) {
            rlLiuyan.setVisibility(View.VISIBLE);
        } else {
            rlLiuyan.setVisibility(View.GONE);
        }

        // A new adapter is attached on every detail reload, so the list always reflects the latest
        // order_items.
        MyProAdapter adapter = new MyProAdapter();
        listviewProducs.setAdapter(adapter);
        //item点击事件
        listviewProducs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WXPayEntryActivity.this, MyGoodsDetailsActivity.class);
                // The goods id is read from the tag that MyProAdapter.getView stores under
                // tag_first.
                String pId = (String) view.getTag(R.id.tag_first);
                intent.putExtra("pId", pId);
                startActivity(intent);
            }
        });

        // The catch covers date-parse failures in prepay type 1. When it fires, the texts set
        // before the failure remain, and the scroll to the top still runs.
        try {
            // The prepay layout applies only while the order is in status 0, 1 or 2. Every other
            // combination falls back to the normal money block.
            if (bean.isOrder_prepay() && (order_statu == 0 || order_statu == 1 || order_statu == 2)) {
                //转换为支持预付款显示
                rl_moneyinfo.setVisibility(View.GONE);
                rl_prepayinfo.setVisibility(View.VISIBLE);
                // prepay_type selects the stage. Types 0 and 1 (the latter only once the balance
                // period has started) put a true tag on the pay button, and onClick then routes to
                // the prepay endpoints.
                switch (bean.getPrepay_type()) {
                    case 0://未付定金
                        tv_flag_dfk.setText("定金等待付款");
                        tv_flag_hxzf.setText("需付定金");
                        tv__hxzf_money.setText("￥" + bean.getPrepay_deposit());
                        tv_prepay_jd1.setText("阶段1：等待您付定金");
                        tv_prepay_jd2.setText("阶段2：" + bean.getPrepay_startdate() + "开始付尾款");
                        tv_prepay_detail1.setText("定金需付款");
                        tv_prepay_detail2.setText("￥" + bean.getPrepay_deposit() + "(可抵￥" + bean.getPrepay_use() + ")");
                        tv_prepay_detail3.setText("商品尾款");
                        tv_prepay_detail4.setText("￥" + bean.getPrepay_payment());
                        tv_prepay_detail5.setText("运费");
                        tv_prepay_detail6.setText("￥" + bean.getPrepay_preshipmoney());
                        tv_prepay_detail7.setText("尾款需支付");
                        tv_prepay_detail8.setText("￥" + bean.getPrepay_paymenttotle());
                        tv_prepay_detail9.setText("优惠券减免");
                        tv_prepay_detail10.setText("￥" + bean.getPrepay_pretktmoney());

                        //设置支付按钮为预付款支付
                        btDfkPuy.setTag(R.id.bt_dfk_puy,true);

                        break;
                    case 1://尾款待付款
                        tv_flag_dfk.setText("尾款等待付款");
                        tv_flag_hxzf.setText("需付尾款");
                        tv__hxzf_money.setText("￥" + bean.getPrepay_paymenttotle());
                        tv_prepay_jd1.setText("阶段1：定金支付，已完成");
                        // Prepay dates use dashes, unlike the order date parsed in onNetDataBack.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date nowdate = sdf.parse(bean.getPrepay_nowdate());
                        Date startdate = sdf.parse(bean.getPrepay_startdate());
                        // The balance can be paid only when the server's current time is strictly
                        // after the start time. If they are equal, the stage counts as not
                        // started, and the pay and cancel buttons are hidden.
                        if (nowdate.after(startdate)) {
                            tv_prepay_jd2.setText("阶段2：等待您付尾款");
                            //设置支付按钮为预付款支付
                            btDfkPuy.setTag(R.id.bt_dfk_puy,true);
                        } else {
                            //尾款未开始，隐藏支付和取消按钮
                            btDfkPuy.setVisibility(View.GONE);
                            btDfkCancelorder.setVisibility(View.GONE);

                            tv_prepay_jd2.setText("阶段2：" + bean.getPrepay_startdate() + "开始付尾款");
                        }
                        tv_prepay_detail1.setText("定金已支付");
                        tv_prepay_detail2.setText("￥" + bean.getPrepay_deposit() + "(已抵￥" + bean.getPrepay_use() + ")");
                        tv_prepay_detail3.setText("商品尾款");
                        tv_prepay_detail4.setText("￥" + bean.getPrepay_payment());
                        tv_prepay_detail5.setText("运费");
                        tv_prepay_detail6.setText("￥" + bean.getPrepay_preshipmoney());
                        tv_prepay_detail7.setText("尾款需支付");
                        tv_prepay_detail8.setText("￥" + bean.getPrepay_paymenttotle());
                        tv_prepay_detail9.setText("优惠券减免");
                        tv_prepay_detail10.setText("￥" + bean.getPrepay_pretktmoney());
                        break;
                    // A fully paid prepay order puts no tag on the button and rewrites only some
                    // detail rows. Rows 7 and 8 keep the text they had before.
                    case 2://尾款支付完成
                        tv_flag_info.setText("您的尾款已付清，请等待发货");
                        tv_prepay_jd1.setText("阶段1：定金支付，已完成");
                        tv_prepay_jd2.setText("阶段2：定金支付，已完成");
                        tv_prepay_detail1.setText("定金已支付");
                        tv_prepay_detail2.setText("￥" + bean.getPrepay_deposit() + "(已抵￥" + bean.getPrepay_use() + ")");
                        tv_prepay_detail3.setText("运费");
                        tv_prepay_detail4.setText("￥" + bean.getPrepay_preshipmoney());
                        tv_prepay_detail5.setText("尾款已支付");
                        tv_prepay_detail6.setText("￥" + bean.getPrepay_paymenttotle());
                        tv_prepay_detail9.setText("优惠券减免");
                        tv_prepay_detail10.setText("￥" + bean.getPrepay_pretktmoney());
                        break;
                    // An expired prepay order shows both stages as expired and tags nothing.
                    case 3://阶段过期
                        tv_prepay_jd1.setText("阶段1：已过期");
                        tv_prepay_jd2.setText("阶段2：已过期");
                        tv_prepay_detail1.setText("定金已过期");
                        tv_prepay_detail2.setText("￥" + bean.getPrepay_deposit());
                        tv_prepay_detail3.setText("尾款已过期");
                        tv_prepay_detail4.setText("￥" + bean.getPrepay_payment());
                        tv_prepay_detail5.setText("运费");
                        tv_prepay_detail6.setText("￥" + bean.getPrepay_preshipmoney());
                        tv_prepay_detail7.setText("尾款需支付");
                        tv_prepay_detail8.setText("￥" + bean.getPrepay_paymenttotle());
                        tv_prepay_detail9.setText("优惠券减免");
                        tv_prepay_detail10.setText("￥" + bean.getPrepay_pretktmoney());
                        break;
                    default:
                        break;
                }

            } else {
                //转换为非预付款显示
                rl_moneyinfo.setVisibility(View.VISIBLE);
                // Non-prepay orders, and prepay orders past status 2, show the regular money block
                // instead.
                rl_prepayinfo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Errors are only logged, so the screen may show a partly updated prepay block.
            e.printStackTrace();
        }


        //滚动到顶部
        scrollviewOrderdetail.smoothScrollTo(0, 0);

    }

    /**
     * Fills the fields that every status shows: order id, recipient, the money breakdown, and the
     * payment-method label.
     */
    private void setDataToView(OrderDetailBean bean) {
        tvOrderid.setText(bean.getOrder_odrid() + "");
        tvAddressdetailName.setText(bean.getOrder_name() + "");
        tvAddressdetailPhone.setText(bean.getOrder_phone() + "");
        tvAddressdetailAddress.setText(bean.getOrder_address() + "");
        tvMoney.setText("￥" + bean.getOrder_goodsmoney());
        tvYunfei.setText("+￥" + bean.getOrder_shipfee());
        tvRealpuyMoney.setText("￥" + bean.getOrder_allmoney());
        tv_youhq_money.setText("-￥" + bean.getTktvalue());
        // Every status case calls this method, so order_paymethod is set whenever a detail has
        // been shown. It is still null before the first detail arrives.
        order_paymethod = bean.getOrder_paymethod();

        tv_flag_puymethod.setText("实付金额(" + order_paymethod + ")");
    }

    /**
     * Requests the normal 一网通 payment parameters as request type 6. The reply is handled by
     * gotoYWTPay.
     */
    private void zhpay(String order_id) {
        String url = "https://m.shop.example/d1/interface/pay/zhpay/preRequestParams.jsp?OdrID=" + order_id;
        new NetDataUtil(this).getNetData(true, true, 6, null, url, this, orderHandler, "正在加载数据");
    }

    /**
     * The prepay variant of the same payment, which uses the same request type 6.
     */
    private void pre_zhpay(String order_id) {
        String url = "https://m.shop.example/d1/interface/pay/zhpay/buynowpay_zh.jsp?OdrID=" + order_id;
        new NetDataUtil(this).getNetData(true, true, 6, null, url, this, orderHandler, "正在加载数据");
    }

    /**
     * One handler serves every clickable view bound through ButterKnife, and it branches on the
     * view id.
     */
    @OnClick({R.id.bt_dfk_puy, R.id.bt_dfk_cancelorder, R.id.bt_qrsh, R.id.bt_ckwl, R.id.bt_zcgm, R.id.bt_shpj, R.id.bt_ddgz, R.id.rl_address_wuliu, R.id.ib_freeluck, R.id.ib_freeluck2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_dfk_puy:
                // The tag is set only by the prepay block in setViewByStatu. A button that was
                // never tagged returns null and takes the normal payment path.
                Boolean prepay = (Boolean) v.getTag(R.id.bt_dfk_puy);
                if (prepay != null && prepay) {
                    //预付款支付
                    if ("微信支付".equals(order_paymethod)) {
                        //微信支付
                        if (MYApplication.api != null && MYApplication.api.isWXAppInstalled()) {
                            pre_puy(order_id);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), "请安装微信");
                        }
                    } else if ("支付宝支付".equals(order_paymethod)) {
                        //支付宝支付
                        pre_alipuy();
                    } else if ("花呗分期".equals(order_paymethod)) {
                        // Huabei installments use the same Alipay call, and the fq value carries
                        // the installment count.
                        pre_alipuy();
                    } else if ("一网通支付".equals(order_paymethod)) {
                        pre_zhpay(order_id);
                    }
                } else {
                    //正常支付
                    if ("微信支付".equals(order_paymethod)) {
                        //微信支付
                        if (MYApplication.api != null && MYApplication.api.isWXAppInstalled()) {
                            puy(order_id);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), "请安装微信");
                        }
                    } else if ("支付宝支付".equals(order_paymethod)) {
                        //支付宝支付
                        alipuy();
                    } else if ("花呗分期".equals(order_paymethod)) {
                        alipuy();
                    } else if ("一网通支付".equals(order_paymethod)) {
                        // Any payment label not listed here leaves the click with no effect.
                        zhpay(order_id);
                    }
                }
                break;
            case R.id.bt_dfk_cancelorder:
                // Cancelling asks for confirmation first, because order discounts may be lost.
                // Only the positive button sends the request.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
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
                        // order_type from the last detail reply is sent as the flag. The reply
                        // comes back as request type 1.
                        String url = "https://m.shop.example/d1/ajax/user/cancleorder.jsp?orderid=" + order_id + "&flag=" + order_type;
                        new NetDataUtil(WXPayEntryActivity.this).getNetData(true, true, 1, null, url, WXPayEntryActivity.this, loginHandler, "正在加载数据");
                    }
                });
                builder.show();
                break;
            case R.id.bt_shpj://评价
                // isPingJia was set from the order's age when the detail loaded.
                if (isPingJia) {

                    Intent intent = new Intent(this, PingjiaActivity.class);
                    intent.putExtra("order_id", order_id);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(this, "该订单已不能参与评价!");
                }
                break;
            case R.id.bt_qrsh://确认收货
                Logger.d("确认收货");
                // Confirming receipt also asks first. The positive button sends request type 3,
                // whose reply opens the review screen.
                AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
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
                        new NetDataUtil(WXPayEntryActivity.this).getNetData(true, true, 3, null, url, WXPayEntryActivity.this, loginHandler, "正在加载数据");
                    }
                });
                alert.show();
                break;
            case R.id.bt_ckwl://查看物流
                // The logistics button, the tracking button and the logistics row all open the
                // same logistics screen for this order.
                Intent intent = new Intent(this, WuliuInfoActivity.class);
                intent.putExtra("order_id", order_id);
                startActivity(intent);
                break;
            case R.id.bt_zcgm://再次购买
                // Each order item is added to the cart separately. Every item starts its own
                // thread through getGoodsSku and shows its own toast when the cart reply arrives.
                for (int i = 0; i < order_items.size(); i++) {
                    OrderDetailBean.OrderItemsBean orderItemsBean = order_items.get(i);
                    getGoodsSku(orderItemsBean.getOrderitem_gdsid(), orderItemsBean.getOrderitem_sku1(), orderItemsBean.getOrderitem_count() + "");
                }
                break;
            case R.id.bt_ddgz://订单跟踪
                Intent intent1 = new Intent(this, WuliuInfoActivity.class);
                intent1.putExtra("order_id", order_id);
                startActivity(intent1);
                break;
            case R.id.rl_address_wuliu:
                Intent intent2 = new Intent(this, WuliuInfoActivity.class);
                intent2.putExtra("order_id", order_id);
                startActivity(intent2);
                break;
            case R.id.ib_freeluck:
                // The draw page is opened with the plain order id, while the invite share uses the
                // encrypted one.
                String luck_url ="http://m.shop.example/d1/html/luckydraw.html?odrid="+order_id;
                Intent intent3 = new Intent(WXPayEntryActivity.this,ZTActivity.class);
                intent3.putExtra("url",luck_url);
                startActivity(intent3);
                break;
            case R.id.ib_freeluck2:
                // Passes the encrypted id, and showShare falls back to the plain id if it has not
                // arrived yet.
                showShare(jm_odrid);
                break;
        }
    }


    /**
     * Requests Alipay order info as request type 2. For example, with fq set to "6" the query ends
     * in fq=6, and with no installments it ends in fq=.
     */
    private void alipuy() {
        String url = "https://m.shop.example/d1/interface/pay/alipaynew/app_alipay.jsp?OdrID=" + order_id+"&fq="+fq;
        new NetDataUtil(this).getNetData(true, true, 2, null, url, this, orderHandler, "正在加载数据");
    }

    /**
     * The prepay version hits a different endpoint but is handled by the same type-2 branch.
     */
    private void pre_alipuy() {
        String url = "https://m.shop.example/d1/interface/pay/alipaynew/buynowpay_zfb.jsp?OdrID=" + order_id + "&fq=" + fq;
        new NetDataUtil(this).getNetData(true, true, 2, null, url, this, orderHandler, "正在加载数据");
    }

    /**
     * 获取商品sku
     */
    private void getGoodsSku(final String orderitem_gdsid, final String orderitem_sku1, final String count) {
        // Looks up the SKU id for one order item on a new thread, then adds it to the cart. The
        // fetch and parse run on that thread, and only the cart result is posted back through
        // loginHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "http://m.shop.example/d1/appapi/app_goodsSku.jsp?id=" + orderitem_gdsid;
                String result = HttpUtil.get(url);
                String sku_id = null;
                Gson gson = new Gson();
                SkuBean skuBean = gson.fromJson(result, SkuBean.class);
                List<SkuBean.GdsskuBean> gdssku = skuBean.getGdssku();
                // The SKU whose name equals the item's SKU text supplies the id. If several match,
                // the last one wins; if none match, sku_id stays null and is still passed to
                // aginBuy.
                for (int i = 0; i < gdssku.size(); i++) {
                    SkuBean.GdsskuBean gdsskuBean = gdssku.get(i);
                    String skuname = gdsskuBean.getSkuname();
                    if (TextUtils.equals(orderitem_sku1, skuname)) {
                        sku_id = gdsskuBean.getSkuid();
                    }
                }
                // Continues on this same background thread. aginBuy only queues the request, and
                // its callback posts the result back.
                aginBuy(orderitem_gdsid, sku_id, count + "");
            }
        }).start();
    }

    /**
     * 再次购买
     */
    private void aginBuy(final String pId, final String skuid, final String count) {
        // The current time in milliseconds is sent as the "_" query parameter.
        long currentTimeMillis = System.currentTimeMillis();
        List<NetParams> headers = new ArrayList<>();
        String url2 = "http://m.shop.example/d1/ajax/flow/InCartnew.jsp";
        headers.add(new NetParams("gdsid", pId));
        headers.add(new NetParams("count", count));
        headers.add(new NetParams("skuId", skuid));
        headers.add(new NetParams("_", "" + currentTimeMillis));

        // An OkHttpUtils GET to the cart endpoint, with the goods id, count and SKU id as query
        // parameters.
        OkHttpUtils
                .get()
                .url(url2)
                .addParams("gdsid", pId)
                .addParams("count", count)
                .addParams("skuId", skuid)
                .addParams("_", "" + currentTimeMillis)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws Exception {
                        // The body is parsed in parseNetworkResponse, on the client's response
                        // thread, before onResponse is called.
                        String string = response.body().string();
                        Gson gson = new Gson();
                        final SuccessBean cartSuccessBean = gson.fromJson(string, SuccessBean.class);
                        // Posting to loginHandler moves the toast to the main looper.
                        loginHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dealCartSuccessNetBack(cartSuccessBean);
                            }
                        });
                        // The return value is what onResponse would receive, and onResponse does
                        // nothing with it.
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network error is shown with the same toast as a null bean.
                        loginHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dealCartSuccessNetBack(null);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });
    }

    /**
     * 加入购物车结果返回
     */
    private void dealCartSuccessNetBack(final SuccessBean cartSuccessBean) {
        // A null bean, whether from an error or an empty body, shows the server-busy toast.
        // Otherwise the toast reports success or the server's message.
        if (cartSuccessBean == null) {
            ToastUtil.showToast(this, "服务器忙,请稍后再试");
        } else {
            boolean success = cartSuccessBean.isSuccess();
            if (success) {
                ToastUtil.showToast(this, "加入购物车成功");
            } else {
                ToastUtil.showToast(this, cartSuccessBean.getMessage());
            }
        }
    }

    /**
     * Fetches WeChat prepay parameters for the order and hands them to the WeChat SDK. The reply
     * goes to the inline callback, not to onNetDataBack.
     */
    private void puy(String id) {
        // The id is saved statically before the request, so that init can recover it when this
        // screen is opened without the order_id extra.
        Constants.ORDER_ID = id;
        String url = "https://m.shop.example/d1/interface/pay/weixinpay/appwxpay.jsp?OdrID=" + id;
        NetDataUtil netDataUtil = new NetDataUtil(new NetDataUtil.NetDataCallback() {
            @Override
            public void onNetDataBack(int curGetRequestType, String result) {

                try {
                    JSONObject json = new JSONObject(result);
                    // A reply containing "retcode" is treated as an error. Any other JSON must
                    // carry all seven fields, because a missing one throws and is reported through
                    // showPayError.
                    if (null != json && !json.has("retcode")) {
                        PayReq req = new PayReq();
                        // The fields are copied one for one into the SDK's PayReq.
                        req.appId = json.getString("appid");
                        req.partnerId = json.getString("partnerid");
                        req.prepayId = json.getString("prepayid");
                        req.nonceStr = json.getString("noncestr");
                        req.timeStamp = json.getString("timestamp");
                        req.packageValue = json.getString("package");
                        req.sign = json.getString("sign");
                        req.extData = "app data"; // optional
                        // After sendReq the payment result returns through onResp.
                        MYApplication.api.sendReq(req);

                    } else {
                        showPayError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showPayError();
                }
            }
        });
        // loginHandler is passed here, and no loading message is given.
        netDataUtil.getNetData(true, true, 0, url, this, loginHandler, null);

    }

    /**
     * The same WeChat flow as puy, but it calls the prepay endpoint for deposits and balances.
     */
    private void pre_puy(String id) {
        Constants.ORDER_ID = id;

        String url = "https://m.shop.example/d1/interface/pay/weixinpay/buynowpay_wx.jsp?OdrID=" + id;
        NetDataUtil netDataUtil = new NetDataUtil(new NetDataUtil.NetDataCallback() {
            @Override
            public void onNetDataBack(int curGetRequestType, String result) {

                try {
                    Logger.e("支付信息已返回");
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

                    } else {
                        showPayError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showPayError();
                }
            }
        });
        netDataUtil.getNetData(true, true, 0, url, this, loginHandler, null);

    }

    /**
     * Every payment failure in this class shows this same toast.
     */
    private void showPayError() {
        ToastUtil.showToast(WXPayEntryActivity.this, "服务器忙,请稍后再试");
    }

    /**
     * The views of the prepay block are written only by setViewByStatu, when the order is a prepay
     * order in status 0 to 2.
     */
    @BindView(R.id.tv_flag_info)
    TextView tv_flag_info;
    @BindView(R.id.tv_flag_dfk)
    TextView tv_flag_dfk;
    @BindView(R.id.tv_flag_hxzf)
    TextView tv_flag_hxzf;
    @BindView(R.id.tv_prepay_jd1)
    TextView tv_prepay_jd1;
    @BindView(R.id.tv_prepay_jd2)
    TextView tv_prepay_jd2;
    @BindView(R.id.tv_prepay_detail1)
    TextView tv_prepay_detail1;
    @BindView(R.id.tv_prepay_detail2)
    TextView tv_prepay_detail2;
    @BindView(R.id.tv_prepay_detail3)
    TextView tv_prepay_detail3;
    @BindView(R.id.tv_prepay_detail4)
    TextView tv_prepay_detail4;
    @BindView(R.id.tv_prepay_detail5)
    TextView tv_prepay_detail5;
    @BindView(R.id.tv_prepay_detail6)
    TextView tv_prepay_detail6;
    @BindView(R.id.tv_prepay_detail7)
    TextView tv_prepay_detail7;
    @BindView(R.id.tv_prepay_detail8)
    TextView tv_prepay_detail8;
    @BindView(R.id.tv_prepay_detail9)
    TextView tv_prepay_detail9;
    @BindView(R.id.tv_prepay_detail10)
    TextView tv_prepay_detail10;

    /**
     * Swapped with rl_moneyinfo: exactly one of the two is visible after each detail load.
     */
    @BindView(R.id.rl_prepayinfo)
    RelativeLayout rl_prepayinfo;
    @BindView(R.id.bt_ckwl)
    Button btCkwl;
    @BindView(R.id.bt_ddgz)
    Button bt_ddgz;
    @BindView(R.id.bt_zcgm)
    Button bt_zcgm;
    @BindView(R.id.bt_shpj)
    Button bt_shpj;

    /**
     * 全部商品
     */
    class MyProAdapter extends BaseAdapter {

        /**
         * A null list counts as empty, so the adapter can be attached before any items exist.
         */
        @Override
        public int getCount() {
            int size = order_items == null ? 0 : order_items.size();
            return size;
        }

        @Override
        public Object getItem(int position) {
            // Assumes the list is not null, which holds whenever getCount has reported items.
            return order_items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the row view and its ViewHolder when the list recycles one. A new row is
            // inflated only when convertView is null.
            OrderDetailBean.OrderItemsBean orderItemsBean = order_items.get(position);
            ViewHolder holder;
            // The ViewHolder is stored as the plain tag, and the goods id is stored separately
            // under tag_first, so the two never overwrite each other.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(WXPayEntryActivity.this, R.layout.item_pro_item, null);
                holder.iv_item_act_mycollect_image = (ImageView) convertView.findViewById(R.id.iv_item_act_mycollect_image);
                holder.tv_item_act_mycollect_goodsname = (TextView) convertView.findViewById(R.id.tv_item_act_mycollect_goodsname);
                holder.tv_item_act_mycollect_price = (TextView) convertView.findViewById(R.id.tv_item_act_mycollect_price);
                holder.tv_sku = (TextView) convertView.findViewById(R.id.tv_sku);
                holder.bt_qx = (Button) convertView.findViewById(R.id.bt_qx);
                holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String sku = orderItemsBean.getOrderitem_sku1();
            // The SKU label is shown only for a non-empty SKU text.
            if (sku != null && !"".equals(sku)) {
                holder.tv_sku.setText("规格：" + sku);
                holder.tv_sku.setVisibility(View.VISIBLE);
            } else {
                holder.tv_sku.setVisibility(View.GONE);
            }
            // Items with a negative status show the return marker, except on a cancelled order
            // (status -1), where it is always hidden.
            if (order_statu != -1) {
                if (orderItemsBean.getOrderitem_status() < 0) {//退单显示
                    holder.bt_qx.setVisibility(View.VISIBLE);
                } else {
                    holder.bt_qx.setVisibility(View.GONE);
                }
            } else {
                holder.bt_qx.setVisibility(View.GONE);
            }
            holder.tv_item_act_mycollect_goodsname.setText(orderItemsBean.getOrderitem_gdsname());
            holder.tv_item_act_mycollect_price.setText(orderItemsBean.getOrderitem_price() + "");
            holder.tv_num.setText(orderItemsBean.getOrderitem_count() + "");

            ImageLoader.getInstance().displayImage(orderItemsBean.getOrderitem_img(),
                    holder.iv_item_act_mycollect_image, ImageLoaderOptions.fadein_options);
            // Read back by the list's item-click listener to open the goods detail.
            convertView.setTag(R.id.tag_first, orderItemsBean.getOrderitem_gdsid());
            return convertView;
        }
    }

    //商品信息
    class ViewHolder {
        /**
         * Caches the row's child views so that a recycled row skips the findViewById calls.
         */
        ImageView iv_item_act_mycollect_image;
        TextView tv_item_act_mycollect_goodsname;
        TextView tv_item_act_mycollect_price;
        TextView tv_sku;
        Button bt_qx;
        TextView tv_num;
    }
}
