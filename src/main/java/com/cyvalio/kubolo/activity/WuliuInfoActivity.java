/*
 * Shows shipment tracking for one order. init reads the order id, sends a log entry and requests
 * the order's details with request type 1, and onNetDataBack switches on that type. The type-1
 * branch parses the order and adds one row per shipping record to underlineLayout, or reveals
 * tvNull when there are neither records nor a shipping code. It then shows the image of the
 * highest-priced item with the carrier name and waybill number, and, unless tvNull was shown,
 * issues a type-0 request whose reply becomes three fixed status rows. View changes are posted
 * through CommonUtil.runOnUIThread.
 */
package com.cyvalio.kubolo.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.application.ImageLoaderOptions;
import com.cyvalio.kubolo.bean.OrderDetailBean;
import com.cyvalio.kubolo.bean.WuLiuInfoBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.AppLogSendUtil;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.HtmlUtils;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.view.UnderLineLinearLayout;

import java.util.List;

import org.json.JSONObject;

public class WuliuInfoActivity extends BaseActivity implements NetDataUtil.NetDataCallback {

    @BindView(R.id.underline_layout)
    UnderLineLinearLayout underlineLayout;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_wuliu_name)
    TextView tvWuliuName;
    @BindView(R.id.tv_wuliu_code)
    TextView tvWuliuCode;
    @BindView(R.id.tv_null)
    TextView tvNull;
    /**
     * Shared by the log call and both network requests.
     */
    private Handler orderHandler = new Handler();
    private String order_id;
    private String orderitem_img;
    /**
     * Set true at the start of each type-1 reply and cleared only when the order has no shipping
     * records and no shipping code; it decides whether the type-0 request is made.
     */
    private boolean isShowWLINFO;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wuliuinfo;
    }

    @Override
    protected void init() {
        // If the extra is missing this is null, and both URLs end in the text null.
        order_id = getIntent().getStringExtra("order_id");
        AppLogSendUtil.sendGdsLogInfo(orderHandler, this, order_id, 24);
        initTitleBar(23, "物流信息");
        String url = "http://m.store.example/d1/ajax/wap/getorderitem.jsp?odrid=" + order_id;
        NetDataUtil netDataUtil = new NetDataUtil(this);
        // Request type 1 routes the reply to case 1 of onNetDataBack.
        netDataUtil.getNetData(true, true, 1, null, url, this, orderHandler, "正在加载数据");
    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        YtActivityManager.getInstance().popOneActivity(this);
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        Logger.d("物流信息:" + result);
        Gson gson = new Gson();
        switch (curGetRequestType) {
            case 0:
                // Every "{}" in the reply, wherever it occurs, becomes "[]" before Gson reads it,
                // so an empty object is parsed as an empty array.
                if (result.contains("{}")) {
                    result = result.replace("{}", "[]");
                }
                WuLiuInfoBean wuLiuInfoBean = gson.fromJson(result, WuLiuInfoBean.class);
                initWuLiuInfo(wuLiuInfoBean);
                break;

            case 1:
                isShowWLINFO = true;

                Logger.d(result);
                try {
                    // When order_shipdata is an empty string, every occurrence of that key is
                    // renamed to temp, so Gson leaves the list null and the else branch below
                    // runs. If the key is absent or its value is not a string, the lookup or cast
                    // throws, the exception is caught and the reply is parsed unchanged.
                    JSONObject js = new JSONObject(result);
                    String data = (String) js.get("order_shipdata");
                    if ("".equals(data)) {
                        result = result.replace("order_shipdata", "temp");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OrderDetailBean orderDetailBean = gson.fromJson(result, OrderDetailBean.class);
                final String order_shipcode = orderDetailBean.getOrder_shipcode();
                final String order_shipname = orderDetailBean.getOrder_shipname();
                List<OrderDetailBean.OrderShipdata> order_shipdata = orderDetailBean.getOrder_shipdata();
                if (order_shipdata != null && !order_shipdata.isEmpty()) {

                    for (int i = 0; i < order_shipdata.size(); i++) {
                        OrderDetailBean.OrderShipdata orderShipdata = order_shipdata.get(i);
                        // Rows are inflated here and queued for addition in list order, so the
                        // layout shows the records in the order the reply lists them.
                        final View view = View.inflate(this, R.layout.item_wuliuinfo, null);
                        TextView text = (TextView) view.findViewById(R.id.tx_action);
                        TextView time = (TextView) view.findViewById(R.id.tx_action_time);

                        String context = orderShipdata.getContext();
                        text.setText(HtmlUtils.clearHTML(context));
                        time.setText(orderShipdata.getTime());
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                underlineLayout.addView(view);
                            }
                        });
                    }
                } else {
                    // A shipping code without records shows nothing here and leaves isShowWLINFO
                    // true, so the type-0 request still runs.
                    if (order_shipcode != null && !"".equals(order_shipcode)) {

                    } else {
                        isShowWLINFO = false;
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                tvNull.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }

                //取出列表中价格最高的商品的图片
                List<OrderDetailBean.OrderItemsBean> order_items = orderDetailBean.getOrder_items();
                float max = 0f;
                // Needs at least one order item; the first item's image is the default.
                orderitem_img = order_items.get(0).getOrderitem_img();
                for (OrderDetailBean.OrderItemsBean bean : order_items) {
                    String orderitem_price = bean.getOrderitem_price();
                    // Strict greater-than keeps the first of equally priced items, and since max
                    // starts at 0, items priced 0 or less never replace the default. Prices 5, 9,
                    // 9 give: 5 > 0 picks item one, 9 > 5 picks item two, 9 > 9 fails, so item
                    // two's image is shown. A price that is not a number makes parseFloat throw.
                    if (Float.parseFloat(orderitem_price) > max) {
                        orderitem_img = bean.getOrderitem_img();
                        max = Float.parseFloat(orderitem_price);
                    }
                }


                CommonUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.getInstance().displayImage(orderitem_img, ivPic, ImageLoaderOptions.fadein_options);
                        // A null carrier name or code shows as the text null.
                        tvWuliuName.setText("快递公司:" + order_shipname);
                        tvWuliuCode.setText("运单号:" + order_shipcode);
                    }
                });

                // Runs after the record rows were queued, so the three type-0 rows come after any
                // shipping-record rows.
                if (isShowWLINFO) {
                    getWuLiuInfo();
                }

                break;
        }
    }

    /**
     * Posts a type-0 request for the same order; its reply lands in case 0 and then in
     * initWuLiuInfo.
     */
    private void getWuLiuInfo() {

        CommonUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                String url = "http://m.store.example/d1/appapi/app_oshipview.jsp?orderid=" + order_id;
                NetDataUtil netDataUtil = new NetDataUtil(WuliuInfoActivity.this);
                netDataUtil.getNetData(true, true, 0, null, url, WuliuInfoActivity.this, orderHandler, "正在加载数据");
            }
        });

    }

    /**
     * Builds three rows, confirmation with otime, ophtxt with ophtime, and osndtxt with osndtime,
     * then adds them in reverse so the osnd row comes first and the confirmation row last.
     */
    private void initWuLiuInfo(final WuLiuInfoBean wuLiuInfoBean) {
        CommonUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                View v1 = View.inflate(WuliuInfoActivity.this, R.layout.item_wuliuinfo, null);
                TextView t1 = (TextView) v1.findViewById(R.id.tx_action);
                final TextView t2 = (TextView) v1.findViewById(R.id.tx_action_time);
                t1.setText("您的订单已确认");
                // Appending "" turns each value into text; a null value shows as null.
                t2.setText(wuLiuInfoBean.getOtime() + "");
                View v2 = View.inflate(WuliuInfoActivity.this, R.layout.item_wuliuinfo, null);
                TextView t3 = (TextView) v2.findViewById(R.id.tx_action);
                TextView t4 = (TextView) v2.findViewById(R.id.tx_action_time);
                t3.setText("" + wuLiuInfoBean.getOphtxt());
                t4.setText("" + wuLiuInfoBean.getOphtime());
                View v3 = View.inflate(WuliuInfoActivity.this, R.layout.item_wuliuinfo, null);
                TextView t5 = (TextView) v3.findViewById(R.id.tx_action);
                TextView t6 = (TextView) v3.findViewById(R.id.tx_action_time);
                t5.setText("" + wuLiuInfoBean.getOsndtxt());
                t6.setText("" + wuLiuInfoBean.getOsndtime());

                underlineLayout.addView(v3);
                underlineLayout.addView(v2);
                underlineLayout.addView(v1);
            }
        });

    }


}
