/*
 * Confirms a buy-now order by loading the default delivery address, the coupon count, the goods
 * summary and pay hints through NetDataUtil, with every reply arriving in onNetDataBack under a
 * request code (0 address, 1 coupons, 2 goods, 3 price change, 4 order submission, 5
 * cash-on-delivery check, 6 pay hints). The radio groups set payid and sendmethod, and the confirm
 * button builds the submission request from add_id, the static coupon id in UseYouhuiQuanActivity,
 * sendmethod, payid and the memo. The code-4 reply is routed by payid to Alipay, WeChat or a web
 * pay page, and then the activity finishes. Static fields on UseYouhuiQuanActivity,
 * AddressActivity, NewAddressActivity and Constants carry coupon and address choices between
 * screens, and this activity reads and resets them.
 */
package com.cyvalio.kubolo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.adapter.OrderDetailAdapter;
import com.cyvalio.kubolo.aliapi.PayResult;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.bean.AddrsBean;
import com.cyvalio.kubolo.bean.ChangePriceBean;
import com.cyvalio.kubolo.bean.GGBean;
import com.cyvalio.kubolo.bean.GoodsBean;
import com.cyvalio.kubolo.bean.HDFKBean;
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
import com.cyvalio.kubolo.wxapi.Constants;
import com.cyvalio.kubolo.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/*确认订单的类*/
public class ComfirmOrderActivity extends BaseActivity implements NetDataUtil.NetDataCallback {
    /**
     * Coupon row; a click opens UseYouhuiQuanActivity in buy-now mode, and the chosen coupon comes
     * back through its static tickID and yhMoney.
     */
    @BindView(R.id.rl_act_addressdetail_youhui)
    RelativeLayout rlActAddressdetailYouhui;
    /**
     * Order total, set from totle_money in the goods reply and from getTotal in the price-change
     * reply.
     */
    @BindView(R.id.tv_act_address_moneyall)
    TextView tvActAddressMoneyall;
    /**
     * Address row; a click opens AddressActivity, whose choice returns through Constants.addBean
     * in onResume.
     */
    @BindView(R.id.rl_act_addressdetail_address)
    RelativeLayout rlActAddressdetailAddress;
    @BindView(R.id.tv_addressdetail_name)
    TextView tvAddressdetailName;
    @BindView(R.id.tv_addressdetail_phone)
    TextView tvAddressdetailPhone;
    @BindView(R.id.tv_addressdetail_address)
    TextView tvAddressdetailAddress;
    /**
     * Goods list backed by mDatas, which the goods reply clears and refills with exactly one item.
     */
    @BindView(R.id.rv_act_addressdetail_goods)
    RecyclerView rvActAddressdetailGoods;
    @BindView(R.id.tv_act_addressdetail_confirmorder)
    TextView tvActAddressdetailConfirmorder;
    @BindView(R.id.goods_puy_money)
    TextView goodsPuyMoney;
    @BindView(R.id.tv_act_addressdetail_yunfei)
    TextView tvActAddressdetailYunfei;
    /**
     * Payable amount, prefixed with the member-price label picked in the goods reply.
     */
    @BindView(R.id.need_puy_money)
    TextView needPuyMoney;
    /**
     * Payment choice; its listener turns the checked button into payid, and the cash-on-delivery
     * button first waits for the code-5 check.
     */
    @BindView(R.id.radiogroup_puymethod)
    RadioGroup radiogroup_puymethod;
    /**
     * Delivery-time choice; the listener stores the label text in sendmethod, which is sent as the
     * deliver parameter.
     */
    @BindView(R.id.radiongroup_sendmethod)
    RadioGroup radiongroup_sendmethod;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Price panel for ordinary goods, shown only when pro_isyf is false; ll_confrim_yfinfo is its
     * counterpart for prepay goods.
     */
    @BindView(R.id.ll_confrim_moneyinfo)
    LinearLayout ll_confrim_moneyinfo;
    /**
     * Agreement check mark, swapped by clicks on tv_yfinfo_info3 in step with agreeCheck.
     */
    @BindView(R.id.iv_yfinfo_check)
    ImageView iv_yfinfo_check;
    @BindView(R.id.tv_yhq_number)
    TextView tvYhqNumber;
    /**
     * Coupon count row, made visible only when the coupon reply lists at least one ticket.
     */
    @BindView(R.id.yhq_can_use)
    RelativeLayout yhqCanUse;
    /**
     * Coupon status text: the applied discount after a coupon is chosen, otherwise a "not used" or
     * "none available" label.
     */
    @BindView(R.id.yhq_status)
    TextView yhqStatus;
    @BindView(R.id.tv_yfinfo_jd1)
    TextView tv_yfinfo_jd1;
    @BindView(R.id.tv_yfinfo_jd2)
    TextView tv_yfinfo_jd2;
    @BindView(R.id.tv_yfinfo_info1)
    TextView tv_yfinfo_info1;
    @BindView(R.id.tv_yfinfo_info2)
    TextView tv_yfinfo_info2;
    @BindView(R.id.tv_yfinfo_info3)
    RelativeLayout tv_yfinfo_info3;
    @BindView(R.id.tv_yfinfo_timeinfo)
    TextView tv_yfinfo_timeinfo;

