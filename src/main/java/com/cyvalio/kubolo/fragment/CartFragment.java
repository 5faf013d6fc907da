/*
 * Runs the shopping cart screen. It loads the cart from the server, fills a product list and a
 * gift list, and lets the user change quantities, delete items, add gifts (with a variant picker
 * when the server asks for one) and open related screens. Each server call goes through
 * NetDataUtil with a request type: 0 load, 1 quantity update, 2 delete, 4 gift add, 5 title bar.
 * Every reply comes back in onNetDataBack, which switches on that type. Parsed cart data is kept
 * in cartBean, then showCartData and dealSuccessCartNetDataBack clear and refill the two lists the
 * adapters display. Successful updates, deletes and gift adds are followed by a reload through
 * getProducts, so the lists are rebuilt from the server's copy.
 */
package com.cyvalio.kubolo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.MessageActivity;
import com.cyvalio.kubolo.activity.MyGoodsDetailsActivity;
import com.cyvalio.kubolo.activity.OrderDetailsActivity;
import com.cyvalio.kubolo.activity.ZTActivity;
import com.cyvalio.kubolo.adapter.CartHasAdapter;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.bean.CartBean;
import com.cyvalio.kubolo.bean.CartShowBean;
import com.cyvalio.kubolo.bean.GoodsDetailBean;
import com.cyvalio.kubolo.bean.HideInfoBean;
import com.cyvalio.kubolo.bean.NetParams;
import com.cyvalio.kubolo.bean.UpdateCartBean;
import com.cyvalio.kubolo.bean.ZPBean;
import com.cyvalio.kubolo.bean.ZplistShowBean;
import com.cyvalio.kubolo.framework.BaseFragment;
import com.cyvalio.kubolo.utils.AppLogSendUtil;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.HtmlUtils;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.LoginUtil;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.SpUtil;
import com.cyvalio.kubolo.utils.ToastUtil;
import com.cyvalio.kubolo.view.ObservableScrollView;
import com.cyvalio.kubolo.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements NetDataCallback so that every NetDataUtil created with this fragment reports its
 * reply to onNetDataBack, tagged with the request type number passed when the call was made.
 */
