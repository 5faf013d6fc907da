/*
 * Runs the order-confirmation screen. After a login check it loads the user's addresses and the
 * cart. The address response then triggers the coupon count and a server price quote. Submitting
 * sends the chosen address, coupon, delivery time, payment id, installment count and memo. Every
 * request goes through NetDataUtil with a numeric type and returns to onNetDataBack, which
 * switches on that type and posts view changes through CommonUtil.runOnUIThread. Coupon and
 * address choices made on other screens come back through static fields, which onResume reads and
 * init and onDestroy reset.
 */
package com.cyvalio.kubolo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.adapter.OrderDetailAdapter;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.bean.AddrsBean;
import com.cyvalio.kubolo.bean.ChangePriceBean;
import com.cyvalio.kubolo.bean.GGBean;
import com.cyvalio.kubolo.bean.GoodsBean;
import com.cyvalio.kubolo.bean.HDFKBean;
import com.cyvalio.kubolo.bean.OrderProductDetailBean;
import com.cyvalio.kubolo.bean.TickBean;
import com.cyvalio.kubolo.bean.UseYHQCodeBean;
import com.cyvalio.kubolo.event.AddressEvent;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.AppLogSendUtil;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.LoginUtil;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.ToastUtil;
import com.cyvalio.kubolo.view.RecycleViewDivider;
import com.cyvalio.kubolo.view.pop.FqPopup;
import com.cyvalio.kubolo.wxapi.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 确认订单页面
 *
 */
public class OrderDetailsActivity extends BaseActivity implements NetDataUtil.NetDataCallback {


    @BindView(R.id.ed_text)
    EditText edText;
    @BindView(R.id.rl_act_addressdetail_address)
    RelativeLayout rlActAddressdetailAddress;
    @BindView(R.id.rl_act_addressdetail_youhui)
    RelativeLayout rlActAddressdetailYouhui;
    @BindView(R.id.tv_addressdetail_name)
    TextView tvAddressdetailName;
    @BindView(R.id.tv_addressdetail_phone)
    TextView tvAddressdetailPhone;
    @BindView(R.id.tv_addressdetail_address)
    TextView tvAddressdetailAddress;
    @BindView(R.id.rv_act_addressdetail_goods)
    RecyclerView rvActAddressdetailGoods;
    @BindView(R.id.tv_act_addressdetail_confirmorder)
    TextView tvActAddressdetailConfirmorder;
    @BindView(R.id.tv_act_addressdetail_yunfei)
    TextView tvActAddressdetailYunfei;
    @BindView(R.id.need_puy_money)
    TextView needPuyMoney;
    @BindView(R.id.goods_puy_money)
    TextView goodsPuyMoney;
    @BindView(R.id.tv_yhq_number)
    TextView tvYhqNumber;
    @BindView(R.id.yhq_can_use)
    RelativeLayout yhqCanUse;
    @BindView(R.id.yhq_status)
    TextView yhqStatus;
    @BindView(R.id.tv_act_address_moneyall)
    TextView tvActAddressMoneyall;
    @BindView(R.id.radiogroup_puymethod)
    RadioGroup radiogroup_puymethod;
    @BindView(R.id.radiongroup_sendmethod)
    RadioGroup radiongroup_sendmethod;
    @BindView(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Backing list handed to orderDetailAdapter at creation, so appending to it and notifying the
     * adapter is how cart items reach the RecyclerView.
     */
    private List<GoodsBean> mDatas = new ArrayList<>();
    private OrderDetailAdapter orderDetailAdapter;
    /**
     * Shared handler passed to the log sender and to every NetDataUtil request made by this
     * screen.
     */
    private Handler addressHandler = new Handler();
    @BindView(R.id.tv_puy_t1)
    TextView tv_puy_t1;
    @BindView(R.id.tv_puy_t2)
    TextView tv_puy_t2;
    @BindView(R.id.tv_puy_t3)
    TextView tv_puy_t3;
    @BindView(R.id.tv_puy_t4)
    TextView tv_puy_t4;
    @BindView(R.id.tv_puy_t5)
    TextView tv_puy_t5;

    /**
     * Cart total parsed from the cart response; it is reduced in place by 5 when it exceeds 88, so
     * later reads see the reduced figure.
     */
    private float totle_money;
    /**
     * Address currently used for the order. It is set from the address list, from an address
     * picked on another screen in onResume, and is read by the submit branch of onClick.
     */
    private AddrsBean.AddresssBean default_add;
    /**
     * Id of the chosen address, sent as addId and addressId. It is null until an address is known,
     * and the price requests substitute "0" when it is null; submit refuses both null and "0".
     */
    private String add_id;
    /**
     * Payment id sent with price and submit requests. The payment radio group sets it, the
     * installment button sets "100", and a positive cash-on-delivery check in onNetDataBack sets
     * "0".
     */
    private String payid = "60";
    /**
     * Delivery-time text sent as the deliver parameter on submit; the delivery radio group
     * replaces it with the text of the chosen option.
     */
    private String sendmethod = "送货时间不限";
    /**
     * Installment popup, created on the first successful installment response and reused
     * afterwards.
     */
    private FqPopup fqPopup;
    /**
     * Installment count sent as fq on submit and passed to the popup; it starts at 1 and changes
     * only through setChooseFq.
     */
    private int fqCount = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_orderdetail;
    }

