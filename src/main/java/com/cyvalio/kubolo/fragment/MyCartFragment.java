/*
 * Shows the signed-in member's cart as one flat list with its totals. Each onResume runs LoginUtil
 * first and, from its callback, requests app_getflow.jsp. The response is parsed in onNetDataBack
 * and handed to cartHandler, where showCart refills cartGoods and switches between the filled and
 * the empty layout. cartGoods is the single source for goodsAdapter and for the row click, so rows
 * and goods stay index-aligned. The header and footer buttons open the messages or the order page,
 * or go back to the home tab.
 */
package com.cyvalio.kubolo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.MessageActivity;
import com.cyvalio.kubolo.activity.MyGoodsDetailsActivity;
import com.cyvalio.kubolo.activity.OrderDetailsActivity;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.bean.CartBean;
import com.cyvalio.kubolo.bean.NetParams;
import com.cyvalio.kubolo.framework.BaseFragment;
import com.cyvalio.kubolo.utils.LoginUtil;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.view.SonListview;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车 (the older cart page, replaced by CartFragment; nothing hosts it). Lists the goods of the
 * member's cart with the totals; a line opens its goods, 去结算 the order page.
 */
public class MyCartFragment extends BaseFragment implements NetDataUtil.NetDataCallback {
    @BindView(R.id.iv_fragment_car_hasgoods_message)
    ImageView ivFragmentCarHasgoodsMessage;
    @BindView(R.id.rl_fragment_car_hasgoods_title)
    RelativeLayout rlFragmentCarHasgoodsTitle;
    @BindView(R.id.view_rule)
    View viewRule;
    @BindView(R.id.tv_fragment_car_hasgoods_together)
    TextView tvFragmentCarHasgoodsTogether;
    @BindView(R.id.rl_fragment_car_hasgoods_title2)
    RelativeLayout rlFragmentCarHasgoodsTitle2;
    @BindView(R.id.rv_fragment_car_hasgoods)
    SonListview rvFragmentCarHasgoods;
    @BindView(R.id.tv_fragment_car_hasgoods_xiaoji)
    TextView tvFragmentCarHasgoodsXiaoji;
    @BindView(R.id.tv_fragment_car_hasgoods_goodsnum)
    TextView tvFragmentCarHasgoodsGoodsnum;
    @BindView(R.id.tv_fragment_car_hasgoods_heji)
    TextView tvFragmentCarHasgoodsHeji;
    @BindView(R.id.tv_fragment_car_hasgoods_total)
    TextView tvFragmentCarHasgoodsTotal;
    @BindView(R.id.rl_fragment_car_hasgoods_num)
    RelativeLayout rlFragmentCarHasgoodsNum;
    @BindView(R.id.view_rule2)
    View viewRule2;
    @BindView(R.id.rl_fragment_car_hasgoods_huagou)
    RelativeLayout rlFragmentCarHasgoodsHuagou;
    @BindView(R.id.rv_fragment_car_hasgoods_exchange)
    RecyclerView rvFragmentCarHasgoodsExchange;
    @BindView(R.id.tv_fragment_car_hasgoods_heji2)
    TextView tvFragmentCarHasgoodsHeji2;
    @BindView(R.id.tv_fragment_car_hasgoods_goodsheji)
    TextView tvFragmentCarHasgoodsGoodsheji;
    @BindView(R.id.btnSettle)
    TextView btnSettle;
    @BindView(R.id.osv_fragment_car_hasgoods)
    ScrollView osvFragmentCarHasgoods;
    @BindView(R.id.tv_fragment_car_hasgoods_gouwuman)
    TextView tvFragmentCarHasgoodsGouwuman;
    @BindView(R.id.tv_fragment_car_hasgoods_baoyouprice)
    TextView tvFragmentCarHasgoodsBaoyouprice;
    @BindView(R.id.rl_fragment_car_hasgoods)
    RelativeLayout rlFragmentCarHasgoods;
    @BindView(R.id.rl_fragment_hasgoods_no)
    RelativeLayout rlFragmentHasgoodsNo;
    /**
     * The loading cover, shown by getProducts and hidden again whenever showCart runs, whatever
     * the response held.
     */
    @BindView(R.id.rl_act_goodsdetail_loading)
    RelativeLayout rlActGoodsdetailLoading;
    @BindView(R.id.tv_fragment_car_hasgoods_goshopping)
    TextView tvFragmentCarHasgoodsGoshopping;

    /**
     * Passed to NetDataUtil and used to post showCart, so the view updates run on the thread whose
     * looper this handler was created with.
     */
    private Handler cartHandler = new Handler();
    /**
     * Lines of all shops, flattened in shop order; the list is cleared and refilled on each
     * response and is not edited anywhere else.
     */
    private List<CartBean.CartlistBean.ShopcartlistBean> cartGoods = new ArrayList<>();

