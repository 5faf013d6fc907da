/*
 * Runs the product page in three phases. onCreateFragment attaches the adapters to member lists,
 * adds the web child fragment, wires every clickable view to onClick, then sends the goods and
 * spec requests. onNetDataBack parses each reply by its request code, then posts to goodsHandler,
 * where a fragment no longer added drops the reply and otherwise showGoods, showSku or a toast
 * runs. showGoods refills the shared lists in place and notifies their adapters. getpId reads the
 * id from the host activity on every call, so the fragment depends on being hosted by
 * MyGoodsDetailsActivity.
 */
package com.cyvalio.kubolo.goodsdetail;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.google.gson.Gson;
import com.cyvalio.kubolo.MainActivity;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.CartActivity;
import com.cyvalio.kubolo.activity.GoodsDetailsPingjiaActivity;
import com.cyvalio.kubolo.activity.MyGoodsDetailsActivity;
import com.cyvalio.kubolo.adapter.HorizontalListViewAdapter;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.bean.MyNewGoodsDetailBean;
import com.cyvalio.kubolo.bean.NetParams;
import com.cyvalio.kubolo.bean.SkuBean;
import com.cyvalio.kubolo.bean.SuccessBean;
import com.cyvalio.kubolo.event.GoodsDtailsPingjiaEvent;
import com.cyvalio.kubolo.framework.BaseFragment;
import com.cyvalio.kubolo.utils.HtmlUtils;
import com.cyvalio.kubolo.utils.LoginUtil;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.ToastUtil;
import com.cyvalio.kubolo.view.GoodDetailPopup;
import com.cyvalio.kubolo.view.SonListview;
import com.stx.xhb.xbanner.XBanner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情 (in MyGoodsDetailsActivity): the goods of the activity's pId from app_goods.jsp
 * (pictures, name, prices, flash sale or pre-sale, styles, first reviews, related goods), its specs
 * from app_goodsSku.jsp and, pulled up, the HTML detail in the child GoodsInfoWebFragment. The
 * spec row and 加入购物车 / 立即购买 open GoodDetailPopup, which calls getProducts() after adding to
 * the cart and anchors its dialog on {@link #view}.
 */
public class GoodsDetailFragment extends BaseFragment implements NetDataUtil.NetDataCallback, View.OnClickListener {
    @BindView(R.id.vp_item_goods_img)
    XBanner vpItemGoodsImg;
    @BindView(R.id.fab_up_slide)
    FloatingActionButton fabUpSlide;
    @BindView(R.id.sv_switch)
    SlideDetailsLayout svSwitch;
    @BindView(R.id.ll_pull_up)
    LinearLayout llPullUp;
    @BindView(R.id.sv_goods_info)
    ScrollView svGoodsInfo;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.sub_title)
    TextView subTitle;
    @BindView(R.id.pgdstitle)
    TextView pgdstitle;
    @BindView(R.id.tv_new_price)
    TextView tvNewPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.bt_pop_act_goodsdetail_collect)
    Button collect;
    @BindView(R.id.bt_act_goodsdetail_cart)
    Button cart;
    @BindView(R.id.ratingBar)
    XLHRatingBar ratingBar;
    @BindView(R.id.tv_more)
    Button tvMore;
    @BindView(R.id.list_pl)
    SonListview listPl;
    @BindView(R.id.no_pl)
    TextView noPl;
    @BindView(R.id.tv_act_goodsdetail_contentcount)
    TextView tvActGoodsdetailContentcount;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.rl_prece)
    RelativeLayout rl_prece;
    @BindView(R.id.bt_lianxikefu)
    Button bt_lianxikefu;
    @BindView(R.id.gouwuche)
    Button gouwuche;
    @BindView(R.id.pj_detail)
    LinearLayout pjDetail;
    @BindView(R.id.pro_onepic)
    ImageView proOnepic;
    @BindView(R.id.ll_guanlian_goods)
    RelativeLayout llGuanlianGoods;
    @BindView(R.id.ll_kuanshi_container)
    RecyclerView llKuanshiContainer;
    @BindView(R.id.bt_colorsize)
    RelativeLayout bt_colorsize;
    @BindView(R.id.tv_flag_money)
    TextView tv_flag_money;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    @BindView(R.id.bt_pop_fx)
    Button bt_pop_fx;
    @BindView(R.id.ll_tuijian)
    LinearLayout ll_tuijian;
    @BindView(R.id.ll_tuijian_container)
    RecyclerView ll_tuijian_container;
    @BindView(R.id.tv_gdsid)
    TextView tv_gdsid;
    @BindView(R.id.gdsdetail_normalbottom)
    RelativeLayout gdsdetail_normalbottom;
    @BindView(R.id.rl_yf)
    RelativeLayout rl_yf;
    @BindView(R.id.tv_yfcentent)
    TextView tv_yfcentent;
    @BindView(R.id.tv_yftime)
    TextView tv_yftime;
    @BindView(R.id.gdsdetail_yfbottom)
    RelativeLayout gdsdetail_yfbottom;
    @BindView(R.id.gdsdetail_yfbottom_buynow)
    Button gdsdetail_yfbottom_buynow;
    @BindView(R.id.gdsdetail_yfbottom_buynowtime)
    Button gdsdetail_yfbottom_buynowtime;
    @BindView(R.id.gdsdetail_yfbottom_lianxikefu)
    Button gdsdetail_yfbottom_lianxikefu;
    @BindView(R.id.gdsdetail_yfbottom_pop_fx)
    Button gdsdetail_yfbottom_pop_fx;
    @BindView(R.id.gdsdetail_yfbottom_collect)
    Button gdsdetail_yfbottom_collect;

    /**
     * The root view; GoodDetailPopup shows its dialog over it.
     */
    public View view;

    /**
     * Request codes handed back as curGetRequestType; onNetDataBack picks both the parse target
     * and the display step by these values.
     */
    private static final int GOODS = 0;
    private static final int SKU = 1;
    private static final int COLLECT = 2;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment; every reply reaches the views through it.
     */
    private Handler goodsHandler = new Handler();
    /**
     * tv_colorsize has no bound field, so onCreateFragment looks it up on the root; showSku writes
     * the spec names into it.
     */
    private TextView tvColorsize;
    /**
     * Last goods reply; showShare reads the title, text and image from it, and shares only the
     * link while it is null.
     */
    private MyNewGoodsDetailBean goodsBean;
    /**
     * The adapters hold these list objects, so showGoods clears and refills them instead of
     * replacing them.
     */
    private List<String> imgUrls = new ArrayList<>();
    private List<MyNewGoodsDetailBean.ComsBean> comsList = new ArrayList<>();
    private List<MyNewGoodsDetailBean.GdsgrpBean> kuanshiList = new ArrayList<>();
    private List<MyNewGoodsDetailBean.Gabouts0> tuijianList = new ArrayList<>();
    private HorizontalListViewAdapter kuanshiAdapter;

    //相关推荐
    private BaseQuickAdapter<MyNewGoodsDetailBean.Gabouts0> tuijianAdapter = new BaseQuickAdapter<MyNewGoodsDetailBean.Gabouts0>(R.layout.item_kuanshi, tuijianList) {
        @Override
        protected void convert(BaseViewHolder baseViewHolder, MyNewGoodsDetailBean.Gabouts0 gabouts0) {
            baseViewHolder.setText(R.id.desc, gabouts0.getPabout_title())
                    .setText(R.id.price, "¥" + formatPrice(gabouts0.getPabout_price()));
            // Uses mContext, the activity stored in onAttach; the adapter is built as a field, but
            // convert runs only once rows are bound.
            Glide.with(mContext)
                    .load(gabouts0.getPabout_pic())
                    .into((ImageView) baseViewHolder.getView(R.id.image));
        }
    };

    //评价
    private BaseAdapter comsAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return comsList.size();
        }

        @Override
        public Object getItem(int position) {
            return comsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so every field below is set or hidden for each row to keep a
            // recycled row from showing the previous review.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_act_goodsdetail, parent, false);
            }
            MyNewGoodsDetailBean.ComsBean com = comsList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_item_goodsdetail_crname)).setText(com.getCrname());
            ((TextView) convertView.findViewById(R.id.tv_item_act_goodsdetail_stime)).setText(com.getStime());
            ((TextView) convertView.findViewById(R.id.tv_item_act_goodsdetail_ctxt)).setText(com.getCtxt());
            TextView reply = (TextView) convertView.findViewById(R.id.tv_kehuhh);
            if (TextUtils.isEmpty(com.getReplyC())) {
                reply.setVisibility(View.GONE);
            } else {
                reply.setText(HtmlUtils.clearHTML(com.getReplyC()));
                reply.setVisibility(View.VISIBLE);
            }
            // At most three pictures are shown. A review with 5 pictures shows the first 3; one
            // with 1 shows iv_pic1 and hides the other two; a null list hides all three.
            int[] picIds = {R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3};
            List<MyNewGoodsDetailBean.ComsBean.Pics> pics = com.getPics();
            for (int i = 0; i < picIds.length; i++) {
                ImageView pic = (ImageView) convertView.findViewById(picIds[i]);
                if (pics != null && i < pics.size()) {
                    pic.setVisibility(View.VISIBLE);
                    Glide.with(parent.getContext()).load(pics.get(i).getPic()).into(pic);
                } else {
                    pic.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    };

    public String getpId() {
        // Casts the host, so this fails outside MyGoodsDetailsActivity; it is read fresh on each
        // request and click rather than cached.
        return ((MyGoodsDetailsActivity) getActivity()).pId;
    }

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // the container; BaseFragment binds the fields on this view next.
        view = inflater.inflate(R.layout.fragment_goodsdetail, null);
        return view;
    }

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        tvColorsize = (TextView) view.findViewById(R.id.tv_colorsize);
        // setFlags replaces the paint's existing flags, so anti-aliasing is included again
        // alongside the strike-through.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        vpItemGoodsImg.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, View itemView, int position) {
                // Positions index into imgUrls, which holds the same URLs as the copy passed to
                // setData in showGoods.
                Glide.with(getActivity()).load(imgUrls.get(position)).into((ImageView) itemView);
            }
        });

        listPl.setAdapter(comsAdapter);

        //款式
        kuanshiAdapter = new HorizontalListViewAdapter(kuanshiList);
        kuanshiAdapter.setOnItemClickLitener(new HorizontalListViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View itemView, MyNewGoodsDetailBean.GdsgrpBean gdsgrpBean, int pos) {
                // Tapping the style already on screen does nothing; any other style opens another
                // detail screen.
                if (!getpId().equals(gdsgrpBean.getGrpgdsid())) {
                    openGoods(gdsgrpBean.getGrpgdsid());
                }
            }
        });
        llKuanshiContainer.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        llKuanshiContainer.setAdapter(kuanshiAdapter);

        //相关推荐
        tuijianAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The position indexes tuijianList, the same list the adapter shows.
                openGoods(tuijianList.get(position).getPabout_gdsid());
            }
        });
        ll_tuijian_container.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ll_tuijian_container.setAdapter(tuijianAdapter);

        //上拉图文详情
        getChildFragmentManager().beginTransaction()
                .replace(R.id.goods_fl_web, new GoodsInfoWebFragment())
                .commit();
        // The up button is visible only while the detail panel is open; a tap on it closes the
        // panel again.
        svSwitch.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStatucChanged(SlideDetailsLayout.Status status) {
                fabUpSlide.setVisibility(status == SlideDetailsLayout.Status.OPEN ? View.VISIBLE : View.GONE);
            }
        });

        // Only the views in this array reach onClick; an id handled there but missing here never
        // fires.
        View[] clickable = {fabUpSlide, llPullUp, bt_colorsize, cart, gdsdetail_yfbottom_buynow, collect,
                gdsdetail_yfbottom_collect, bt_lianxikefu, gdsdetail_yfbottom_lianxikefu, bt_pop_fx,
                gdsdetail_yfbottom_pop_fx, gouwuche, tvMore};
        for (View v : clickable) {
            v.setOnClickListener(this);
        }

        // Both requests start together and their replies are handled separately; a spec reply that
        // arrives before the goods reply still fills tvColorsize.
        getProducts();
        getSku();
    }

    /**
     * 商品信息 (also reloaded by GoodDetailPopup after adding to the cart)
     */
    public void getProducts() {
        List<NetParams> params = new ArrayList<>();
        params.add(new NetParams("id", getpId()));
        // Sends the id as a parameter, whereas getSku puts it in the query string.
        new NetDataUtil(this).getNetData(true, true, GOODS, params,
                "http://m.shop.example/d1/appapi/app_goods.jsp", getContext(), goodsHandler, "正在加载数据");
    }

    /**
     * 规格
     */
    private void getSku() {
        // loaded beside the goods itself, without a second loading dialog
        new NetDataUtil(this).getNetData(false, false, SKU, null,
                "http://m.shop.example/d1/appapi/app_goodsSku.jsp?id=" + getpId(), getContext(), goodsHandler, null);
    }

    /**
     * 收藏
     */
    private void collectGoods() {
        // The favorite request is sent from the LoginUtil listener's login callback.
        new LoginUtil(new LoginUtil.LoginLisener() {
            @Override
            public void login() {
                new NetDataUtil(GoodsDetailFragment.this).getNetData(true, true, COLLECT, null,
                        "http://m.shop.example/d1/ajax/product/favoriteAdd.jsp?id=" + getpId(),
                        getContext(), goodsHandler, "正在加载数据");
            }
        }, getContext()).login();
    }

    @Override
    public void onNetDataBack(final int curGetRequestType, final String result) {
        Gson gson = new Gson();
        // A parse failure leaves this null; the posted step then shows the busy toast for GOODS
        // and COLLECT, and ignores SKU.
        Object parsed = null;
        try {
            switch (curGetRequestType) {
                case GOODS:
                    parsed = gson.fromJson(result, MyNewGoodsDetailBean.class);
                    break;
                case SKU:
                    parsed = gson.fromJson(result, SkuBean.class);
                    break;
                case COLLECT:
                    parsed = gson.fromJson(result, SuccessBean.class);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Object bean = parsed;
        // All view work is posted, so it runs on goodsHandler's looper.
        goodsHandler.post(new Runnable() {
            @Override
            public void run() {
                // A reply that arrives after the fragment left its activity is dropped, since
                // getContext and the views are no longer usable then.
                if (!isAdded()) {
                    return;
                }
                switch (curGetRequestType) {
                    case GOODS:
                        showGoods((MyNewGoodsDetailBean) bean);
                        break;
                    case SKU:
                        showSku((SkuBean) bean);
                        break;
                    case COLLECT:
                        SuccessBean successBean = (SuccessBean) bean;
                        if (successBean == null) {
                            ToastUtil.showToast(getContext(), "服务器忙");
                        } else if (successBean.isSuccess()) {
                            ToastUtil.showToast(getContext(), "收藏成功");
                        } else {
                            ToastUtil.showToast(getContext(), "收藏失败");
                        }
                        break;
                }
            }
        });
    }

    private void showGoods(MyNewGoodsDetailBean bean) {
        if (bean == null) {
            ToastUtil.showToast(getContext(), "服务器忙");
            return;
        }
        // Kept before any field is shown so showShare can use it even if a later step has little
        // data.
        goodsBean = bean;

        //1.图片
        imgUrls.clear();
        if (bean.getGimgitems() != null) {
            for (MyNewGoodsDetailBean.GimgitemsBean item : bean.getGimgitems()) {
                imgUrls.add(item.getGimgitem());
            }
        }
        // With no gallery pictures, the single pimg image takes the banner's place.
        if (imgUrls.isEmpty()) {
            vpItemGoodsImg.setVisibility(View.GONE);
            proOnepic.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(bean.getPimg()).into(proOnepic);
        } else {
            proOnepic.setVisibility(View.GONE);
            vpItemGoodsImg.setVisibility(View.VISIBLE);
            // A copy is passed, so clearing imgUrls on the next reload does not empty the list
            // handed to the banner.
            vpItemGoodsImg.setData(new ArrayList<>(imgUrls), null);
        }

        //2.名称、价格
        tvGoodsTitle.setText(bean.getPgdsname());
        showText(subTitle, bean.getPgdsename());
        showText(pgdstitle, bean.getPgdstitle());
        tv_gdsid.setText("商品编号: " + bean.getGdsid());
        // A flash sale shows msprice with its end time; otherwise the member price hyprice shows
        // and the time row hides.
        if (bean.isIsmiaosha()) {
            tv_flag_money.setText("秒杀价");
            tvNewPrice.setText("¥" + formatPrice(bean.getMsprice()));
            rl_time.setVisibility(View.VISIBLE);
            tv_time.setText("秒杀截止: " + bean.getMsedate());
        } else {
            tv_flag_money.setText("会员价");
            tvNewPrice.setText("¥" + formatPrice(bean.getHyprice()));
            rl_time.setVisibility(View.GONE);
        }
        // The struck-through price hides when saleprice is empty.
        if (TextUtils.isEmpty(bean.getSaleprice())) {
            tvOldPrice.setVisibility(View.GONE);
        } else {
            tvOldPrice.setVisibility(View.VISIBLE);
            tvOldPrice.setText("¥" + formatPrice(bean.getSaleprice()));
        }

        //3.预付
        if (bean.isyf()) {
            // Pre-sale swaps the normal bottom bar for the pre-sale bar.
            rl_yf.setVisibility(View.VISIBLE);
            tv_yfcentent.setText("定金 ¥" + formatPrice(bean.getFirstPay())
                    + "  可抵 ¥" + formatPrice(bean.getFirstPayEqual()));
            tv_yftime.setText("开始时间: " + bean.getStartDate());
            gdsdetail_normalbottom.setVisibility(View.GONE);
            gdsdetail_yfbottom.setVisibility(View.VISIBLE);
            // A start time later than now replaces the buy button with one showing the start. An
            // unparsable time counts as started, so the deposit button shows instead.
            if (notStarted(bean.getStartDate())) {
                gdsdetail_yfbottom_buynow.setVisibility(View.GONE);
                gdsdetail_yfbottom_buynowtime.setVisibility(View.VISIBLE);
                gdsdetail_yfbottom_buynowtime.setText(bean.getStartDate() + " 开始");
            } else {
                gdsdetail_yfbottom_buynowtime.setVisibility(View.GONE);
                gdsdetail_yfbottom_buynow.setVisibility(View.VISIBLE);
                gdsdetail_yfbottom_buynow.setText("支付定金 ¥" + formatPrice(bean.getFirstPay()));
            }
        } else {
            rl_yf.setVisibility(View.GONE);
            gdsdetail_yfbottom.setVisibility(View.GONE);
            gdsdetail_normalbottom.setVisibility(View.VISIBLE);
        }

        //4.款式
        kuanshiList.clear();
        if (bean.getGdsgrp() != null) {
            kuanshiList.addAll(bean.getGdsgrp());
        }
        kuanshiAdapter.notifyDataSetChanged();
        // The style row hides when the reply has no styles.
        llGuanlianGoods.setVisibility(kuanshiList.isEmpty() ? View.GONE : View.VISIBLE);

        //5.评价
        tvActGoodsdetailContentcount.setText("(" + bean.getContentcount() + "条)");
        try {
            // comscore arrives as text. For example "4.6" rounds to 5 stars, while null or
            // non-numeric text throws and gives 0.
            ratingBar.setCountSelected(Math.round(Float.parseFloat(bean.getComscore())));
        } catch (Exception e) {
            ratingBar.setCountSelected(0);
        }
        comsList.clear();
        if (bean.getComs() != null) {
            comsList.addAll(bean.getComs());
        }
        comsAdapter.notifyDataSetChanged();
        // With no reviews, the list and the 更多 button hide and the no-review text shows.
        listPl.setVisibility(comsList.isEmpty() ? View.GONE : View.VISIBLE);
        noPl.setVisibility(comsList.isEmpty() ? View.VISIBLE : View.GONE);
        tvMore.setVisibility(comsList.isEmpty() ? View.GONE : View.VISIBLE);

        //6.相关推荐
        tuijianList.clear();
        if (bean.getGabouts0() != null) {
            tuijianList.addAll(bean.getGabouts0());
        }
        tuijianAdapter.notifyDataSetChanged();
        // The related goods row hides when the list is empty.
        ll_tuijian.setVisibility(tuijianList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void showSku(SkuBean skuBean) {
        // With no specs, tvColorsize keeps its previous text.
        if (skuBean == null || skuBean.getGdssku() == null || skuBean.getGdssku().isEmpty()) {
            return;
        }
        StringBuilder names = new StringBuilder();
        // The separator goes before every name but the first; for example, specs A and B give "A /
        // B".
        for (SkuBean.GdsskuBean sku : skuBean.getGdssku()) {
            if (names.length() > 0) {
                names.append(" / ");
            }
            names.append(sku.getSkuname());
        }
        tvColorsize.setText(names.toString());
    }

    private void showText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    private static String formatPrice(float price) {
        // Locale.US keeps a dot as the decimal separator; for example 199f gives "199.00".
        return String.format(Locale.US, "%.2f", price);
    }

    /**
     * The server sends hyprice and saleprice as numbers ("199.0"); shown with two decimals.
     */
    private static String formatPrice(String price) {
        // For example "199.0" gives "199.00", while "abc" is returned unchanged; a null price
        // throws and is returned as null.
        try {
            return formatPrice(Float.parseFloat(price));
        } catch (Exception e) {
            return price;
        }
    }

    /**
     * Whether a pre-sale start time ("yyyy-MM-dd HH:mm:ss") is still to come.
     */
    private static boolean notStarted(String startDate) {
        try {
            // Parsed in the device's default time zone; a null or differently formatted time
            // throws and counts as started.
            Date start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(startDate);
            return start.after(new Date());
        } catch (Exception e) {
            return false;
        }
    }

    private void openGoods(String goodsId) {
        // Each tap starts another detail activity on top of the current one.
        Intent intent = new Intent(getActivity(), MyGoodsDetailsActivity.class);
        intent.putExtra("pId", goodsId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_up_slide:
                // The up button closes the detail panel, and the pull-up bar below opens it.
                svSwitch.smoothClose(true);
                break;
            case R.id.ll_pull_up:
                svSwitch.smoothOpen(true);
                break;
            //选择规格、加入购物车
            case R.id.bt_colorsize:
            case R.id.bt_act_goodsdetail_cart:
                new GoodDetailPopup(getActivity(), getpId(), this).showPopupWindow();
                break;
            //立即购买(预付)
            case R.id.gdsdetail_yfbottom_buynow:
                // The extra true argument is passed only from the pre-sale buy button.
                new GoodDetailPopup(getActivity(), getpId(), this, true).showPopupWindow();
                break;
            case R.id.bt_pop_act_goodsdetail_collect:
            case R.id.gdsdetail_yfbottom_collect:
                collectGoods();
                break;
            //联系客服
            case R.id.bt_lianxikefu:
            case R.id.gdsdetail_yfbottom_lianxikefu:
                Intent kefu = new Intent(getActivity(), CartActivity.class);
                // The goods id travels under the "order_or_good_id" extra.
                kefu.putExtra("order_or_good_id", getpId());
                startActivity(kefu);
                break;
            case R.id.bt_pop_fx:
            case R.id.gdsdetail_yfbottom_pop_fx:
                showShare();
                break;
            //购物车
            case R.id.gouwuche:
                gotoCart();
                break;
            //更多评价
            case R.id.tv_more:
                // The id is sent twice, as a sticky event and as the "pid" extra.
                EventBus.getDefault().postSticky(new GoodsDtailsPingjiaEvent(getpId()));
                Intent pingjia = new Intent(getActivity(), GoodsDetailsPingjiaActivity.class);
                pingjia.putExtra("pid", getpId());
                startActivity(pingjia);
                break;
        }
    }

    private void showShare() {
        String url = "http://m.shop.example/d1/shop/product.html?id=" + getpId();
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // Before the goods reply arrives, only the link and the site name are shared.
        if (goodsBean != null) {
            oks.setTitle(goodsBean.getPgdsname());
            // The share text falls back to the goods name when pgdstitle is empty.
            oks.setText(TextUtils.isEmpty(goodsBean.getPgdstitle()) ? goodsBean.getPgdsname() : goodsBean.getPgdstitle());
            oks.setImageUrl(goodsBean.getPimg());
        }
        oks.setTitleUrl(url);
        oks.setUrl(url);
        oks.setSite(getString(R.string.app_name));
        oks.show(getActivity());
    }

    /**
     * 回到首页的购物车 tab
     */
    private void gotoCart() {
        MyGoodsDetailsActivity activity = (MyGoodsDetailsActivity) getActivity();
        MainActivity mainActivity = activity.getMainActivity();
        // When the host returns a MainActivity, that activity switches to the cart tab; otherwise
        // a static flag is set before MainActivity is started.
        if (mainActivity != null) {
            mainActivity.switchNavigationFragment(R.id.rb_content_fragment_cart);
        } else {
            MYApplication.isFromGoodsDetail = true;
            startActivity(new Intent(activity, MainActivity.class));
        }
        // Runs on both branches, after the tab switch or the start.
        activity.finishAllActivity();
    }
}
