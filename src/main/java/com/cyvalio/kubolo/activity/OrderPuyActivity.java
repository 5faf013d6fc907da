/*
 * Shows a newly placed order and, when the button is pressed, starts payment by the method the
 * server reports for that order. onResume fetches the order as request type 0, and onNetDataBack
 * fills the views from the reply. onClick then sends request type 1 (Alipay, plain or with the
 * installment count fq) or type 2 (the 一网通支付 web payment) back to the same callback; WeChat
 * instead goes through puy, which has its own callback. order_id, puy_method and fq are set only
 * by the type-0 reply; until it arrives, puy_method is null and onClick just finishes. The
 * activity is also the WeChat SDK's event handler and receives payment responses through
 * handleIntent, which calls onResp.
 */
package com.cyvalio.kubolo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.aliapi.PayResult;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.bean.OrderResultBean;
import com.cyvalio.kubolo.bean.UseYHQCodeBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.AppLogSendUtil;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.ToastUtil;
import com.cyvalio.kubolo.wxapi.Constants;
import com.cyvalio.kubolo.wxapi.WXPayEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPuyActivity extends BaseActivity implements NetDataUtil.NetDataCallback,IWXAPIEventHandler{
    @BindView(R.id.tv_method) TextView tvMethod;
    @BindView(R.id.tv_money) TextView tvMoney;
    @BindView(R.id.tv_number) TextView tvNumber;
    @BindView(R.id.tv_flag) TextView tv_flag;
    @BindView(R.id.tv_flag_money) TextView tv_flag_money;
    @BindView(R.id.tv_ts1) TextView tv_ts1;
    @BindView(R.id.tv_ts2) TextView tv_ts2;
    @BindView(R.id.tv_ts3) TextView tv_ts3;
    @BindView(R.id.bt_use) Button bt_use;

    /**
     * Set from the type-0 reply. It is read by onClick, puy and mHandler, and copied to
     * Constants.ORDER_ID in the WeChat branch.
     */
    private String order_id;
    /**
     * Handler passed to NetDataUtil for the order, Alipay and 一网通支付 requests, and to the log
     * sender in init.
     */
    private Handler orderHandler = new Handler();
    private int order_status;
    private String puy_method;
    /**
     * Used only by the WeChat prepay request in puy.
     */
    private Handler loginHandler = new Handler();
    /**
     * These three tips are shown only for cash on delivery, which is also the only case that makes
     * tv_ts3 visible.
     */
    private String ts1 = "1、示例商城所有包装均带有示例商城标识的专用纸箱。";
    private String ts2 = "2、当您收到快递时，请务必先验货、再付款。";
    private String ts3 = "3、验货过程中遇到任何问题，请及时致电示例商城客服\n400-000-0000(09:00-18:00)";
    /**
     * Stays 1 until the order reply sets it; it is appended as the fq parameter of the installment
     * payment URL.
     */
    private int fq = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_puy;
    }

    @Override
    protected void init() {
    		AppLogSendUtil.sendGdsLogInfo(orderHandler, this, "0", 13);
        // Lets the WeChat SDK pass a response carried by the launching intent to onReq or onResp.
        // onNewIntent does the same for later intents.
        MYApplication.api.handleIntent(getIntent(), this);
        initTitleBar(27,"下单完成");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so each time the screen returns the order is
        // fetched again and order_id, fq and puy_method are refilled.
        String url = "https://m.shop.example/d1/ajax/wap/getflowdone.jsp";
        // Request type 0 sends the reply to the first case of onNetDataBack.
        new NetDataUtil(this).getNetData(true,true,0,null,url,this,orderHandler,"正在加载数据");
    }

    @Override
    protected void dealLeftClickState(int leftItemState) {
        super.dealLeftClickState(leftItemState);
        // After the base class handles the left title-bar button, this activity is also popped
        // from the app's activity stack.
        YtActivityManager.getInstance().popOneActivity(this);
    }

    /**
     * Switches on the request type passed to getNetData: 0 is the order summary, 1 is the Alipay
     * order string, and 2 is the 一网通支付 parameters. View updates go through
     * CommonUtil.runOnUIThread instead of touching views directly.
     */
    @Override
    public void onNetDataBack(int curGetRequestType, String data) {
        final Gson gson = new Gson();
        switch (curGetRequestType){
            case 0:
                Logger.d("订单信息："+data);
                        final OrderResultBean orderResultBean = gson.fromJson(data, OrderResultBean.class);
                    // Any status other than "1" leaves the fields and the screen unchanged.
                    if("1".equals(orderResultBean.getStatus())){
                        order_id = orderResultBean.getOdrid();
                        fq = orderResultBean.getFq();
                        puy_method = orderResultBean.getOdrpaymethod();
                        order_status =  orderResultBean.getOdrstatus();
                        // Cash on delivery is the only branch that fills the tip lines and hides
                        // bt_use, so no in-app payment can start from this screen.
                        if("货到付款".equals(puy_method)){
                            CommonUtil.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_flag.setText("订单提交成功!您需支付"+orderResultBean.getOdrmoney()+"元");
                                    tv_ts1.setText(ts1);
                                    tv_ts2.setText(ts2);
                                    tv_ts3.setText(ts3);
                                    tv_ts3.setVisibility(View.VISIBLE);
                                    tvNumber.setText(order_id);
                                    tvMoney.setText(orderResultBean.getOdrmoney()+"元");
                                    tvMethod.setText(puy_method);
                                    bt_use.setVisibility(View.GONE);
                                }
                            });
                        }else if("微信支付".equals(puy_method)){
                            CommonUtil.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvNumber.setText(order_id);
                                    tvMoney.setText(orderResultBean.getOdrmoney()+"元");
                                    tvMethod.setText(puy_method);
                                }
                            });
                        }else if("支付宝支付".equals(puy_method)){
                            CommonUtil.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvNumber.setText(order_id);
                                    tvMoney.setText(orderResultBean.getOdrmoney()+"元");
                                    tvMethod.setText(puy_method);
                                }
                            });
                        }else if("一网通支付".equals(puy_method)){
                            CommonUtil.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvNumber.setText(order_id);
                                    tvMoney.setText(orderResultBean.getOdrmoney()+"元");
                                    tvMethod.setText(puy_method);
                                }
                            });
                        }else if("花呗分期".equals(puy_method)){
                            CommonUtil.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvNumber.setText(order_id);
                                    tvMoney.setText(orderResultBean.getOdrmoney()+"元");
                                    tvMethod.setText(puy_method);
                                }
                            });
                        }else{
                            // An unrecognized method string shows a toast and closes the screen.
                            CommonUtil.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(MYApplication.context, "错误的支付方式!");
                                    finish();
                                }
                            });
                        }
                    }
                break;
            case 1://支付宝调用支付sdk
                try {
                    // The reply is a JSON object whose "data" member is the order string passed to
                    // the Alipay SDK unchanged.
                    JSONObject object = new JSONObject(data);
                    final String odrinfo = (String) object.get("data");
                    // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread.
                    // The raw result string returns to mHandler as an SDK_PAY_FLAG message.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {

                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(OrderPuyActivity.this);
                            // 调用支付接口，获取支付结果
                            String result = alipay.pay(odrinfo,true);

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 在子线程中调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(MYApplication.context, "获取支付信息失败!");
                }
                // finish() runs right after the thread starts, and also after a parse failure, so
                // this screen closes without waiting for the result. The result message still goes
                // to mHandler.
                finish();
                break;

            case 2://一网通支付
                Logger.d(data);
                try {
                    // A null bean or a success flag passes the raw reply on to gotoYWTPay. Only a
                    // failure that carries a message stops, with a toast. A failure without a
                    // message, or any exception while parsing, still proceeds to the payment page.
                    final UseYHQCodeBean re = gson.fromJson(data, UseYHQCodeBean.class);
                        if (null == re || re.isSuccess()) {
                        	gotoYWTPay(data);
                        } else{
                             if(re.getMessage() != null){
                                 CommonUtil.runOnUIThread(new Runnable() {
                                     @Override
                                     public void run() {
                                         ToastUtil.showToast(MYApplication.context, re.getMessage());
                                           finish();
                                     }
                                 });
                             }else{
                                 gotoYWTPay(data);
                             }
                        }
                   
                } catch(Exception ex) {
                    ex.printStackTrace();
                    gotoYWTPay(data);
                }
                // The screen closes right after the hand-off on every path. On the toast path, the
                // posted Runnable calls finish() again.
                finish();
                break;
        }
    }
    
    /**
     * Passes the whole reply string, not a URL built from it, as the "url" extra, together with a
     * zhpay flag of true.
     */
    private void gotoYWTPay(String data) {
    		Intent intent = new Intent(this, ZTActivity.class);
		intent.putExtra("url", data);
		intent.putExtra("zhpay", true);
		startActivity(intent);
    }

    /**
     * Picks the payment route from puy_method. WeChat goes through puy. Alipay and the installment
     * variant both use request type 1 on the same endpoint, with the installment variant adding
     * fq. 一网通支付 uses request type 2. Anything else, including null before the order reply arrives,
     * finishes the screen.
     */
    @OnClick(R.id.bt_use)
    public void onClick() {
    //通过微信来支付
        if("微信支付".equals(puy_method)){
            if (MYApplication.api!= null && MYApplication.api.isWXAppInstalled()){
                puy(order_id);
            }else {
                ToastUtil.showToast(getApplicationContext(), "请安装微信");
            }
            // Written to the shared Constants.ORDER_ID even when WeChat is missing and puy was not
            // called.
            Constants.ORDER_ID = order_id;
         //支付宝支付
        }else if("支付宝支付".equals(puy_method)){
            String url = "https://m.shop.example/d1/interface/pay/alipaynew/app_alipay.jsp?OdrID="+order_id;
            new NetDataUtil(this).getNetData(true,true,1,null,url,this,orderHandler,"正在加载数据");
         //花呗分期
        }else if ("花呗分期".equals(puy_method)){
             // For example, order id A1 with fq 3 gives the query OdrID=A1&fq=3.
             String url = "https://m.shop.example/d1/interface/pay/alipaynew/app_alipay.jsp?OdrID="+order_id+"&fq="+fq;
             new NetDataUtil(this).getNetData(true,true,1,null,url,this,orderHandler,"正在加载数据");
         } else if ("一网通支付".equals(puy_method)) {
        	 String url = "https://m.shop.example/d1/interface/pay/zhpay/preRequestParams.jsp?OdrID="+order_id;
             new NetDataUtil(this).getNetData(true,true,2,null,url,this,orderHandler,"正在加载数据");
         }
        else{//都不匹配的情况下，直接关闭当前页面
            Logger.d("支付方式："+puy_method);
            finish();
        }
    }

    /**
     * The message code mHandler switches on; only the Alipay thread sends it.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built when the activity is constructed, so handleMessage runs on that thread's looper. Every
     * SDK_PAY_FLAG message opens WXPayEntryActivity with order_id; the parsed status and result do
     * not change which screen opens.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                        Intent result = new Intent(OrderPuyActivity.this, WXPayEntryActivity.class);
                        result.putExtra("order_id",order_id);
                        startActivity(result);

                    break;
                }

                default:
                    break;
            }
        }
    };

    //调用微信支付
    private void puy(final String Id){
        // Fetches this order's WeChat prepay parameters. The reply goes to the anonymous callback
        // below rather than to onNetDataBack, using loginHandler.
        String url = "https://m.shop.example/d1/interface/pay/weixinpay/appwxpay.jsp?OdrID="+Id;
        new NetDataUtil(new NetDataUtil.NetDataCallback(){
            @Override
            public void onNetDataBack(int curGetRequestType, String data) {
                 try{
                     final JSONObject json = new JSONObject(data);
                     // A reply containing "retcode" is ignored. A missing key throws, and the
                     // catch shows a toast, so no request reaches WeChat.
                     if(json==null || json.has("retcode") ){
                         return;
                     }else{
                         // Each field is copied verbatim from the reply, including the
                         // server-computed sign, so the JSON keys must match these names exactly.
                         PayReq req = new PayReq();
                         req.appId			= json.getString("appid");
                         req.partnerId		= json.getString("partnerid");
                         req.prepayId		= json.getString("prepayid");
                         req.nonceStr		= json.getString("noncestr");
                         req.timeStamp		= json.getString("timestamp");
                         req.packageValue	= json.getString("package");
                         req.sign			= json.getString("sign");
                         req.extData			= "app data"; // optional
                         // The outcome arrives later, when WeChat's intent passes through
                         // handleIntent to onResp.
                         MYApplication.api.sendReq(req);

                     }
                }catch(Exception e){
                    e.printStackTrace();
                    ToastUtil.showToast(MYApplication.context, "获取支付信息失败!");
                }

            }
        }).getNetData(true,true, 0,url,OrderPuyActivity.this,loginHandler,null);

    }

    /**
     * Required by IWXAPIEventHandler; requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    //调用微信sdk
    @Override public void onResp(BaseResp resp) {
        // Only responses of type 5 open a dialog, which shows errCode through the
        // pay_result_callback_msg string; other types are only logged.
        Logger.d("BaseActivity", "onPayFinish, errCode = " + resp.errCode);
        // 微信支付结果回调
        if (resp.getType() == 5) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_tip);
            builder.setMessage(getString(R.string.pay_result_callback_msg, String.valueOf(resp.errCode)));
            builder.show();
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() returning the latest intent, and handleIntent then passes it
        // to onReq or onResp.
        setIntent(intent);
        MYApplication.api.handleIntent(intent, this);
    }

    @Override
    protected void onPause() {
        // Runs on every pause, including pauses caused by opening ZTActivity, WXPayEntryActivity
        // or the payment SDKs. Each time, the main activity switches to its home tab and
        // finishAllActivity is called.
        super.onPause();
        getMainActivity().switchNavigationFragment(R.id.rb_content_fragment_home);
        getMainActivity().finishAllActivity();                         //关闭所有显示的activity
    }
}
