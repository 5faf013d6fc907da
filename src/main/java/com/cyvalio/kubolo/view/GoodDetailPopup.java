/*
 * Presents a product options popup: construction requests the goods details for pId, and the reply
 * fills in the image, the price, the SKU tags and a quantity of 1. The user sets the quantity and
 * picks a SKU (kept in skuid). The confirm button then either adds to the cart or, when buynow is
 * set, sends a buy-now request, both wrapped in LoginUtil. Every server reply arrives in
 * onNetDataBack, keyed by an integer request type, and is passed to a Handler or the UI thread
 * before any view is touched. A cart success with a fragment present refreshes that fragment's
 * products and opens the inner PopupWindows prompt.
 */
package com.cyvalio.kubolo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyvalio.kubolo.MainActivity;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.ComfirmOrderActivity;
import com.cyvalio.kubolo.activity.MyGoodsDetailsActivity;
import com.cyvalio.kubolo.adapter.TagAdapter;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.bean.GoodsDetailBean;
import com.cyvalio.kubolo.bean.NetParams;
import com.cyvalio.kubolo.bean.SuccessBean;
import com.cyvalio.kubolo.goodsdetail.GoodsDetailFragment;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.LoginUtil;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.ToastUtil;
import com.cyvalio.kubolo.view.flowtaglibrary.FlowTagLayout;
import com.cyvalio.kubolo.view.flowtaglibrary.OnTagSelectListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

public class GoodDetailPopup extends BasePopupWindow implements NetDataUtil.NetDataCallback, View.OnClickListener {
    private static final String Tag = "GoodDetailPopup";
    /**
     * Product id sent as "id" or "gdsid" on every request this popup makes.
     */
    private final String pId;
    private ImageView iv_pop_act_goodsdetail_icon;
    private TextView tv_pop_act_goodsdetail_price;
    private ImageView iv_pop_act_goodsdetail_del;
    private RelativeLayout rl_pop_act_goodsdetail_other;
    private FlowTagLayout kuanshi_flow_layout;
    private RelativeLayout rl_pop_act_goodsdetail_guige;
    private FlowTagLayout guige_flow_layout;
    private ImageView iv_pop_act_goodsdetail_jian;
    private ImageView iv_pop_act_goodsdetail_jia;
    private TextView tv_pop_act_goodsdetail_num;
    private RelativeLayout rl_act_goodsdetail_collect;
    private TagAdapter<String> mKuanshiAdapter;
    private TagAdapter<String> guigeAdapter;
    private RelativeLayout rl_act_goodsdtail_cart;
    private View popupView;
    /**
     * Rebuilt on each SKU tag selection from the selected tag names.
     */
    private StringBuilder sb;
    /**
     * Set to the first SKU's id when details load, then replaced on each tag selection; stays null
     * if the product has no SKUs, and is sent as-is in cart and buy-now requests.
     */
    private String skuid;
    /**
     * When non-null, a cart success refreshes its products and anchors PopupWindows to
     * fragment.view.
     */
    GoodsDetailFragment fragment;
    MyGoodsDetailsActivity mActivity;
    /**
     * Each Handler is created in a field initialiser, so it binds to the Looper of the thread that
     * constructs the popup; runnables posted to it run on that thread.
     */
    private Handler goodsDetailHandler = new Handler();
    private Handler successHandler = new Handler();
    private Handler loginHandler = new Handler();
    private Handler weixinLoginHandler = new Handler();
    private Handler qqLoginHandler = new Handler();
    /**
     * Scratch value holding the most recently parsed quantity from the count text.
     */
    private Integer integer;
    /**
     * Chooses what the confirm button does: true sends a buy-now request, false adds to the cart.
     */
    private boolean buynow;
    /**
     * Leaves fragment and mActivity null, so a cart success only dismisses the popup with no
     * follow-up prompt or product refresh.
     */
    public GoodDetailPopup(Activity context, String pId) {
        super(context);
        this.pId = pId;

        // Runs after pId is assigned because bindEvent ends by requesting details for pId.
        bindEvent();
    }

    //Fragment传上去
    public GoodDetailPopup(Activity context, String pId, GoodsDetailFragment fragment) {
        super(context);
        this.pId = pId;
        this.fragment = fragment;
        // The context must be a MyGoodsDetailsActivity because it is cast here; gotoConfirm and
        // the PopupWindows buttons use it.
        mActivity = (MyGoodsDetailsActivity) context;
        bindEvent();

    }