public class CartFragment extends BaseFragment implements
        NetDataUtil.NetDataCallback {

    /**
     * Adapter for the product list, created in openCartFragment over listCartShow; putProToCart
     * calls notify on it, so it must exist before any cart data is shown.
     */
    private CartHasAdapter cartHasAdapter;

    /**
     * Handler created with the fragment and passed to every NetDataUtil call; showCartData also
     * posts the status "1" redraw through it.
     */
    private Handler successCartHandler = new Handler();

    /**
     * The views below are injected by ButterKnife from the inflated cart layout, so they are
     * usable only once that layout has been bound.
     */
    @BindView(R.id.rl_fragment_car_hasgoods)
    RelativeLayout rlFragmentCarHasgoods;
    @BindView(R.id.rl_fragment_car_hasgoods_title)
    RelativeLayout rlFragmentCarHasgoodsTitle;
    @BindView(R.id.rv_fragment_car_hasgoods)
    RecyclerView rvFragmentCarHasgoods;
    @BindView(R.id.rl_fragment_car_hasgoods_num)
    RelativeLayout rlFragmentCarHasgoodsNum;
    @BindView(R.id.tv_fragment_car_hasgoods_goodsnum)
    TextView tvFragmentCarHasgoodsGoodsnum;
    @BindView(R.id.tv_fragment_car_hasgoods_heji)
    TextView tvFragmentCarHasgoodsHeji;
    @BindView(R.id.tv_fragment_car_hasgoods_total)
    TextView tvFragmentCarHasgoodsTotal;
    @BindView(R.id.tv_fragment_car_hasgoods_together)
    TextView tvFragmentCarHasgoodsTogether;
    @BindView(R.id.tv_fragment_car_hasgoods_goodsheji)
    TextView tvFragmentCarHasgoodsGoodsheji;
    @BindView(R.id.btnSettle)
    TextView btnSettle;
    @BindView(R.id.tv_fragment_car_hasgoods_baoyouprice)
    TextView tvFragmentCarHasgoodsBaoyouprice;
    @BindView(R.id.tv_fragment_car_hasgoods_xiaoji)
    TextView tvFragmentCarHasgoodsXiaoji;
    @BindView(R.id.tv_fragment_car_hasgoods_gouwuman)
    TextView tvFragmentCarHasgoodsGouwuman;
    @BindView(R.id.tv_fragment_car_hasgoods_heji2)
    TextView tvFragmentCarHasgoodsHeji2;
    @BindView(R.id.tv_fragment_car_hasgoods_goshopping)
    TextView tvFragmentCarHasgoodsGoshopping;
    @BindView(R.id.rl_fragment_car_hasgoods_title2)
    RelativeLayout rlFragmentCarHasgoodsTitle2;
    @BindView(R.id.rv_fragment_car_hasgoods_exchange)
    RecyclerView rvFragmentCarHasgoodsExchange;
    @BindView(R.id.osv_fragment_car_hasgoods)
    ObservableScrollView osvFragmentCarHasgoods;
    @BindView(R.id.iv_fragment_car_hasgoods_message)
    ImageView ivFragmentCarHasgoodsMessage;
    @BindView(R.id.tv_vip)
    TextView tv_vip;
    /**
     * Holds the empty-cart layout: showCartData makes it visible and hides rlFragmentCarHasgoods
     * when the cart list is empty or the status is "0", and reverses this for status "1".
     */
    @BindView(R.id.rl_fragment_hasgoods_no)
    RelativeLayout rlActGoodsdetailLoading;
    /**
     * Top bar whose visibility is set by the HIDE_INFO reply; tv_title inside it opens the link
     * taken from that same reply.
     */
    @BindView(R.id.rl_hide_title)
    RelativeLayout rl_hide_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_rule)
    View viewRule;
    /**
     * Count read from a row just before a plus or minus click changes it; only the item click
     * handler uses it.
     */
    private int goodsNum;
    /**
     * Last parsed title-bar reply; onClick reads the link of its first search key when tv_title is
     * tapped.
     */
    private HideInfoBean hideInfoBean;

    /**
     * Picks the load path from the stored flag appGetWebFlowCartPro. When the flag is set, it is
     * cleared before getDHProduct runs, so only one load takes the cookie path; otherwise
     * getCartProduct runs. Example: flag true, then saved as false and a cookie request is sent;
     * the next call sends the plain request.
     */
    public void getProducts() {
        boolean appGetWebFlowCartPro = SpUtil.getInstance(getActivity()).getBoolean("appGetWebFlowCartPro", false);
        if (appGetWebFlowCartPro) {
            SpUtil.getInstance(getActivity()).saveBoolean("appGetWebFlowCartPro", false);
            getDHProduct();
        } else {
            getCartProduct();
        }
    }

    /**
     * 获取固顶栏按钮信息
     */
    private void getHideTitleInfo() {
        // Request type 5 routes the reply to the HIDE_INFO branch of onNetDataBack.
        String url = "http://m.mallsite.example/d1/appapi/app_searchkey.jsp?code=3962";
        new NetDataUtil(this).getNetData(true, true, 5,
                null, url, mContext, successCartHandler, "正在加载数据");
    }

    /**
     * Rows of the product list. CartHasAdapter holds this same list object, so the list is cleared
     * and refilled in place, never replaced.
     */
    private List<CartShowBean> listCartShow = new ArrayList<>();

    /**
     * Rows of the gift list, shared in the same way with zpAdapter; putZpToCart refills it in
     * place.
     */
    private List<ZplistShowBean> listZpllzplist = new ArrayList<>();

    /**
     * Latest parsed cart reply. The load paths write it, including the background thread in
     * getDHProduct, and showCartData reads it.
     */
    private CartBean cartBean;
    //赠品
    private BaseQuickAdapter zpAdapter = new BaseQuickAdapter<ZplistShowBean>(R.layout.item_hasgoods_goods_exchange,
            listZpllzplist) {
        // Binds one gift row: texts, the exchange button and its enabled state, the optional group
        // header and the image. A tap on the image opens the goods detail screen for the gift's
        // goods id.
        @Override
        protected void convert(BaseViewHolder baseViewHolder, final ZplistShowBean zplistShowBean) {
            baseViewHolder
                    .setText(R.id.tv_item_hasgoods_exchange_zpitemtitle, zplistShowBean.getZpitemtitle())
                    .setText(R.id.tv_item_hasgoods_exchange_zpitemtxt, zplistShowBean.getZpitemtxt())
                    .setText(R.id.tv_item_hasgoods_zpitemgiftvalue, zplistShowBean.getZpitemgiftvalue())
                    .setText(R.id.tv_item_hasgoods_exchange_marketprice, zplistShowBean.getZpitemsaleprice())
                    .setText(R.id.tv_item_hasgoods_exchange_exchangeprice, zplistShowBean.getZpitemdhprice())
                    .setOnClickListener(R.id.tv_item_hasgoods_exchange, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The gift id plus a trailing "_0" forms the gift-add request. The URL
                            // is kept in add_zp_url so that ZpSkuPopup can resend it with a chosen
                            // variant.
                            String url = "http://m.mallsite.example/d1/appapi/app_listGiftInCart.jsp?id=" + zplistShowBean.getZpitemid() + "_0";
                            add_zp_url = url;
                            // Request type 4 sends the reply to the ZP branch, which reloads,
                            // shows a message or opens the variant picker.
                            new NetDataUtil(CartFragment.this).getNetData(true, true, 4,
                                    null, url, mContext, successCartHandler, "正在加载数据");
                        }
                    })
                    .setOnClickListener(R.id.iv_item_hasgoods_exchange_icon, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), MyGoodsDetailsActivity.class);
                            intent.putExtra("pId", zplistShowBean.getZpitemgdsid());
                            startActivity(intent);
                        }
                    });
            // Flag 0 disables the exchange button and greys it; flag 1 enables it. Any other value
            // leaves the button as the recycled row last had it.
            if (zplistShowBean.getZpitemflag() == 0) {
                baseViewHolder.getView(R.id.tv_item_hasgoods_exchange).setEnabled(false);
                baseViewHolder.setBackgroundRes(R.id.tv_item_hasgoods_exchange, R.drawable.car_buy_button_no);
            } else if (1 == zplistShowBean.getZpitemflag()) {
                baseViewHolder.getView(R.id.tv_item_hasgoods_exchange).setEnabled(true);
                baseViewHolder.setBackgroundRes(R.id.tv_item_hasgoods_exchange, R.drawable.car_buy_button);
            }
            // Only the first gift of each group carries showHead (set in putZpToCart). That row
            // shows the group title with HTML stripped and a note: type 0 means one gift only, and
            // any other type allows several.
            if (zplistShowBean.isShowHead()) {
                baseViewHolder.getView(R.id.ll_head).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_head, HtmlUtils.clearHTML(zplistShowBean.getHead()));
                if (zplistShowBean.getType() == 0) {
                    baseViewHolder.setText(R.id.tv_type, "(如下赠品限购一件)");
                } else {
                    baseViewHolder.setText(R.id.tv_type, "(如下赠品可选择多件)");
                }
            } else {
                baseViewHolder.getView(R.id.ll_head).setVisibility(View.GONE);
            }
            // Loads the gift image with Glide into the row's icon, with a cross-fade.
            Glide.with((Context) mContext)
                    .load(zplistShowBean.getZpitemimg())
                    .crossFade()
                    .into((ImageView) baseViewHolder.getView(R.id.iv_item_hasgoods_exchange_icon));
        }
    };
    /**
     * Root of the inflated layout; both popups use it as the anchor for showAtLocation.
     */
    private View view;
    /**
     * URL of the last gift-add request made from an exchange button; ZpSkuPopup appends the
     * variant parameters to it.
     */
    private String add_zp_url;

    /**
     * 购物车商品
     */
    private void getCartProduct() {
        // Runs on the UI thread, where the adapters read these lists. Both lists are emptied
        // before the request is sent.
        CommonUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                listCartShow.clear();
                listZpllzplist.clear();
                List<NetParams> params = new ArrayList<>();
                String url = "http://m.mallsite.example/d1/appapi/app_getflow.jsp";
                long currentTimeMillis = System.currentTimeMillis();
                // The "_" parameter carries the current time in milliseconds, so every load
                // request has a distinct query.
                params.add(new NetParams("_", "" + currentTimeMillis));
                // Request type 0 sends the reply to the GET_PRODUCT branch, which parses it into
                // cartBean.
                new NetDataUtil(CartFragment.this).getNetData(true, true, 0,
                        params, url, mContext, successCartHandler, "正在加载数据");
            }
        });

    }

    /**
     * 携带cookie获取购物车商品
     */
    private void getDHProduct() {
        // Uses a plain thread because OkHttp's execute() blocks until the reply arrives and cannot
        // run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                // Only the part of the stored cookie before the first ';' is sent. Example:
                // "sid=abc; path=/" sends "sid=abc", and an empty stored value sends an empty
                // header.
                String cookie = SpUtil.getInstance(getActivity()).getString("cookie", "").split(";")[0];
                Request request = new Request.Builder()
                        .addHeader("cookie", cookie)
                        .url("http://m.mallsite.example/d1/appapi/app_getflow.jsp")
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    String returnData = response.body().string();
                    Gson gson = new Gson();
                    Logger.d(returnData);
                    // Parsed on this background thread; showCartData then moves all view work to
                    // the UI thread.
                    cartBean = gson.fromJson(returnData, CartBean.class);
                    if (cartBean != null) {
                        showCartData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Network, read and parse errors all end here with a load-failed toast, and
                    // the lists stay as they were.
                    ToastUtil.showToast(mContext, "加载失败");
                }
            }
        }).start();
    }

    /**
     * Base update URL. dealNumUpdate appends a query for one call and then restores this value, so
     * queries never pile up.
     */
    private String update_url = "http://m.mallsite.example/d1/appapi/app_updateCart.jsp";
    /**
     * The new quantity minus one, set by dealNumUpdate; the UPDATE_CART branch compares it with
     * the server's limit.
     */
    private int current_count;

    /**
     * 更新购物车商品数量
     */
    private void updateCart() {
        // Request type 1 sends the reply to the UPDATE_CART branch.
        new NetDataUtil(this).getNetData(true, true, 1,
                null, update_url, mContext, successCartHandler, "正在加载数据");
    }

    /**
     * Base delete URL, extended and restored by dealDelGoods in the same way as update_url.
     */
    private String del_url = "http://m.mallsite.example/d1/appapi/app_removeCart.jsp";

    /**
     * 删除数据
     */
    private void delPro() {
        // Request type 2 sends the reply to the DEL_PRO branch, which reloads without reading the
        // reply.
        new NetDataUtil(this).getNetData(true, true, 2,
                null, del_url, mContext, successCartHandler, "正在加载数据");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the application-wide flag that getLayout sets, so it is true only while this
        // screen is between creation and stop.
        MYApplication.isFromCartFragment = false;
    }

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Marks the cart screen as active in shared application state; onStop clears it.
        MYApplication.isFromCartFragment = true;

        view = inflater.inflate(R.layout.fragment_car_hasgoods, null);
        // Sends a log event with "0" and 6, the same call onChecked makes.
        AppLogSendUtil.sendGdsLogInfo(com.cyvalio.kubolo.application.MYApplication.mHandler, getContext(), "0", 6);
        return view;
    }

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {

        // Only sets up the two lists and their handlers; no data is requested here, because
        // loading starts from onResume.
        openCartFragment();

    }

    /**
     * 初始化购物车列表
     */
    private void openCartFragment() {

        // Both lists use a vertical layout with dividers. Nested scrolling is turned off on each,
        // so neither list scrolls on its own and both move with the surrounding layout.
        rvFragmentCarHasgoods.setLayoutManager(new LinearLayoutManager(mContext));
        rvFragmentCarHasgoods.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));
        rvFragmentCarHasgoods.setHasFixedSize(true);
        rvFragmentCarHasgoods.setNestedScrollingEnabled(false);
        //赠品列表
        rvFragmentCarHasgoodsExchange.setLayoutManager(new LinearLayoutManager(mContext));
        rvFragmentCarHasgoodsExchange.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));
        rvFragmentCarHasgoodsExchange.setHasFixedSize(true);
        rvFragmentCarHasgoodsExchange.setNestedScrollingEnabled(false);

        cartHasAdapter = new CartHasAdapter(R.layout.item_hasgoods_goods, listCartShow);

        rvFragmentCarHasgoods.setAdapter(cartHasAdapter);
        // One listener handles the clickable children of every product row, using the row position
        // the adapter reports.
        cartHasAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    // The icon and the description both open the goods detail screen with the
                    // goods id stored on the clicked view under tag_good_id.
                    case R.id.item_hasgoods_goods_icon:
                        String good_id = (String) view.getTag(R.id.tag_good_id);
                        Intent intent = new Intent(getActivity(), MyGoodsDetailsActivity.class);
                        intent.putExtra("pId", good_id);
                        startActivity(intent);
                        break;
                    case R.id.tv_item_hasgoods_goods_des:
                        String god = (String) view.getTag(R.id.tag_good_id);
                        Intent intt = new Intent(getActivity(), MyGoodsDetailsActivity.class);
                        intt.putExtra("pId", god);
                        startActivity(intt);
                        break;
                    // Minus lowers the count only when it is above 1, yet dealNumUpdate is still
                    // called. Example: count 3 sends 2, and count 1 stays 1 and sends 1. An empty
                    // list triggers a reload instead.
                    case R.id.iv_item_hasgoods_goods_jian:
                        if (listCartShow != null && !listCartShow.isEmpty() && listCartShow.get(position) != null) {
                            goodsNum = listCartShow.get(position).getCart_gdscount();
                            if (Integer.valueOf(goodsNum) > 1) {
                                listCartShow.get(position).setCart_gdscount(goodsNum - 1);
                            }
                            dealNumUpdate(position);
                        } else {
                            getCartProduct();
                        }
                        break;
                    // Plus raises any count of 1 or more; for example 3 becomes 4, and
                    // dealNumUpdate sends 4. An empty list triggers a reload.
                    case R.id.iv_item_hasgoods_goods_jia:
                        if (listCartShow != null && !listCartShow.isEmpty() && listCartShow.get(position) != null) {
                            goodsNum = listCartShow.get(position).getCart_gdscount();
                            if (Integer.valueOf(goodsNum) >= 1) {
                                listCartShow.get(position).setCart_gdscount(goodsNum + 1);
                            }
                            dealNumUpdate(position);
                        } else {
                            getCartProduct();
                        }
                        break;
                    // Delete asks for confirmation first; the popup keeps this position and passes
                    // it to dealDelGoods.
                    case R.id.tv_item_hasgoods_del:
                        new PopupWindows(getContext(), position);
                        break;
                }
            }
        });
        rvFragmentCarHasgoodsExchange.setAdapter(zpAdapter);
    }

    /**
     * ButterKnife binds these five ids to this method; the two message ids both open
     * MessageActivity.
     */
    @OnClick({R.id.iv_fragment_car_hasgoods_message, R.id.btnSettle,
            R.id.iv_message, R.id.tv_fragment_car_hasgoods_goshopping,
            R.id.tv_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fragment_car_hasgoods_message:
                openActivity(MessageActivity.class);
                break;
            case R.id.tv_title:
                // Opens ZTActivity with the link of the first search key from the last title-bar
                // reply.
                Intent intent = new Intent(getActivity(), ZTActivity.class);
                intent.putExtra("url", hideInfoBean.getSearchkeys().get(0).getGourl());
                startActivity(intent);
                break;
            case R.id.btnSettle:
                openActivity(OrderDetailsActivity.class);
                break;
            case R.id.iv_message:
                openActivity(MessageActivity.class);
                break;
            case R.id.tv_fragment_car_hasgoods_goshopping:
                // Sets the flag for arriving at home from the cart before switching the bottom
                // navigation to the home tab.
                MYApplication.isFromCartFragmentToHome = true;
                switchNavigationFragment(R.id.rb_content_fragment_home);
                break;
        }
    }

    /**
     * Request type numbers; they match the literal ints passed to NetDataUtil by the request
     * methods.
     */
    private final static int GET_PRODUCT = 0;
    private final static int UPDATE_CART = 1;
    private final static int DEL_PRO = 2;
    private final static int ZP = 4;
    private final static int HIDE_INFO = 5;

    @Override
    public void onNetDataBack(int curGetRequestType, final String result) {
        Gson gson = new Gson();
        switch (curGetRequestType) {
            case GET_PRODUCT:
                Logger.d(result);
                // The load reply becomes cartBean; a null parse result leaves the screen
                // unchanged.
                cartBean = gson.fromJson(result, CartBean.class);
                if (cartBean != null) {
                    showCartData();
                }
                break;
            case UPDATE_CART:
                // Any exception while parsing or reading the update reply is printed and dropped,
                // with no reload and no message.
                try {
                    Gson gs = new Gson();
                    final UpdateCartBean updateCartBean = gs.fromJson(result, UpdateCartBean.class);
                    int code = updateCartBean.getError();
                    if (code == 0) {
                        final UpdateCartBean.ContentBean ct = updateCartBean.getContent();
                        // Error 0 with a server number no greater than current_count shows a
                        // purchase-limit toast instead of reloading. Example: 3 becomes 4 with
                        // plus, so current_count is 3; a reply number of 3 gives 3 >= 3, and the
                        // toast says the limit is 3. A reply number of 5 reloads the cart.
                        if (current_count >= ct.getGoods_number()) {
                            CommonUtil.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(mContext, "该商品限购" + ct.getGoods_number() + "件");
                                }
                            });
                        } else {
                            getProducts();
                        }
                    } else if (code == 1) {
                        getProducts();
                    } else {
                        // Any other error code shows the message from the reply.
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                String message = updateCartBean.getMessage();
                                ToastUtil.showToast(mContext, message);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DEL_PRO:
                // Any delete reply reloads the cart; the reply is not parsed.
                getProducts();
                break;
            case ZP:
                // A null parse result ends this branch without any action.
                final ZPBean zpBean = gson.fromJson(result, ZPBean.class);
                if (zpBean == null) {
                    break;
                }
                // Code 0 reloads the cart, code 1 shows the server message, and code 3 opens the
                // variant picker; other codes do nothing.
                switch (zpBean.getCode()) {
                    case 0:
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {

                                getProducts();
                            }
                        });
                        break;
                    case 1:
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(getContext(), zpBean.getMessage());
                            }
                        });
                        break;
                    case 3:
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // The message has its "规格:" label removed, then is split on '#',
                                // and each part is split at its first '_' into id and name.
                                // Example: "规格:11_Red#12_Dark_Blue" gives 11/Red and 12/Dark_Blue.
                                // Parts with no '_' are skipped.
                                String[] split = zpBean.getMessage().replace("规格:", "").split("#");
                                List<GoodsDetailBean.GdsskuBean> gdssku = new ArrayList<>();
                                for (String value : split) {
                                    String[] parts = value.split("_", 2);
                                    if (parts.length < 2) {
                                        continue;
                                    }
                                    String skuid = parts[0];
                                    String skuname = parts[1];
                                    GoodsDetailBean.GdsskuBean gdsskuBean = new GoodsDetailBean.GdsskuBean();
                                    gdsskuBean.setSkuid(skuid);
                                    gdsskuBean.setSkuname(skuname);
                                    gdssku.add(gdsskuBean);
                                }

                                // The popup shows itself from its constructor, so creating it is
                                // enough.
                                new ZpSkuPopup(getActivity(), gdssku);
                            }
                        });
                        break;
                }

                break;
            case HIDE_INFO:
                // The reply is stored before the success check. A reply with success false leaves
                // the bar as it was, while tv_title clicks still read this new object.
                hideInfoBean = gson.fromJson(result, HideInfoBean.class);
                if (hideInfoBean == null) {
                    break;
                }
                boolean success = hideInfoBean.isSuccess();
                if (success) {
                    List<HideInfoBean.SearchkeysBean> searchkeys = hideInfoBean.getSearchkeys();
                    if (searchkeys != null && !searchkeys.isEmpty()) {
                        HideInfoBean.SearchkeysBean searchkeysBean = searchkeys.get(0);
                        // Only seqview 1 shows the bar, with the first key's detail text; any
                        // other value, or an empty key list, hides it.
                        if (searchkeysBean.getSeqview() == 1) {
                            CommonUtil.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    rl_hide_title.setVisibility(View.VISIBLE);
                                    tv_title.setText(hideInfoBean.getSearchkeys().get(0).getSplmst_detail());
                                }
                            });
                        } else {
                            CommonUtil.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    rl_hide_title.setVisibility(View.GONE);
                                }
                            });
                        }
                    } else {
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                rl_hide_title.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Decides which layout to show and can run off the UI thread, so every view change is moved
     * onto the UI thread or posted to the handler.
     */
    private void showCartData() {
        String status = cartBean.getStatus();
        List<CartBean.CartlistBean> cartlist = cartBean.getCartlist();
        // An empty or missing cart list shows the empty layout whatever the status is; status "0"
        // does the same.
        if (cartlist == null || cartlist.isEmpty()) {
            CommonUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    rlFragmentCarHasgoods.setVisibility(View.GONE);
                    rlActGoodsdetailLoading.setVisibility(View.VISIBLE);
                }
            });
        } else if ("0".equals(status)) {
            CommonUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    rlFragmentCarHasgoods.setVisibility(View.GONE);
                    rlActGoodsdetailLoading.setVisibility(View.VISIBLE);
                }
            });
        } else if ("1".equals(status)) {
            // Status "1" shows the cart and rebuilds both lists through the handler. Any other
            // status changes nothing on screen.
            successCartHandler.post(new Runnable() {
                @Override
                public void run() {
                    rlFragmentCarHasgoods.setVisibility(View.VISIBLE);
                    rlActGoodsdetailLoading.setVisibility(View.GONE);
                    dealSuccessCartNetDataBack(cartBean);
                }
            });
        }
    }

    /**
     * Clears both shared lists in place, then refills products first and gifts second; each refill
     * ends by notifying its own adapter.
     */
    private void dealSuccessCartNetDataBack(CartBean cartBean) {
        listCartShow.clear();
        listZpllzplist.clear();
        putProToCart(cartBean);
        putZpToCart(cartBean);
    }

    /**
     * Flattens gift groups into single rows: each group in zprckzplist in order, then one group
     * from zpallzplist. The first row of each group carries that group's header data.
     */
    private void putZpToCart(CartBean cartBean) {
        List<CartBean.ZpallzplistBean> zpallzplist = cartBean.getZpallzplist();
        List<CartBean.ZprckzplistBean> zprckzplist = cartBean.getZprckzplist();
        // Every group in zprckzplist is expanded, and each gift becomes one ZplistShowBean with
        // its description HTML stripped.
        if (zprckzplist != null && !zprckzplist.isEmpty()) {
            for (CartBean.ZprckzplistBean rackZPBean : zprckzplist) {
                CartBean.ZprckzplistBean zprckzplistBean = rackZPBean;
                List<CartBean.ZprckzplistBean.ZplistBeanX> zplist = zprckzplistBean.getZplist();
                for (int i = 0; i < zplist.size(); i++) {
                    CartBean.ZprckzplistBean.ZplistBeanX zplistBeanX = zplist.get(i);
                    String zpitemtitle = zplistBeanX.getZpitemtitle();
                    String zpitemtxt = zplistBeanX.getZpitemtxt();
                    String zpitemgiftvalue = zplistBeanX.getZpitemgiftvalue();
                    String zpitemgdsid = zplistBeanX.getZpitemgdsid();
                    String zpitemsaleprice = zplistBeanX.getZpitemsaleprice();
                    String zpitemdhprice = zplistBeanX.getZpitemdhprice();
                    String zpitemimg = zplistBeanX.getZpitemimg();
                    String zpitemid = zplistBeanX.getZpitemid();
                    ZplistShowBean zplistShowBean = new ZplistShowBean();
                    zplistShowBean.setZpitemid(zpitemid);
                    zplistShowBean.setZpitemtitle(zpitemtitle);
                    zplistShowBean.setZpitemtxt(HtmlUtils.clearHTML(zpitemtxt));
                    zplistShowBean.setZpitemgiftvalue(zpitemgiftvalue);
                    zplistShowBean.setZpitemgdsid(zpitemgdsid);
                    zplistShowBean.setZpitemsaleprice(zpitemsaleprice);
                    zplistShowBean.setZpitemdhprice(zpitemdhprice);
                    zplistShowBean.setZpitemimg(zpitemimg);
                    zplistShowBean.setZpitemflag(zplistBeanX.getZpitemflag());
                    // Index 0 in each group marks the header row, carrying the group's type and
                    // title, so a group of 3 gifts adds 1 header row and 2 plain rows.
                    if (i == 0) {
                        zplistShowBean.setShowHead(true);
                        zplistShowBean.setType(rackZPBean.getType());
                        zplistShowBean.setHead(rackZPBean.getItemlisttitle());
                    }
                    listZpllzplist.add(zplistShowBean);
                }
            }
        }
        // Only the first entry of zpallzplist is read, and its gifts are appended after all rack
        // gifts.
        if (zpallzplist != null && !zpallzplist.isEmpty()) {
            CartBean.ZpallzplistBean zpallzplistBean = zpallzplist.get(0);
            List<CartBean.ZpallzplistBean.ZplistBean> zplist = zpallzplistBean.getZplist();
            for (int i = 0; i < zplist.size(); i++) {
                CartBean.ZpallzplistBean.ZplistBean zplistBean = zplist.get(i);
                String zpitemtitle = zplistBean.getZpitemtitle();
                String zpitemtxt = zplistBean.getZpitemtxt();
                String zpitemgiftvalue = zplistBean.getZpitemgiftvalue();
                String zpitemgdsid = zplistBean.getZpitemgdsid();
                String zpitemsaleprice = zplistBean.getZpitemsaleprice();
                String zpitemdhprice = zplistBean.getZpitemdhprice();
                String zpitemimg = zplistBean.getZpitemimg();
                String zpitemid = zplistBean.getZpitemid();
                ZplistShowBean zplistShowBean = new ZplistShowBean();
                zplistShowBean.setZpitemid(zpitemid);
                zplistShowBean.setZpitemtitle(zpitemtitle);
                zplistShowBean.setZpitemtxt(HtmlUtils.clearHTML(zpitemtxt));
                zplistShowBean.setZpitemgiftvalue(zpitemgiftvalue);
                zplistShowBean.setZpitemgdsid(zpitemgdsid);
                zplistShowBean.setZpitemsaleprice(zpitemsaleprice);
                zplistShowBean.setZpitemdhprice(zpitemdhprice);
                zplistShowBean.setZpitemimg(zpitemimg);
                zplistShowBean.setZpitemflag(zplistBean.getZpitemflag());
                if (i == 0) {
                    zplistShowBean.setShowHead(true);
                    zplistShowBean.setType(zpallzplistBean.getType());
                    zplistShowBean.setHead(zpallzplistBean.getItemlisttitle());
                }
                listZpllzplist.add(zplistShowBean);
            }
        }

        // The gift list is visible when either source list has entries. Otherwise it is made
        // INVISIBLE, which still keeps its space in the layout.
        if ((zprckzplist != null && !zprckzplist.isEmpty()) || (zpallzplist != null && !zpallzplist.isEmpty())) {
            rvFragmentCarHasgoodsExchange.setVisibility(View.VISIBLE);
        } else {
            rvFragmentCarHasgoodsExchange.setVisibility(View.INVISIBLE);
        }

        // Notifies zpAdapter after the refill; the list already holds the new rows when this runs.
        zpAdapter.notifyDataChangedAfterLoadMore(true);
    }

    /**
     * Sets the price label, the totals and the product rows from the reply; it touches views, so
     * it must run on the UI thread.
     */
    private void putProToCart(CartBean cartBean) {

        boolean ptVip = cartBean.isPtVip();
        boolean vip = cartBean.isVip();
        // The label is chosen by tier: ptVip wins over vip, and neither flag gives the member
        // price label.
        if (ptVip) {
            tv_vip.setText("白金价");
        } else {
            if (vip) {
                tv_vip.setText("VIP价");
            } else {
                tv_vip.setText("会员价");
            }
        }
        // allmoney fills the overall total, while the shop total and count below come only from
        // the first cart entry.
        String allmoney = cartBean.getAllmoney();
        tvFragmentCarHasgoodsGoodsheji.setText(allmoney);
        List<CartBean.CartlistBean> cartlist = cartBean.getCartlist();
        // Only the first entry of cartlist is used. Its shopcartlist supplies every product row,
        // and later entries are not shown.
        if (cartlist != null && !cartlist.isEmpty()) {
            CartBean.CartlistBean cartlistBean = cartlist.get(0);
            String shopmoney = cartlistBean.getShopmoney();
            tvFragmentCarHasgoodsTotal.setText(shopmoney);
            int shopgdscount = cartlistBean.getShopgdscount();
            tvFragmentCarHasgoodsGoodsnum.setText(shopgdscount + "");
            List<CartBean.CartlistBean.ShopcartlistBean> shopcartlist = cartlistBean.getShopcartlist();

            for (int i = 0; i < shopcartlist.size(); i++) {
                CartBean.CartlistBean.ShopcartlistBean shopcartlistBean = shopcartlist.get(i);
                String cart_gdsid = shopcartlistBean.getCart_gdsid();
                String cart_price = shopcartlistBean.getCart_price();
                String cart_sku = shopcartlistBean.getCart_sku();
                int cart_gdscount = shopcartlistBean.getCart_gdscount();
                String cart_title = shopcartlistBean.getCart_title();
                String cart_id = shopcartlistBean.getCart_id();
                String cart_reckey = shopcartlistBean.getCart_reckey();
                String cart_img = shopcartlistBean.getCart_img();
                CartShowBean cartShowBean = new CartShowBean();
                cartShowBean.setCart_gdsid(cart_gdsid);
                cartShowBean.setCart_price(cart_price);
                cartShowBean.setCart_sku(cart_sku);
                cartShowBean.setCart_gdscount(cart_gdscount);
                cartShowBean.setCart_title(cart_title);
                cartShowBean.setCart_img(cart_img);
                cartShowBean.setCart_id(cart_id);
                cartShowBean.setCart_reckey(cart_reckey);
                // Each row copies the cart-wide VIP flags, so the adapter can pick the price label
                // per row.
                cartShowBean.setVip(cartBean.isVip());
                cartShowBean.setPtVip(cartBean.isPtVip());
                listCartShow.add(cartShowBean);
            }
        }

        // Notifies the product adapter once after all rows have been added.
        cartHasAdapter.notifyDataChangedAfterLoadMore(true);

    }

    /**
     * Full-screen picker for gift variants. A chosen variant is sent by appending its id to
     * add_zp_url and repeating the gift-add request.
     */
    public class ZpSkuPopup extends PopupWindow {
        /**
         * -1 means no row is selected; a tap on a row stores that row's position here.
         */
        private int lastSelectedIndex = -1;

        /**
         * Set in getView when the selected row is bound, so it is null until a row has been tapped
         * and redrawn.
         */
        String skuid;
        List<GoodsDetailBean.GdsskuBean> gdssku;

        public ZpSkuPopup(Context mContext, List<GoodsDetailBean.GdsskuBean> gdssku) {
            this.gdssku = gdssku;
            View view = View.inflate(mContext, R.layout.item_zplist, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));

            ListView listView = (ListView) view.findViewById(R.id.gg_list);
            TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            TextView tv_joinchar = (TextView) view.findViewById(R.id.tv_joinchar);
            tv_joinchar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm needs a selected variant. It appends type, skuId and count 1 to the
                    // last gift-add URL and resends it as type 4, whose reply comes back through
                    // the ZP branch.
                    if (skuid != null) {
                        String s = add_zp_url + "&type=1&skuId=" + skuid + "&count=1";
                        new NetDataUtil(CartFragment.this).getNetData(true, true, 4,
                                null, s, getContext(), successCartHandler, "正在加载数据");
                        dismiss();
                    } else {
                        ToastUtil.showToast(getContext(), "请选择规格");
                    }
                }
            });

            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tap only records the position; notifyDataSetChanged redraws the rows,
                    // and that redraw writes skuid.
                    lastSelectedIndex = position;
                    mAdapter.notifyDataSetChanged();
                }
            });


            // Fills the screen, takes focus and closes on outside touches; the background drawable
            // is what lets outside touches dismiss it.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // Shown centred over the fragment's root view, kept in view.
            showAtLocation(CartFragment.this.view, Gravity.CENTER, 0, 0);
            update();
        }

        /**
         * Lists variant names from gdssku; the count is 0 when the list is null.
         */
        BaseAdapter mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return gdssku != null ? gdssku.size() : 0;
            }

            @Override
            public Object getItem(int position) {
                return gdssku.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ZpViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.item_gg, null);
                    holder = new ZpViewHolder();
                    holder.textView = (TextView) convertView.findViewById(R.id.tv_skuname);
                    convertView.setTag(holder);
                } else {
                    holder = (ZpViewHolder) convertView.getTag();
                }
                GoodsDetailBean.GdsskuBean gdsskuBean = gdssku.get(position);
                String id = gdsskuBean.getSkuid();
                String skuname = gdsskuBean.getSkuname();
                holder.textView.setText(skuname);
                // The selected row gets the highlight background and its id becomes skuid; every
                // other row gets the plain background.
                if (position == lastSelectedIndex) {
                    holder.textView.setBackgroundResource(R.drawable.fragment_goods_detail_bg);
                    skuid = id;
                } else {
                    holder.textView.setBackgroundResource(R.drawable.shape_bg);
                }
                return convertView;
            }
        };

        /**
         * Caches the name view so a recycled row skips findViewById.
         */
        class ZpViewHolder {
            TextView textView;
        }
    }

    /**
     * Delete confirmation dialog for the product at the given position, styled as a full-screen
     * popup.
     */
    class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, final int postion) {
            View view = View.inflate(mContext, R.layout.item_ok_cancle, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            RadioGroup group = (RadioGroup) view.findViewById(R.id.rg_yuanyin);
            TextView gotobuy = (TextView) view.findViewById(R.id.tv_gotobuy);
            TextView gotopuy = (TextView) view.findViewById(R.id.tv_gotopuy);
            TextView tv_flag1 = (TextView) view.findViewById(R.id.tv_flag1);
            // Reuses a shared layout: the left button reads cancel, and the right one reads
            // confirm in orange.
            tv_flag1.setText("确定删除此商品");
            gotobuy.setText("取消");
            gotopuy.setText("确定");
            gotopuy.setTextColor(Color.parseColor("#f55e14"));
            gotobuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Confirm starts the delete for the captured position, then closes the popup.
            gotopuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dealDelGoods(postion);
                    dismiss();
                }
            });
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(CartFragment.this.view, Gravity.CENTER, 0, 0);
            update();
        }
    }

    /**
     * A price that parses to 0 marks a gift line, which can't be deleted on its own, so only a
     * toast is shown. An empty list triggers a reload.
     */
    private void dealDelGoods(int i) {
        if (listCartShow != null && !listCartShow.isEmpty() && listCartShow.get(i) != null) {
            float goodsMoney = Float.valueOf(listCartShow.get(i).getCart_price());
            if (goodsMoney == 0) {
                ToastUtil.showToast(mContext, "赠品不能单独删除");
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                String rec_key = listCartShow.get(i).getCart_reckey();
                // Adds the time and rec_key to the base URL for this single request, and the next
                // line restores the base. Example: "?m=1700000000000&rec_key=R1".
                del_url = del_url + "?m=" + currentTimeMillis + "&rec_key=" + rec_key;
                delPro();
                del_url = "http://m.mallsite.example/d1/appapi/app_removeCart.jsp";

            }
        } else {
            getCartProduct();
        }
    }

    /**
     * Sends the row's current count, already changed by the click handler, to the server. Gift
     * lines priced 0 only show a toast.
     */
    private void dealNumUpdate(int i) {
        if (listCartShow != null && !listCartShow.isEmpty() && listCartShow.get(i) != null) {
            float goodsMoney = Float.valueOf(listCartShow.get(i).getCart_price());
            if (goodsMoney == 0) {
                ToastUtil.showToast(mContext, "赠品数量不能更改");
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                String cart_id = listCartShow.get(i).getCart_id();
                int goods_number = listCartShow.get(i).getCart_gdscount();
                // Stores the sent count minus one; for example, a sent 4 gives 3, which the
                // UPDATE_CART branch compares with the server limit.
                current_count = goods_number;
                --current_count;
                String reckey = listCartShow.get(i).getCart_reckey();
                // Builds a one-off query such as
                // "?car_id=C1&goods_number=4&rec_key=R1&_1700000000000"; the base URL is restored
                // right after the call.
                update_url = update_url + "?car_id=" + cart_id + "&goods_number=" +
                        goods_number + "&rec_key=" + reckey + "&_" + currentTimeMillis;
                updateCart();
                update_url = "http://m.mallsite.example/d1/appapi/app_updateCart.jsp";
            }
        } else {
            getCartProduct();
        }
    }

    /**
     * Each resume asks LoginUtil to log in, with getProducts as the login callback, and then
     * requests the title-bar info.
     */
    @Override
    public void onResume() {
        super.onResume();
        LoginUtil loginUtil = new LoginUtil(new LoginUtil.LoginLisener() {
            @Override
            public void login() {
                getProducts();
            }
        }, getContext());
        loginUtil.login();
        getHideTitleInfo();
    }

    /**
     * Sends the same log event as getLayout; it is public, so other code can call it when this
     * screen is selected.
     */
    public void onChecked() {
        AppLogSendUtil.sendGdsLogInfo(com.cyvalio.kubolo.application.MYApplication.mHandler, getContext(), "0", 6);
    }
}