    private BaseAdapter goodsAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return cartGoods.size();
        }

        @Override
        public Object getItem(int position) {
            return cartGoods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so anything hidden at inflation stays hidden on every later
            // binding; the per-line fields below are set on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hasgoods_goods, parent, false);
                // this page only lists the cart; quantities are changed on the cart tab
                convertView.findViewById(R.id.iv_item_hasgoods_goods_jian).setVisibility(View.GONE);
                convertView.findViewById(R.id.iv_item_hasgoods_goods_jia).setVisibility(View.GONE);
                convertView.findViewById(R.id.tv_item_hasgoods_del).setVisibility(View.GONE);
            }
            CartBean.CartlistBean.ShopcartlistBean line = cartGoods.get(position);
            ((TextView) convertView.findViewById(R.id.tv_item_hasgoods_goods_des)).setText(line.getCart_title());
            ((TextView) convertView.findViewById(R.id.tv_item_hasgoods_goods_price)).setText(line.getCart_price());
            ((TextView) convertView.findViewById(R.id.tv_item_hasgoods_goods_num)).setText("x" + line.getCart_gdscount());
            ((TextView) convertView.findViewById(R.id.tv_item_hasgoods_goods_spec)).setText(line.getCart_sku());
            // A null or empty spec hides the spec label, so a line without a spec shows no empty
            // label.
            boolean hasSku = line.getCart_sku() != null && !"".equals(line.getCart_sku());
            convertView.findViewById(R.id.tv_gg).setVisibility(hasSku ? View.VISIBLE : View.GONE);
            // The image is requested on every bind, so a reused row gets its new picture.
            Glide.with(parent.getContext())
                    .load(line.getCart_img())
                    .into((ImageView) convertView.findViewById(R.id.item_hasgoods_goods_icon));
            return convertView;
        }
    };

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root layout parameters in the XML are not applied until
        // the view is attached.
        return inflater.inflate(R.layout.fragment_mycart, null);
    }

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        // The adapter reads cartGoods directly, so it can be set before any data arrives; it shows
        // zero rows until then.
        rvFragmentCarHasgoods.setAdapter(goodsAdapter);
        rvFragmentCarHasgoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MyGoodsDetailsActivity.class);
                // The position indexes cartGoods, the same list the adapter draws, and the goods
                // id goes to the detail page as pId.
                intent.putExtra("pId", cartGoods.get(position).getCart_gdsid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is requested only from the login callback, so each return to the page reloads
        // it after the member is signed in.
        new LoginUtil(new LoginUtil.LoginLisener() {
            @Override
            public void login() {
                getProducts();
            }
        }, getContext()).login();
    }

    /**
     * 购物车商品
     */
    private void getProducts() {
        rlActGoodsdetailLoading.setVisibility(View.VISIBLE);
        List<NetParams> params = new ArrayList<>();
        // The current time in milliseconds, so each request sends a fresh value.
        params.add(new NetParams("_", "" + System.currentTimeMillis()));
        // Request type 0 is not checked by onNetDataBack, which treats every response as the cart.
        new NetDataUtil(this).getNetData(true, true, 0, params,
                "http://m.mallsite.example/d1/appapi/app_getflow.jsp", mContext, cartHandler, "正在加载数据");
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        // A parse failure is printed and leaves null, which showCart handles as an empty cart.
        CartBean parsed = null;
        try {
            parsed = new Gson().fromJson(result, CartBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final CartBean cartBean = parsed;
        cartHandler.post(new Runnable() {
            @Override
            public void run() {
                // The response may arrive after the fragment is detached, and its views are then
                // left alone.
                if (isAdded()) {
                    showCart(cartBean);
                }
            }
        });
    }

    private void showCart(CartBean cartBean) {
        rlActGoodsdetailLoading.setVisibility(View.GONE);
        cartGoods.clear();
        // Lines count only when status is "1", and shops whose line list is null are skipped. With
        // two shops holding 2 and 1 lines, cartGoods ends with 3 rows, the first shop's lines
        // first.
        if (cartBean != null && "1".equals(cartBean.getStatus()) && cartBean.getCartlist() != null) {
            for (CartBean.CartlistBean shop : cartBean.getCartlist()) {
                if (shop.getShopcartlist() != null) {
                    cartGoods.addAll(shop.getShopcartlist());
                }
            }
        }
        // Notified before the empty check, so a cart that became empty also drops its old rows.
        goodsAdapter.notifyDataSetChanged();
        if (cartGoods.isEmpty()) {
            rlFragmentCarHasgoods.setVisibility(View.GONE);
            rlFragmentHasgoodsNo.setVisibility(View.VISIBLE);
            return;
        }
        rlFragmentHasgoodsNo.setVisibility(View.GONE);
        rlFragmentCarHasgoods.setVisibility(View.VISIBLE);
        // The totals come from the server's fields, not from summing the rows; cartBean is
        // non-null here because cartGoods would otherwise be empty.
        tvFragmentCarHasgoodsGoodsnum.setText(cartBean.getAllgdscount() + "");
        tvFragmentCarHasgoodsTotal.setText(cartBean.getAllmoney());
        tvFragmentCarHasgoodsGoodsheji.setText(cartBean.getAllmoney());
    }

    @OnClick({R.id.iv_fragment_car_hasgoods_message, R.id.tv_fragment_car_hasgoods_together,
            R.id.btnSettle, R.id.tv_fragment_car_hasgoods_goshopping})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fragment_car_hasgoods_message:
                openActivity(MessageActivity.class);
                break;
            case R.id.btnSettle:
                // The order page gets no extras from here.
                openActivity(OrderDetailsActivity.class);
                break;
            case R.id.tv_fragment_car_hasgoods_together:
            case R.id.tv_fragment_car_hasgoods_goshopping:
                // The flag is set before switching, so it is already true when the home tab is
                // shown.
                MYApplication.isFromCartFragmentToHome = true;
                switchNavigationFragment(R.id.rb_content_fragment_home);
                break;
        }
    }
}