    public GoodDetailPopup(Activity context, String pId, GoodsDetailFragment fragment,boolean buynow) {
        super(context);
        this.pId = pId;
        this.fragment = fragment;
        mActivity = (MyGoodsDetailsActivity) context;
        this.buynow = buynow;
        bindEvent();

    }


    /**
     * Sends the details request as request type 0, so the reply is handled by case 0 of
     * onNetDataBack and lands on goodsDetailHandler.
     */
    private void initData(String pId) {
        ArrayList<NetParams> headers = new ArrayList<>();
        String url = "http://m.shop.example/d1/appapi/app_goods.jsp";
        headers.add(new NetParams("id", pId));
        new NetDataUtil(this).getNetData(true, true, 0, headers,
                url, mContext, goodsDetailHandler, "正在加载数据");
    }

    private void bindEvent() {
        // Views are looked up and listeners wired only when getPopupView has already inflated
        // popupView; initData below is called in either case.
        if (popupView != null) {
            iv_pop_act_goodsdetail_icon = (ImageView) popupView.findViewById(R.id.iv_pop_act_goodsdetail_icon);
            tv_pop_act_goodsdetail_price = (TextView) popupView.findViewById(R.id.tv_pop_act_goodsdetail_price);
            iv_pop_act_goodsdetail_del = (ImageView) popupView.findViewById(R.id.iv_pop_act_goodsdetail_del);
            iv_pop_act_goodsdetail_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            rl_pop_act_goodsdetail_other = (RelativeLayout) popupView.findViewById(R.id.rl_pop_act_goodsdetail_other);
            //颜色尺寸
            kuanshi_flow_layout = (FlowTagLayout) popupView.findViewById(R.id.kuanshi_flow_layout);
            rl_pop_act_goodsdetail_guige = (RelativeLayout) popupView.findViewById(R.id.rl_pop_act_goodsdetail_guige);
            guige_flow_layout = (FlowTagLayout) popupView.findViewById(R.id.guige_flow_layout);

            iv_pop_act_goodsdetail_jian = (ImageView) popupView.findViewById(R.id.iv_pop_act_goodsdetail_jian);
            iv_pop_act_goodsdetail_jian.setOnClickListener(this);
            iv_pop_act_goodsdetail_jia = (ImageView) popupView.findViewById(R.id.iv_pop_act_goodsdetail_jia);
            iv_pop_act_goodsdetail_jia.setOnClickListener(this);

            tv_pop_act_goodsdetail_num = (TextView) popupView.findViewById(R.id.tv_pop_act_goodsdetail_num);
            rl_act_goodsdetail_collect = (RelativeLayout) popupView.findViewById(R.id.rl_act_goodsdetail_collect);
            rl_act_goodsdetail_collect.setOnClickListener(this);
        }
        // The details request is issued even when the view lookups were skipped.
        initData(pId);
    }

    @Override
    protected Animation getShowAnimation() {
        // Returning null gives no show animation from this method.
        return null;
    }

    @Override
    protected View getClickToDismissView() {
        // Names the view whose tap dismisses the popup.
        return popupView.findViewById(R.id.rl_act_goodsdetail_pop);
    }

    @Override
    public View getPopupView() {
        // Inflates a new layout on every call and keeps it in popupView, which bindEvent and the
        // other overrides read.
        popupView = LayoutInflater.from(mContext).inflate(R.layout.pop_act_goodsdetail, null);
        return popupView;
    }