    /**
     * Prepay panel holding the two payment stages, the shipping fee and the time the balance
     * payment opens.
     */
    @BindView(R.id.ll_confrim_yfinfo)
    RelativeLayout ll_confrim_yfinfo;
    /**
     * Bank-card pay button, whose vertical margins are reset when the cash-on-delivery button is
     * hidden for prepay goods.
     */
    @BindView(R.id.rb_yiwangtong)
    RadioButton rb_yiwangtong;
    /**
     * Order memo, passed through Uri.encode before it is appended to the submission request.
     */
    @BindView(R.id.ed_text)
    EditText edText;
    /**
     * 预付款协议
     */
    @BindView(R.id.tv_yfinfo_url)
    TextView tv_yfinfo_url;
    /**
     * 货到付款
     */
    @BindView(R.id.rb_hdfk)
    RadioButton rb_hdfk;
    /**
     * tv_puy_t1 to tv_puy_t4 are pay hint lines filled from the code-6 reply by seqview 1 to 4.
     */
    @BindView(R.id.tv_puy_t1)
    TextView tv_puy_t1;
    @BindView(R.id.tv_puy_t2)
    TextView tv_puy_t2;
    @BindView(R.id.tv_puy_t3)
    TextView tv_puy_t3;
    @BindView(R.id.tv_puy_t4)
    TextView tv_puy_t4;
    /**
     * Adapter over mDatas; notifyDataChangedAfterLoadMore is called after the single goods item is
     * added.
     */
    private OrderDetailAdapter orderDetailAdapter;
    private List<GoodsBean> mDatas = new ArrayList<>();
    private String add_id; //收货地址ID
    /**
     * Created on the main thread and handed to every NetDataUtil request and to the entry log
     * call.
     */
    private Handler addressHandler = new Handler();
    /**
     * Starts as "60", the value the listener gives rb_weixin, so WeChat is assumed until another
     * button is checked; "0" is set only after a positive cash-on-delivery check, and in case 4 it
     * falls to the default wxpay branch.
     */
    private String payid = "60";
    /**
     * Filled from odrid by wxpay or alipay, then copied to Constants.ORDER_ID and passed to
     * WXPayEntryActivity after an Alipay result; zhpay never sets it.
     */
    private String order_id;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_confirmodr;
    }

    /**
     * Runs before onResume, so the first address, pay hint and goods requests leave together:
     * initData and getPuyInfo here, and getGdsinfo and getTKTInfo from onResume.
     */
    @Override
    protected void init() {
        //标记进入 -- states 12
        AppLogSendUtil.sendGdsLogInfo(addressHandler, this, "0", 12);
        initTitleBar(6, "确认订单");
        rvActAddressdetailGoods.setLayoutManager(new LinearLayoutManager(this));
        rvActAddressdetailGoods.addItemDecoration(new RecycleViewDivider(this, 5));
        // The list is laid out inside the outer ScrollView, so its own nested scrolling is turned
        // off and the page scrolls as one.
        rvActAddressdetailGoods.setHasFixedSize(true);
        rvActAddressdetailGoods.setNestedScrollingEnabled(false);
        orderDetailAdapter = new OrderDetailAdapter(R.layout.item_orderdetail, mDatas);
        rvActAddressdetailGoods.setAdapter(orderDetailAdapter);
        radiogroup_puymethod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
                    // payid is not changed here; the code-5 reply sets "0" or re-checks WeChat, so
                    // until that reply payid keeps its previous value.
                    case R.id.rb_hdfk:
                        //是否支持货到付款
                        String url = "http://m.shop.example/d1/ajax/wap/getpay.jsp";
                        new NetDataUtil(ComfirmOrderActivity.this).
                                getNetData(true, true, 5, null, url, ComfirmOrderActivity.this, addressHandler, "正在加载数据");
                        break;
                    default:
                        break;
                }
            }
        });
        // Each button maps to the exact text sent to the server; the default stays "送货时间不限" until
        // another choice is made.
        radiongroup_sendmethod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
                    default:
                        break;
                }
            }
        });
        // The first tap on a non-focusable memo box makes it focusable, takes focus and toggles
        // the soft keyboard; once the box is focusable, later taps skip this branch.
        edText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!edText.isFocusable()) {

                    edText.setFocusable(true); //设置输入框可聚集
                    edText.setFocusableInTouchMode(true);//设置触摸聚焦
                    edText.requestFocus(); //请求焦点
                    edText.findFocus(); //获取焦点
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInputFromWindow(edText.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        // Drops any coupon id left over from an earlier order so it is not sent as tktid; yhMoney
        // is reset only in onDestroy.
        if (UseYouhuiQuanActivity.tickID != null) {
            UseYouhuiQuanActivity.tickID = null;
        }
        initData();
        getPuyInfo();

    }


    /**
     * Requests the pay hint list under code 6; the reply fills tv_puy_t1 to tv_puy_t4.
     */
    private void getPuyInfo() {
        String urlsender = "http://m.shop.example/d1/appapi/app_searchkey.jsp?code=3964";
        new NetDataUtil(ComfirmOrderActivity.this).
                getNetData(true, true, 6, null, urlsender, ComfirmOrderActivity.this, addressHandler, "正在加载数据");

    }

    /**
     * Removes this activity from YtActivityManager's stack as well as running the base back
     * handling.
     */
    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        YtActivityManager.getInstance().popOneActivity(this);
    }

    /**
     * 获取默认收货地址
     */
    private void initData() {
        new LoginUtil(new LoginUtil.LoginLisener() {
            @Override
            public void login() {
                String url = "https://m.shop.example/d1/appapi/app_addrs.jsp";
                new NetDataUtil(ComfirmOrderActivity.this).
                        getNetData(true, true, 0, null, url, ComfirmOrderActivity.this, addressHandler, "正在加载数据");
            }
        }, this).login();
    }

    /**
     * 获取商品信息
     */
    private void getGdsinfo() {
        if (UseYouhuiQuanActivity.yhMoney != -1.0f) {
            String url = "http://m.shop.example/d1/appapi/app_buynowgdsinfo.jsp?tktid=" + UseYouhuiQuanActivity.tickID;
            new NetDataUtil(ComfirmOrderActivity.this).
                    getNetData(true, true, 2, null, url, ComfirmOrderActivity.this, addressHandler, "正在加载数据");
        } else {
            String url = "http://m.shop.example/d1/appapi/app_buynowgdsinfo.jsp";
            new NetDataUtil(ComfirmOrderActivity.this).
                    getNetData(true, true, 2, null, url, ComfirmOrderActivity.this, addressHandler, "正在加载数据");
        }

    }

    /**
     * Handles the address row, the coupon row, the confirm button, the agreement toggle and the
     * agreement link.
     */
    @OnClick({R.id.rl_act_addressdetail_address, R.id.rl_act_addressdetail_youhui, R.id.tv_act_addressdetail_confirmorder, R.id.tv_yfinfo_info3, R.id.tv_yfinfo_url})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_act_addressdetail_address:
                openActivity(this, AddressActivity.class);
                break;
            case R.id.rl_act_addressdetail_youhui:
                Intent itt = new Intent(this, UseYouhuiQuanActivity.class);
                itt.putExtra("buynow", true);
                startActivity(itt);
                break;
            case R.id.tv_act_addressdetail_confirmorder:
                // onResume turns a null add_id into "0", so both null and "0" mean no address has
                // been loaded or chosen.
                if (add_id != null && !"0".equals(add_id)) {
                    // When no coupon applies (id "-1", null, or yhMoney still -1.0f), tickID
                    // becomes "" so the request carries an empty tktid, for example
                    // "&tktid=&deliver=…".
                    if ("-1".equals(UseYouhuiQuanActivity.tickID) || UseYouhuiQuanActivity.tickID == null || UseYouhuiQuanActivity.yhMoney == -1.0f) {
                        UseYouhuiQuanActivity.tickID = "";
                    }
                    // An address with neither province nor city is sent to the editor as a sticky
                    // AddressEvent with showPop set, and the order is not submitted.
                    if ((default_add.getRprov() == null || "".equals(default_add.getRprov())) && (default_add.getRcity() == null || "".equals(default_add.getRcity()))) {
                       /*
                        此处跳转地址编辑界面
                        */
                        AddrsBean.AddresssBean addresss = default_add;
                        EventBus.getDefault().postSticky(new AddressEvent(addresss));
                        Intent intent = new Intent(this, EditorAddressActivity.class);
                        intent.putExtra("showPop", true);
                        startActivity(intent);

                    } else {
                        // agreeCheck starts true, so submission is blocked only after the user has
                        // toggled the agreement off.
                        if (!agreeCheck) {
                            ToastUtil.showToast(MYApplication.context, "请阅读协议并同意");
                            return;
                        }
                        // Only the memo passes through Uri.encode; add_id, tickID, sendmethod and
                        // payid are concatenated as they are.
                        String url = "https://m.shop.example/d1/appapi/app_buynowdown.jsp?addid=" + add_id + "&tktid="
                                + UseYouhuiQuanActivity.tickID + "&deliver=" + sendmethod + "&payid=" + payid
                                + "&shiptype=0&from=shop_android&memo=" + Uri.encode(edText.getText().toString());
                        // The reply comes back under code 4, where payid decides which payment
                        // path handles it.
                        new NetDataUtil(this).
                                getNetData(false, false, 4, null, url, this, addressHandler, "提交订单");
                    }

                } else {
                    ToastUtil.showToast(this, "请设置收货人信息");
                }

                break;

            case R.id.tv_yfinfo_info3:
                // agreeCheck flips on each tap while the image follows the view tag; the first tap
                // finds no tag, shows the unchecked image and stores true, matching agreeCheck
                // going from true to false.
                agreeCheck = !agreeCheck;
                Boolean isCheck = (Boolean) view.getTag(R.id.tv_yfinfo_info3);
                if (isCheck != null && isCheck == true) {
                    iv_yfinfo_check.setBackgroundResource(R.drawable.address_set_default);
                    view.setTag(R.id.tv_yfinfo_info3, !isCheck);
                } else {
                    iv_yfinfo_check.setBackgroundResource(R.drawable.address_set_default_no);
                    view.setTag(R.id.tv_yfinfo_info3, true);
                }
                break;
            case R.id.tv_yfinfo_url:
                // Opens the prepay agreement page in ZTActivity.
                Intent intent = new Intent(this, ZTActivity.class);
                intent.putExtra("url", "http://m.shop.example/d1/shop/shoptt.html?id=777&s=1");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Read by the confirm handler and flipped by the agreement toggle.
     */
    private boolean agreeCheck = true;
    /**
     * Default delivery text, matching the first delivery button.
     */
    private String sendmethod = "送货时间不限";
    /**
     * The address in use: the default one (or the last one) from the code-0 reply, or the one
     * picked in AddressActivity, taken in onResume.
     */
    private AddrsBean.AddresssBean default_add;

    /**
     * Dispatches each NetDataUtil reply by its request code; view changes are posted through
     * CommonUtil.runOnUIThread, and parse failures in cases 1, 3, 5 and 6 are not caught here.
     */
    @Override
    public void onNetDataBack(int curGetRequestType, final String result) {
        Gson gson = new Gson();
        switch (curGetRequestType) {
            case 0://地址

                // Only a status of "1" is used; any other reply leaves the address and the coupon
                // count untouched, because getTKTInfo is reached only inside this branch.
                AddrsBean addrsBean = gson.fromJson(result, AddrsBean.class);
                if (addrsBean != null && "1".equals(addrsBean.getStatus())) {
                    List<AddrsBean.AddresssBean> addresss = addrsBean.getAddresss();
                    if (addresss == null) addresss = new ArrayList<>();
                    // Every entry is scanned, so if several are flagged default, the last flagged
                    // one wins.
                    for (AddrsBean.AddresssBean addinfo : addresss) {
                        if (addinfo.getIs_default() == 1) {
                            default_add = addinfo;
                        }
                    }
                    //如果有默认收货地址则显示
                    if (default_add != null) {
                        setAddressInfo();

                    } else {
                        //没有取到默认地址，取列表中最后一个地址
                        if (addresss != null && !addresss.isEmpty()) {
                            default_add = addresss.get(addresss.size() - 1);
                            setAddressInfo();

                        } else {
                            //如果默认和最新都没有获取到则跳转到新增地址界面
                            openActivity(this, EditorAddressActivity.class);
                        }
                    }
                    // The coupon count is requested after each successful address reply, on top of
                    // the request made in onResume.
                    getTKTInfo();
                }
                break;

            case 1:
                TickBean tickBean = gson.fromJson(result, TickBean.class);
                // Any status other than "1" shows the "none available" label, just as an empty
                // ticket list does.
                if ("1".equals(tickBean.getStatus())) {
                    final List<TickBean.TicketsBean> tickets = tickBean.getTickets();
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tickets.size() > 0) {
                                yhqCanUse.setVisibility(View.VISIBLE);
                                tvYhqNumber.setText("" + tickets.size());
                            } else {
                                yhqStatus.setText("暂无可用");
                            }
                        }
                    });

                } else {
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            yhqStatus.setText("暂无可用");
                        }
                    });

                }
                break;
            case 2:
                //获取商品信息
                CommonUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // mDatas is cleared before parsing, so a failed or rejected reply leaves
                        // the list empty until the next goods reply.
                        mDatas.clear();
                        try {
                            JSONObject jb = new JSONObject(result);
                            if (jb.getInt("status") == 1) {
                                GoodsBean goodsBean = new GoodsBean();
                                goodsBean.setGoodsName(jb.getString("pro_gdsname"));
                                goodsBean.setPrivice(jb.getString("pro_gdsprice"));
                                goodsBean.setGoodsNum(jb.getString("pro_count"));
                                goodsBean.setImage(jb.getString("pro_img"));
                                mDatas.add(goodsBean);
                                orderDetailAdapter.notifyDataChangedAfterLoadMore(true);
                                String totle_money;


                                // Prepay goods show the staged payment panel and hide cash on
                                // delivery; their total comes from pro_hypay.
                                if (jb.getBoolean("pro_isyf")) {
                                    totle_money = jb.get("pro_hypay").toString();
                                    ll_confrim_yfinfo.setVisibility(View.VISIBLE);
                                    ll_confrim_moneyinfo.setVisibility(View.GONE);
                                    rb_hdfk.setVisibility(View.GONE);
                                    ((RadioGroup.LayoutParams) rb_yiwangtong.getLayoutParams()).setMargins(0, MYApplication.context.getResources().getDimensionPixelSize(R.dimen.x20), 0, MYApplication.context.getResources().getDimensionPixelSize(R.dimen.x20));

                                    tv_yfinfo_jd1.setText("阶段1: 定金" + "  ¥" + jb.getString("pro_prepay") + "（可抵" + jb.getString("pro_preuse") + "元）");
                                    tv_yfinfo_jd2.setText("阶段2: 商品尾款" + "  ¥" + jb.getString("pro_prepayment"));
                                    tv_yfinfo_info1.setText("            运    费" + "  ¥" + jb.getString("pro_shipfee") + "元（满88元包邮）");
                                    tv_yfinfo_info2.setText("            尾款总计" + "  ¥" + jb.getString("pro_totle"));
                                    tv_yfinfo_info2.setTextColor(Color.parseColor("#333333"));
                                    tv_yfinfo_timeinfo.setText(jb.getString("pro_prestart") + "开始支付尾款");
                                } else {
                                    goodsPuyMoney.setText("¥" + jb.getString("pro_gdsprice"));
                                    tvActAddressdetailYunfei.setText("¥" + jb.getString("pro_shipfee"));
                                    // Price priority is pro_tpvip, then pro_vip, then pro_hypay,
                                    // with JSONObject.opt returning null for an absent key; a
                                    // reply with pro_vip "88" and no pro_tpvip shows "VIP价 ¥88"
                                    // and a total of ¥88.
                                    if (jb.opt("pro_tpvip") != null) {
                                        totle_money = jb.get("pro_tpvip").toString();
                                        needPuyMoney.setText("白金会员价 ¥" + totle_money);
                                    } else if (jb.opt("pro_vip") != null) {
                                        totle_money = jb.get("pro_vip").toString();
                                        needPuyMoney.setText("VIP价 ¥" + jb.get("pro_vip").toString());
                                    } else {
                                        totle_money = jb.get("pro_hypay").toString();
                                        needPuyMoney.setText("¥" + jb.get("pro_hypay").toString());
                                    }
                                    ll_confrim_moneyinfo.setVisibility(View.VISIBLE);
                                    ll_confrim_yfinfo.setVisibility(View.GONE);

                                }
                                tvActAddressMoneyall.setText("¥" + totle_money);
                            } else {
                                // A status other than 1 closes the confirm screen.
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;
            case 3://价格变化
                Logger.d("价格变化" + result);
                final ChangePriceBean changePriceBean = gson.fromJson(result, ChangePriceBean.class);
                // Only a successful price-change reply updates the payable amount, the shipping
                // fee and the total.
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
            // payid is read when the reply arrives, not when the button was pressed; the activity
            // finishes right after dispatch, while the Alipay thread and mHandler finish the flow
            // later.
            case 4:
                CommonUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(result);
                        switch (payid) {
                            case "20":
                                alipay(result);
                                break;
                            case "60":
                                wxpay(result);
                                break;
                            case "99":
                                zhpay(result);
                                break;

                            default:
                                wxpay(result);
                                break;
                        }
                        Constants.ORDER_ID = order_id;
                        finish();

                    }
                });

                break;
            case 5:
                // A positive check switches payid to "0"; a negative one shows a toast and checks
                // WeChat, which runs the pay listener again and sets payid back to "60".
                HDFKBean hdfkBean = gson.fromJson(result, HDFKBean.class);
                if (hdfkBean.isIfCanHF()) {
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
                            ToastUtil.showToast(ComfirmOrderActivity.this, "不满88元不支持货到付款!");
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
                            List<GGBean.SearchkeysBean> searchkeys = ggBean.getSearchkeys();
                            // Entries with seqview 1 to 4 fill the matching hint line, a null or
                            // "#" gourl hides that line, and other seqview values are ignored.
                            for (GGBean.SearchkeysBean sb : searchkeys) {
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
                                }
                            }

                        }
                    }
                });
                break;
            default:
                break;

        }
    }


    /**
     * The whole submission reply is passed as the url extra, with the zhpay flag telling
     * ZTActivity to treat it as a pay page.
     */
    private void gotoYWTPay(String data) {
        Intent intent = new Intent(this, ZTActivity.class);
        intent.putExtra("url", data);
        intent.putExtra("zhpay", true);
        startActivity(intent);
    }

    /**
     * The reply goes to the pay page in every case except a failed result that carries a message;
     * that case shows the message and finishes instead, and a parse failure also opens the page.
     */
    private void zhpay(String result) {
        try {
            Gson gson = new Gson();
            final UseYHQCodeBean json = gson.fromJson(result, UseYHQCodeBean.class);
            if (json == null || json.isSuccess()) {
                gotoYWTPay(result);
            } else {
                if (json.getMessage() != null) {
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(MYApplication.context, json.getMessage());
                            finish();
                        }
                    });


                } else {
                    //中间支付逻辑
                    gotoYWTPay(result);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            gotoYWTPay(result);
        }

    }


    /**
     * A reply without retcode is treated as a WeChat prepay payload, and its fields fill a PayReq
     * sent through MYApplication.api; a reply with retcode only logs retmsg.
     */
    private void wxpay(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (null != json && !json.has("retcode")) {

                order_id = json.getString("odrid");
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
                MYApplication.api.sendReq(req);

            } else {
                Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));

            }
        } catch (Exception e) {
            e.printStackTrace();
            // With payid "0" (cash on delivery), a reply without the WeChat fields makes getString
            // throw, and the failure toast is suppressed for that case.
            if (!"0".equals(payid)) {
                ToastUtil.showToast(MYApplication.context, "支付失败");
            }
        }

    }

    /**
     * The what value the Alipay thread uses on its result message; mHandler acts only on this
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * PayTask.pay does not return until the Alipay flow ends, so it runs on a new thread and posts
     * its result string to mHandler; a reply missing data or odrid shows the failure toast.
     */
    private void alipay(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            final String odrinfo = jsonObject.getString("data");
            order_id = jsonObject.getString("odrid");
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(ComfirmOrderActivity.this);
                    String res = alipay.pay(odrinfo, true);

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
            ToastUtil.showToast(MYApplication.context, "支付失败");
        }

    }

    /**
     * Built on the main thread when the activity is created, so startActivity runs there; every
     * Alipay result opens WXPayEntryActivity with ispay and the order id, and the parsed result
     * status is not passed on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    payResult.getResultStatus();
                    Intent intent = new Intent(ComfirmOrderActivity.this, WXPayEntryActivity.class);
                    intent.putExtra("ispay", true);
                    intent.putExtra("order_id", order_id);
                    startActivity(intent);
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * 获取优惠券
     */
    private void getTKTInfo() {
        CommonUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                String url = "http://m.shop.example/d1/ajax/wap/gettkt.jsp?buynow=1";
                new NetDataUtil(ComfirmOrderActivity.this).
                        getNetData(true, true, 1, null, url, ComfirmOrderActivity.this, addressHandler, "正在加载数据");
            }
        });
    }

    /**
     * 设置地址信息
     */
    private void setAddressInfo() {
        CommonUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                tvAddressdetailName.setText(default_add.getRname());
                tvAddressdetailPhone.setText(default_add.getRphone());
                if ((default_add.getRprov() == null || "".equals(default_add.getRprov())) && (default_add.getRcity() == null || "".equals(default_add.getRcity()))) {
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

    /**
     * Resets the static coupon choice to its no-coupon values (tickID null, yhMoney -1.0f), so the
     * next confirm screen starts without a coupon.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 重置所选优惠券
        UseYouhuiQuanActivity.tickID = null;
        UseYouhuiQuanActivity.yhMoney = -1.0f;
    }

    /**
     * Runs on first start and after each return from the address or coupon screens, and takes any
     * new choice from the shared static fields.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A pick from AddressActivity is consumed once: it replaces default_add and add_id, then
        // Constants.addBean and the return flag are cleared.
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

        // Shows the chosen coupon's discount in red, for example "-10.0" when yhMoney is 10.0f.
        if (UseYouhuiQuanActivity.yhMoney != -1.0f) {
            yhqStatus.setTextColor(Color.RED);
            yhqStatus.setText("-" + UseYouhuiQuanActivity.yhMoney);
        } else {
            yhqStatus.setText("暂未使用");
        }
        if (add_id == null) {
            add_id = "0";
        }

        // The goods are requested again on every resume, so a coupon chosen on the coupon screen
        // changes the tktid sent and the prices shown.
        getGdsinfo();
        //  添加或编辑地址返回之后刷新地址
        if (NewAddressActivity.isNeedLoadData) {
            new LoginUtil(new LoginUtil.LoginLisener() {
                @Override
                public void login() {
                    String url = "https://m.shop.example/d1/appapi/app_addrs.jsp";
                    new NetDataUtil(ComfirmOrderActivity.this).
                            getNetData(true, true, 0, null, url, ComfirmOrderActivity.this, addressHandler, "正在加载数据");
                }
            }, this).login();
        }
        getTKTInfo();
    }
}