    @Override
    protected void init() {
        // Sends a usage log entry through the shared handler before the screen is built.
        AppLogSendUtil.sendGdsLogInfo(addressHandler,this, "0", 12);
        initTitleBar(6, "确认订单");
        rvActAddressdetailGoods.setLayoutManager(new LinearLayoutManager(this));
        rvActAddressdetailGoods.addItemDecoration(new RecycleViewDivider(this, 5));
        rvActAddressdetailGoods.setHasFixedSize(true);
        // Nested scrolling is turned off so the goods list moves with the surrounding ScrollView
        // instead of scrolling on its own.
        rvActAddressdetailGoods.setNestedScrollingEnabled(false);
        orderDetailAdapter = new OrderDetailAdapter(R.layout.item_orderdetail, mDatas);
        rvActAddressdetailGoods.setAdapter(orderDetailAdapter);

        // Three buttons set payid directly. Cash on delivery does not set it here; it asks the
        // server for eligibility (type 5), and that response either sets payid to "0" or switches
        // the group back to the WeChat button.
        radiogroup_puymethod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_weixin:
                        payid = "60";
                        break;
                    case R.id.rb_zhifubao:
                        payid = "20";
                        break;
                    case R.id.rb_yiwangtong:
                        payid = "99";
                        break;
                    case R.id.rb_hdfk:
                        String url = "http://m.shop.example/d1/ajax/wap/getpay.jsp";
                        new NetDataUtil(OrderDetailsActivity.this).getNetData(true, true, 5, null, url, OrderDetailsActivity.this, addressHandler, "正在加载数据");
                        break;
                }
            }
        });

        // The delivery-time radio group only stores the text of the chosen option; that text is
        // read later, when the order is submitted.
        radiongroup_sendmethod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        sendmethod = "送货时间不限";
                        break;
                    case R.id.rb_2:
                        sendmethod = "周六及节假日送货";
                        break;
                    case R.id.rb_3:
                        sendmethod = "周一至周五工作日送货";
                        break;
                }
            }
        });

        // While the memo field is not focusable, a click makes it focusable, focuses it and
        // toggles the soft keyboard. Once it is focusable, further clicks do nothing here.
        edText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!edText.isFocusable()) {
                    edText.setFocusable(true);
                    edText.setFocusableInTouchMode(true);
                    edText.requestFocus();
                    edText.findFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInputFromWindow(edText.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        //清除选择的优惠券的id
        if (UseYouhuiQuanActivity.tickID != null) {
            // Resetting yhMoney to -1 makes onResume show the coupon row as unused.
            UseYouhuiQuanActivity.yhMoney = -1;
            UseYouhuiQuanActivity.tickID = null;
        }
        // Address and cart loading start first, then the payment hint texts are requested; the
        // responses are handled by type in onNetDataBack.
        initData();
        getPuyInfo();
    }

    /**
     * Requests the payment hint texts (type 6), whose response fills tv_puy_t1 to tv_puy_t5.
     */
    private void getPuyInfo() {
        String url = "http://m.shop.example/d1/appapi/app_searchkey.jsp?code=3964";
        new NetDataUtil(this).getNetData(true, true, 6, null, url, this, addressHandler, "正在加载数据");
    }

    /**
     * 加载数据
     */
    private void initData() {
        // LoginUtil calls login() once a login is available. Both the address list (type 0) and
        // the cart (type 2) are requested there, and each response is handled on its own in
        // onNetDataBack.
        new LoginUtil(new LoginUtil.LoginLisener() {
            @Override
            public void login() {
                String url = "https://m.shop.example/d1/appapi/app_addrs.jsp";
                new NetDataUtil(OrderDetailsActivity.this).getNetData(true, true, 0, null, url, OrderDetailsActivity.this, addressHandler, "正在加载数据");
                url = "http://m.shop.example/d1/ajax/wap/getflowcheckcart.jsp";
                new NetDataUtil(OrderDetailsActivity.this).getNetData(true, true, 2, null, url, OrderDetailsActivity.this, addressHandler, "正在加载数据");
            }
        }, this).login();
    }

    @Override
    protected void dealLeftClickState(int pageType) {
        // Besides the base handling, the back button removes this screen from YtActivityManager.
        super.dealLeftClickState(pageType);
        YtActivityManager.getInstance().popOneActivity(this);
    }

    /**
     * Handles the address row, the coupon row, the submit button and the installment button; the
     * payment and delivery radio groups are handled by the listeners set in init.
     */
    @OnClick({R.id.rl_act_addressdetail_address,R.id.rb_hbfq, R.id.rl_act_addressdetail_youhui, R.id.tv_act_addressdetail_confirmorder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_act_addressdetail_address:
                openActivity(this, AddressActivity.class);
                break;
            case R.id.rl_act_addressdetail_youhui:
                //优惠券
                openActivity(this, UseYouhuiQuanActivity.class);
                break;
            case R.id.tv_act_addressdetail_confirmorder:
                // Submission is blocked while add_id is null or "0", which is the value the price
                // requests substitute when no address has been resolved.
                if (add_id == null || "0".equals(add_id)) {
                    ToastUtil.showToast(this, "请设置收货人信息");
                    break;
                }
                // A missing coupon id or "-1" is sent as an empty ticketId.
                if (UseYouhuiQuanActivity.tickID == null || UseYouhuiQuanActivity.tickID.equals("-1")) {
                    UseYouhuiQuanActivity.tickID = "";
                }
                // The order is submitted only when the address has a non-empty province or city.
                // For example, an address whose province and city are both "" is instead posted as
                // a sticky AddressEvent, and the editor opens with showPop set, so the user can
                // complete it.
                if ((default_add.getRprov() != null && !"".equals(default_add.getRprov()))
                        || (default_add.getRcity() != null && !"".equals(default_add.getRcity()))) {
                    //付款
                    String url = "https://m.shop.example/d1/ajax/flow/flowDone2016.jsp?addressId=" + add_id + "&ticketId=" + UseYouhuiQuanActivity.tickID + "&deliver=" + sendmethod + "" +
                            "&payId=" + payid + "&shiptype=0&userPrepay=0&from=kubolo_android&fq=" + fqCount + "&memo=" + encodeParam(edText.getText().toString());
                    // Only the memo is URL-encoded. The result arrives as type 4, which opens the
                    // payment screen on success.
                    new NetDataUtil(this).getNetData(false, false, 4, null, url, this, addressHandler, "提交订单");
                } else {
                    EventBus.getDefault().postSticky(new AddressEvent(default_add));
                    Intent intent = new Intent(this, EditorAddressActivity.class);
                    intent.putExtra("showPop", true);
                    startActivity(intent);
                }
                break;
            case R.id.rb_hbfq:
                // The installment button switches payment to "100" and fetches the installment
                // options (type 9), which are shown in FqPopup.
                payid="100";
                String fqurl="http://m.shop.example/d1/ajax/wap/fbfq.jsp";
                new NetDataUtil(this).getNetData(true, true, 9, null, fqurl, this, addressHandler, "正在加载数据");
                break;
        }
    }

    /**
     * Dispatches each NetDataUtil response by the type given when it was requested: 0 addresses, 1
     * coupons, 2 cart, 3 price quote, 4 submit result, 5 cash-on-delivery check, 6 payment hints,
     * 9 installment options.
     */
    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        final Gson gson = new Gson();
        switch (curGetRequestType) {
            case 0:
                /**获取收货地址**/
                AddrsBean addrsBean = gson.fromJson(result, AddrsBean.class);
                if (addrsBean != null && "1".equals(addrsBean.getStatus())) {
                    List<AddrsBean.AddresssBean> addresss = addrsBean.getAddresss();
                    // The loop keeps the last address flagged is_default == 1. For flags [0,1,0]
                    // the second address is chosen; for [0,0] none is, and the fallback below
                    // takes the last address in the list.
                    for (AddrsBean.AddresssBean addinfo : addresss != null ? addresss : new ArrayList<AddrsBean.AddresssBean>()) {
                        if (addinfo.getIs_default() == 1) {
                            default_add = addinfo;
                        }
                    }
                    if (default_add != null) {
                        setAddressInfo();
                    } else if (addresss != null && !addresss.isEmpty()) {
                        default_add = addresss.get(addresss.size() - 1);
                        setAddressInfo();
                    } else {
                        // With no addresses at all, the editor screen is opened so the user can
                        // create one.
                        openActivity(this, EditorAddressActivity.class);
                    }

                    // Coupons and the price quote are requested only from here, so they wait for a
                    // successful address response and can use the add_id set by setAddressInfo.
                    getTKTInfo();
                }
                break;
            case 1:
                /**获取优惠券**/
                TickBean tickBean = gson.fromJson(result, TickBean.class);
                if ("1".equals(tickBean.getStatus())) {
                    final List<TickBean.TicketsBean> tickets = tickBean.getTickets();
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // The coupon count is shown in tvYhqNumber and the row is made
                            // visible; an empty list or a non-success status shows "暂无可用" instead.
                            if (tickets.size() > 0) {
                                yhqCanUse.setVisibility(View.VISIBLE);
                                tvYhqNumber.setText("" + tickets.size());
                            } else {
                                yhqStatus.setText("暂无可用");
                            }
                        }
                    });
                }else{
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            yhqStatus.setText("暂无可用");
                        }
                    });
                }
                break;
            case 2:
                /**获取商品信息**/
                OrderProductDetailBean orderProductDetailBean = gson.fromJson(result, OrderProductDetailBean.class);
                if ("1".equals(orderProductDetailBean.getStatus())) {
                    // The total arrives as a string and is parsed to a float, for example "120"
                    // becomes 120.0.
                    totle_money = Float.parseFloat(orderProductDetailBean.getAllmoney());
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            goodsPuyMoney.setText("￥" + totle_money);
                            // Totals above 88 get 5 off the amount due. For "120" the goods line
                            // shows ￥120.0 while the amount due and the total show 115.0. For "88"
                            // all three show 88.0.
                            if(totle_money>88){
                                totle_money=totle_money-5;
                                needPuyMoney.setText("" + totle_money);
                            }else{
                                needPuyMoney.setText("" + totle_money);
                            }

                            tvActAddressMoneyall.setText("" + totle_money);
                        }
                    });

                    List<OrderProductDetailBean.CartlistBean> goodsBeans = orderProductDetailBean.getCartlist();
                    final List<GoodsBean> newGoods = new ArrayList<>();
                    // Each cart row is copied into a GoodsBean with its title, price, count as
                    // text and image. The list is built off the view and appended to mDatas only
                    // inside the UI runnable.
                    for (OrderProductDetailBean.CartlistBean cartProBean : goodsBeans) {
                        GoodsBean goodsBean = new GoodsBean();
                        goodsBean.setGoodsName(cartProBean.getCart_title());
                        goodsBean.setPrivice(cartProBean.getCart_price());
                        goodsBean.setGoodsNum(cartProBean.getCart_gdscount() + "");
                        goodsBean.setImage(cartProBean.getCart_img());
                        newGoods.add(goodsBean);
                    }

                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            mDatas.addAll(newGoods);
                            orderDetailAdapter.notifyDataChangedAfterLoadMore(true);
                        }
                    });

                }
                break;
            case 3:
                // The server price quote overwrites the amount due and the total with its own
                // figures and fills the shipping fee. Whichever of this and the cart response is
                // handled later decides what those views show.
                final ChangePriceBean changePriceBean = gson.fromJson(result, ChangePriceBean.class);
                if (changePriceBean.isSuccess()) {
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            needPuyMoney.setText("￥" + changePriceBean.getTotal());
                            tvActAddressdetailYunfei.setText("￥" + changePriceBean.getShipFee());
                            tvActAddressMoneyall.setText("￥" + changePriceBean.getTotal());
                        }
                    });
                }
                break;
            case 4:
                final UseYHQCodeBean puyBean = gson.fromJson(result, UseYHQCodeBean.class);
                CommonUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the payment screen opens and this screen finishes; otherwise
                        // the server message is shown as a toast.
                        if (puyBean.isSuccess()) {
                            openActivity(OrderDetailsActivity.this, OrderPuyActivity.class);
                            finish();
                        } else {
                            ToastUtil.showToast(OrderDetailsActivity.this, puyBean.getMessage());
                        }
                    }
                });
                break;
            case 5:
                HDFKBean bfkBean = gson.fromJson(result, HDFKBean.class);
                // When cash on delivery is allowed, payid becomes "0". Otherwise a toast explains
                // the 88-yuan minimum and the WeChat button is checked, which makes the payment
                // listener set payid back to "60".
                if (bfkBean.isIfCanHF()) {
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            payid = "0";
                        }
                    });
                } else {
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(OrderDetailsActivity.this, "不满88元不支持货到付款!");
                            radiogroup_puymethod.check(R.id.rb_weixin);
                        }
                    });
                }
                break;
            case 6:
                final GGBean ggBean = gson.fromJson(result, GGBean.class);
                // The pay hints are views, so they change on the main thread.
                CommonUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ggBean.isSuccess()) {
                            List<GGBean.SearchkeysBean> ggBeans = ggBean.getSearchkeys();
                            // Each entry's seqview chooses the hint view: 1 to 5 map to tv_puy_t1
                            // to tv_puy_t5, and any other value is ignored. The view shows the
                            // gourl text unless it is null or "#", in which case it is hidden.
                            for (GGBean.SearchkeysBean sb : ggBeans) {
                                switch (sb.getSeqview()) {
                                    case 1:
                                        if (sb.getGourl() != null && !"#".equals(sb.getGourl())) {
                                            tv_puy_t1.setText(sb.getGourl());
                                            tv_puy_t1.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_puy_t1.setVisibility(View.GONE);
                                        }
                                        break;
                                    case 2:
                                        if (sb.getGourl() != null && !"#".equals(sb.getGourl())) {
                                            tv_puy_t2.setText(sb.getGourl());
                                            tv_puy_t2.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_puy_t2.setVisibility(View.GONE);
                                        }
                                        break;
                                    case 3:
                                        if (sb.getGourl() != null && !"#".equals(sb.getGourl())) {
                                            tv_puy_t3.setText(sb.getGourl());
                                            tv_puy_t3.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_puy_t3.setVisibility(View.GONE);
                                        }
                                        break;
                                    case 4:
                                        if (sb.getGourl() != null && !"#".equals(sb.getGourl())) {
                                            tv_puy_t4.setText(sb.getGourl());
                                            tv_puy_t4.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_puy_t4.setVisibility(View.GONE);
                                        }
                                        break;
                                    case 5:
                                        if (sb.getGourl() != null && !"#".equals(sb.getGourl())) {
                                            tv_puy_t5.setText(sb.getGourl());
                                            tv_puy_t5.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_puy_t5.setVisibility(View.GONE);
                                        }
                                        break;
                                }
                            }
                        }
                    }
                });
                break;
            case 9:
                try {
                    final JSONObject jb = new JSONObject(result);
                    Logger.d(result);
                    // Only a response whose status field equals 1 opens the popup; anything else
                    // shows the unavailable toast.
                    if (jb.has("status") && jb.getInt("status") == 1) {
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (fqPopup == null) {
                                    fqPopup = new FqPopup(OrderDetailsActivity.this);
                                }
                                // The popup gets the whole JSON response and the current fqCount,
                                // so the count chosen earlier is passed to it again.
                                fqPopup.showPopupWindow();
                                fqPopup.showData(jb,fqCount);
                            }
                        });
                    }else{
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(MYApplication.context, "花呗分期暂不可用");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Requests the coupon list (type 1) and a price quote (type 3) built from the current coupon
     * id, payid and add_id, with add_id defaulting to "0". Afterwards tickID is cleared to "", so
     * later quotes carry an empty coupon id until a coupon is picked again.
     */
    private void getTKTInfo() {
        CommonUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                String url = "http://m.shop.example/d1/ajax/wap/gettkt.jsp";
                new NetDataUtil(OrderDetailsActivity.this).getNetData(true, true, 1, null, url, OrderDetailsActivity.this, addressHandler, "正在加载数据");
                if (add_id == null) {
                    add_id = "0";
                }
                url = "http://m.shop.example/d1/ajax/flow/loadPrice.jsp?tktid=" + UseYouhuiQuanActivity.tickID + "&payid=" + payid + "&shiptype=0&IsUsePrepay=0&addId=" + add_id;
                new NetDataUtil(OrderDetailsActivity.this).getNetData(true, true, 3, null, url, OrderDetailsActivity.this, addressHandler, "正在加载数据");
                UseYouhuiQuanActivity.tickID = "";
            }
        });
    }

    /**
     * Shows the chosen address and records its id in add_id. When both province and city are null
     * or empty, both are set to "". A null area is set to "". The displayed address is province,
     * city, area and street joined with no separator.
     */
    private void setAddressInfo() {
        CommonUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                tvAddressdetailName.setText(default_add.getRname());
                tvAddressdetailPhone.setText(default_add.getRphone());

                if ((default_add.getRprov() == null || "".equals(default_add.getRprov()))
                        && (default_add.getRcity() == null || "".equals(default_add.getRcity()))) {
                    default_add.setRprov("");
                    default_add.setRcity("");
                }
                if (default_add.getRarea() == null) {
                    default_add.setRarea("");
                }
                tvAddressdetailAddress.setText(default_add.getRprov() + default_add.getRcity() + default_add.getRarea() + default_add.getRaddress());
                add_id = default_add.getRid();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared coupon state stops a coupon picked for this order from carrying over
        // to the next confirmation screen.
        UseYouhuiQuanActivity.tickID = null;
        UseYouhuiQuanActivity.yhMoney = -1;
    }

    /**
     * Runs on first display and on every return from another screen. It applies an address handed
     * back through Constants.addBean, shows the coupon discount, asks for a fresh price quote, and
     * reloads addresses when NewAddressActivity.isNeedLoadData is set.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The hand-back is used only once: the bean is cleared and the flag reset, so later
        // resumes keep the current address.
        if (AddressActivity.isGobackOrderDetail && Constants.addBean != null) {
            tvAddressdetailName.setText(Constants.addBean.getRname());
            tvAddressdetailPhone.setText(Constants.addBean.getRphone());
            if (Constants.addBean.getRprov() == null) {
                Constants.addBean.setRprov("");
            }
            if (Constants.addBean.getRcity() == null) {
                Constants.addBean.setRcity("");
            }
            if (Constants.addBean.getRarea() == null) {
                Constants.addBean.setRarea("");
            }
            tvAddressdetailAddress.setText(Constants.addBean.getRprov() + Constants.addBean.getRcity() + Constants.addBean.getRarea() + Constants.addBean.getRaddress());
            add_id = Constants.addBean.getRid();
            default_add = Constants.addBean;
            Constants.addBean = null;
            AddressActivity.isGobackOrderDetail = false;
        }

        // yhMoney is -1 when no coupon is chosen. Any other value is shown in red with a minus
        // sign, for example 10.0 shows as "-10.0".
        if (UseYouhuiQuanActivity.yhMoney != -1) {
            yhqStatus.setTextColor(Color.RED);
            yhqStatus.setText("-" + UseYouhuiQuanActivity.yhMoney);
        } else {
            yhqStatus.setText("暂未使用");
        }
        if (add_id == null) {
            add_id = "0";
        }
        // The quote is re-requested on every resume, so a coupon, address or payment change made
        // elsewhere updates the amounts through the type 3 response.
        String url = "http://m.shop.example/d1/ajax/flow/loadPrice.jsp?tktid=" + UseYouhuiQuanActivity.tickID + "&payid=" + payid + "&shiptype=0&IsUsePrepay=0&addId=" + add_id;
        new NetDataUtil(this).getNetData(true, true, 3, null, url, this, addressHandler, "正在加载数据");

        if (NewAddressActivity.isNeedLoadData) {
            // After a new address is created, the address list is fetched again through the same
            // login check; its response again triggers the coupon and price requests.
            new LoginUtil(new LoginUtil.LoginLisener() {
                @Override
                public void login() {
                    String url = "https://m.shop.example/d1/appapi/app_addrs.jsp";
                    new NetDataUtil(OrderDetailsActivity.this).getNetData(true, true, 0, null, url, OrderDetailsActivity.this, addressHandler, "正在加载数据");
                }
            }, this).login();
        }
    }

    /**
     * Stores the installment count that submit sends as fq and that the next popup display
     * receives.
     */
    public void setChooseFq(int fqStatus) {
        this.fqCount=fqStatus;
    }

    /**
     * URL-encodes a query value as UTF-8. Every Java platform must support UTF-8, so the checked
     * exception is only rethrown as an unchecked one.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