    @Override
    public View getAnimaView() {
        // The view inside the layout that the base class animates.
        return popupView.findViewById(R.id.popup_anima);
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        // A null or empty reply is dropped with no message; otherwise the integer passed when the
        // request was made selects the branch below.
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            switch (curGetRequestType) {
                case 0:
                    // Parsed on the calling thread, then handed to goodsDetailHandler so the view
                    // updates run on that handler's thread.
                    final GoodsDetailBean goodsDetailBean = gson.fromJson(result, GoodsDetailBean.class);
                    goodsDetailHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            dealGoodsDetailNetBack(goodsDetailBean);
                        }
                    });

                    break;
                //收藏的success
                case 1:

                    // Favorite result; shown as a toast by dealCollectSuccessNetBack.
                    final SuccessBean successBean = gson.fromJson(result, SuccessBean.class);

                    successHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            dealCollectSuccessNetBack(successBean);
                        }
                    });
                    break;
                //加入购物车的
                case 2:
                    // Add-to-cart result from the request sent in onClick with type 2.
                    final SuccessBean cartSuccessBean = gson.fromJson(result, SuccessBean.class);

                    successHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dealCartSuccessNetBack(cartSuccessBean);
                        }
                    });
                    break;
                //立即购买
                case 3:
                    // Buy-now reply: read as raw JSON on the UI thread. A status of 1 closes the
                    // popup and opens the order page; any other status toasts the server's msg,
                    // and a parse error is only printed.
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jb=new JSONObject(result);
                                if(jb.getInt("status")==1){
                                    dismiss();
                                        gotoConfirm();
                                }else{
                                    ToastUtil.showToast(MYApplication.context,jb.getString("msg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case 4:
                    // On success, repeats the add-to-cart call directly with OkHttpUtils, using
                    // the same URL and parameters as onClick.
                    Gson WeixinGson = new Gson();
                    final SuccessBean successBean2 = WeixinGson.fromJson(result, SuccessBean.class);
                    weixinLoginHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (successBean2.isSuccess()) {
                                String count = tv_pop_act_goodsdetail_num.getText().toString().trim();
                                // The "_" parameter carries the current time in milliseconds, so
                                // each request URL differs.
                                long currentTimeMillis = System.currentTimeMillis();
                                Logger.e(Tag, "--------------currentTimeMillis" + currentTimeMillis);
                                ArrayList<NetParams> headers = new ArrayList<>();
                                String url2 = "http://m.shop.example/d1/ajax/flow/InCartnew.jsp";
                                headers.add(new NetParams("gdsid", pId));
                                headers.add(new NetParams("count", count));
                                headers.add(new NetParams("skuId", skuid));
                                headers.add(new NetParams("_", currentTimeMillis + ""));
                                // The reply is handled in parseNetworkResponse: the body is read
                                // and parsed there, then dealCartSuccessNetBack is posted to
                                // successHandler. onResponse does nothing, and a failed call only
                                // shows a busy toast.
                                OkHttpUtils.get().url(url2).addParams("gdsid", pId).addParams("count", count).addParams("skuId", skuid).addParams("_", currentTimeMillis + "")
                                        .build()
                                        .execute(new Callback() {
                                            @Override
                                            public void onError(Call call, Exception e) {
                                                ToastUtil.showToast(mContext, "服务器忙");
                                            }

                                            @Override
                                            public void onResponse(Object response) {

                                            }

                                            @Override
                                            public Object parseNetworkResponse(Response response) throws Exception {
                                                String string = response.body().string();
                                                Gson gson = new Gson();
                                                final SuccessBean cartSuccessBean = gson.fromJson(string, SuccessBean.class);
                                                successHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dealCartSuccessNetBack(cartSuccessBean);
                                                    }
                                                });
                                                return string;
                                            }
                                        });
                            }
                        }
                    });
                    break;
                case 5:
                    Gson WeixinGson2 = new Gson();
                    // On success, sends the favorite request for pId directly; its reply is parsed
                    // and posted to dealCollectSuccessNetBack the same way as above.
                    final SuccessBean successBean3 = WeixinGson2.fromJson(result, SuccessBean.class);
                    weixinLoginHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (successBean3.isSuccess()) {
                                ArrayList<NetParams> headers = new ArrayList<>();
                                String url2 = "http://m.shop.example/d1/ajax/product/favoriteAdd.jsp";
                                headers.add(new NetParams("id", pId));
                                OkHttpUtils.get().url(url2).addParams("id", pId)
                                        .build()
                                        .execute(new Callback() {
                                            // Left empty, so a failed favorite request shows no
                                            // message.
                                            @Override
                                            public void onError(Call call, Exception e) {

                                            }

                                            @Override
                                            public void onResponse(Object response) {

                                            }

                                            @Override
                                            public Object parseNetworkResponse(Response response) throws Exception {
                                                String string = response.body().string();
                                                Gson gson = new Gson();
                                                final SuccessBean successBean = gson.fromJson(string, SuccessBean.class);
                                                successHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dealCollectSuccessNetBack(successBean);

                                                    }
                                                });
                                                return string;
                                            }
                                        });
                            }
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 跳转到下单页面
     */
    private void gotoConfirm() {
        // Opens the order confirmation screen from mActivity; reached only from the buy-now
        // branch.
        mActivity.startActivity(new Intent(mContext,ComfirmOrderActivity.class));
    }

    private void dealCartSuccessNetBack(SuccessBean cartSuccessBean) {
        // A null bean, for example from an unparsable reply, shows a busy toast; an unsuccessful
        // one shows the server's message.
        if (cartSuccessBean == null) {
            ToastUtil.showToast(mContext, "服务器忙");
        } else {
            boolean success = cartSuccessBean.isSuccess();
            if (success) {
                // Closes this popup first. With a fragment present, it then shows the go-to-cart
                // prompt and asks the fragment to reload its products.
                dismiss();
                if (fragment != null) {
                    new PopupWindows(fragment.getContext());
                    fragment.getProducts();
                }

            } else {
                ToastUtil.showToast(mContext, cartSuccessBean.getMessage());
            }
        }
    }


    /**
     * 处理收藏请求返回结果
     */
    private void dealCollectSuccessNetBack(SuccessBean successBean) {
        // Turns a favorite reply into one of three toasts: busy for null, success, or failure.
        if (successBean == null) {
            ToastUtil.showToast(mContext, "服务器忙");
        } else {
            boolean success = successBean.isSuccess();
            if (success) {
                ToastUtil.showToast(mContext, "收藏成功");
            } else {
                ToastUtil.showToast(mContext, "收藏失败");
            }
        }
    }

    /**
     * 数据返回时的处理
     *
     * @param goodsDetailBean
     */
    private void dealGoodsDetailNetBack(GoodsDetailBean goodsDetailBean) {
        // Fills the popup from the details reply. A null bean only toasts; otherwise the SKU tags,
        // the image, the price and a starting quantity of 1 are set.
        if (goodsDetailBean == null) {
            ToastUtil.showToast(mContext, "服务器忙");
        } else {
            final List<GoodsDetailBean.GdsskuBean> gdssku = goodsDetailBean.getGdssku();
            //1.规格
            if (gdssku.size() != 0) {
                // The first SKU is the default, so a request sent without touching the tags still
                // carries a skuid.
                skuid = gdssku.get(0).getSkuid();
                rl_pop_act_goodsdetail_guige.setVisibility(View.VISIBLE);
                guigeAdapter = new TagAdapter<>(mContext);
                List<String> guigeArrayList = new ArrayList<>();
                for (int i = 0; i < gdssku.size(); i++) {
                    guigeArrayList.add(gdssku.get(i).getSkuname());
                }
                // 单选模式
                guige_flow_layout.setTagCheckedMode(1);
                // The adapter is attached and the listener set before onlyAddAll supplies the
                // names.
                guige_flow_layout.setAdapter(guigeAdapter);
                guigeAdapter.getCount();
                guige_flow_layout.setOnTagSelectListener(new OnTagSelectListener() {
                    @Override
                    public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                        // Tag positions match gdssku positions because the names were added in the
                        // same order. For example, selecting tag 2 sets skuid to
                        // gdssku.get(2).getSkuid(). With several positions the last one wins. An
                        // empty selection only toasts, leaving skuid unchanged.
                        if (selectedList != null && selectedList.size() > 0) {
                            sb = new StringBuilder();
                            for (int i : selectedList) {
                                sb.append(parent.getAdapter().getItem(i));
                                skuid = gdssku.get(i).getSkuid();
                            }

                        } else {
                            ToastUtil.showToast(mContext, "请选择一种规格");
                        }
                    }
                });
                guigeAdapter.onlyAddAll(guigeArrayList);
            }

            //2.图片
            Glide.with(mContext).load(goodsDetailBean.getPimg()).into(iv_pop_act_goodsdetail_icon);
            //ismiaosha 是秒杀
            if (goodsDetailBean.isIsmiaosha()) {
                // A product with the isIsmiaosha flag shows getMsprice(); others show
                // getHyprice().
                tv_pop_act_goodsdetail_price.setText("" + goodsDetailBean.getMsprice());
            } else {
                tv_pop_act_goodsdetail_price.setText("" + goodsDetailBean.getHyprice());
            }
            // Resets the quantity to 1 each time details arrive; the +/- buttons parse this text.
            tv_pop_act_goodsdetail_num.setText("1");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_act_goodsdetail_collect:
                // The confirm button either sends the buy-now request or adds to the cart.
                if(buynow){
                    buynow();
                }else {
                    // The cart request is built inside the listener passed to LoginUtil, so it
                    // runs only when LoginUtil calls login().
                    new LoginUtil(new LoginUtil.LoginLisener() {
                        @Override
                        public void login() {
                            String count = tv_pop_act_goodsdetail_num.getText().toString().trim();
                            long currentTimeMillis = System.currentTimeMillis();
                            ArrayList<NetParams> headers = new ArrayList<>();
                            String url2 = "http://m.shop.example/d1/ajax/flow/InCartnew.jsp";
                            headers.add(new NetParams("gdsid", pId));
                            headers.add(new NetParams("count", count));
                            headers.add(new NetParams("skuId", skuid));
                            headers.add(new NetParams("_", currentTimeMillis + ""));
                            // Sent as request type 2, so the reply goes through case 2 and
                            // dealCartSuccessNetBack.
                            new NetDataUtil(GoodDetailPopup.this).getNetData(true, true, 2, headers,
                                    url2, mContext, successHandler, "正在加载数据");
                        }
                    }, mContext).login();
                }
                break;
            case R.id.iv_pop_act_goodsdetail_jian:
                Logger.e(Tag,"-----------------数量减1");
                // Decrement with a floor of 1: "3" becomes "2", while "1" stays "1".
                integer = Integer.valueOf(tv_pop_act_goodsdetail_num.getText().toString());
                if (integer > 1) {
                    tv_pop_act_goodsdetail_num.setText("" + (integer - 1));
                } else {
                    //提示数量要大于1
                    tv_pop_act_goodsdetail_num.setText("1");
                }

                break;
            case R.id.iv_pop_act_goodsdetail_jia:
                Logger.e(Tag,"-----------------数量加1");
                // Increment with no upper limit: "4" becomes "5".
                integer = Integer.valueOf(tv_pop_act_goodsdetail_num.getText().toString());
                tv_pop_act_goodsdetail_num.setText("" + (integer + 1));
                break;

        }
    }

    /**
     * Reads the quantity, then sends it with pId and skuid as request type 3, which case 3 of
     * onNetDataBack handles; runs only when LoginUtil calls login().
     */
    private void buynow() {
        new LoginUtil(new LoginUtil.LoginLisener() {
            @Override
            public void login() {
                String count = tv_pop_act_goodsdetail_num.getText().toString().trim();

                ArrayList<NetParams> headers = new ArrayList<>();
                String url2 = "http://m.shop.example/d1/appapi/app_buynow.jsp";
                headers.add(new NetParams("gdsid", pId));
                headers.add(new NetParams("count", count));
                headers.add(new NetParams("skuid", skuid));
                new NetDataUtil(GoodDetailPopup.this).getNetData(true, true, 3, headers,
                        url2, mContext, successHandler, "正在加载数据");
            }
        }, mContext).login();
    }

    /**
     * Full-screen prompt shown after a successful add-to-cart. Its anchor is fragment.view, so it
     * needs a non-null fragment, which dealCartSuccessNetBack checks.
     */
    class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext) {
            View view = View.inflate(mContext, R.layout.item_ok_cancle, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            RadioGroup group = (RadioGroup) view.findViewById(R.id.rg_yuanyin);
            TextView gotobuy = (TextView) view.findViewById(R.id.tv_gotobuy);
            TextView gotopuy = (TextView) view.findViewById(R.id.tv_gotopuy);

            // Dismisses the prompt and leaves the user on the current page.
            gotobuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            gotopuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches the main activity to its cart tab and closes the activity stack. If
                    // that throws, it sets MYApplication.isFromGoodsDetail, starts MainActivity
                    // from the fragment and closes the stack.
                    try {
                        dismiss();
                        mActivity.getMainActivity().switchNavigationFragment(R.id.rb_content_fragment_cart);

                        mActivity.finishAllActivity();
                    } catch (Exception e) {
                        dismiss();
                        MYApplication.isFromGoodsDetail = true;
                        Intent intent = new Intent(fragment.getContext(), MainActivity.class);
                        fragment.startActivity(intent);
                        mActivity.finishAllActivity();

                    }


                }
            });


            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable is set so that setOutsideTouchable can dismiss the window on
            // outside touches, which older PopupWindow versions require.
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            // Shown from the constructor, so creating an instance both builds and displays the
            // prompt.
            this.showAtLocation(fragment.view, Gravity.CENTER, 0, 0);
            this.update();
        }
    }
}
