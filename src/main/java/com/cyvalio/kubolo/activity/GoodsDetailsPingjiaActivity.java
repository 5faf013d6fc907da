/*
 * Shows one product's reviews as a list that pages in from a web endpoint while the user scrolls,
 * and opens a tapped review picture in a full-screen popup. The product id comes from a sticky
 * EventBus event and is replaced by the intent extra "pid" when that extra is present. The scroll
 * listener calls getData, which fetches and parses a page on a worker thread. The result is then
 * handed to the UI thread, which updates loading, pg and noMorePages and appends the reviews to
 * datas, the list the adapter draws from.
 */
package com.cyvalio.kubolo.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.MyNewGoodsDetailBean;
import com.cyvalio.kubolo.bean.PinjiaInfoBean;
import com.cyvalio.kubolo.event.GoodsDtailsPingjiaEvent;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.HtmlUtils;
import com.cyvalio.kubolo.utils.HttpUtil;
import com.cyvalio.kubolo.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品详情页的评价更多跳转
 */

public class GoodsDetailsPingjiaActivity extends BaseActivity {
    @BindView(R.id.rv_act_goodsdetailpingjia)
    RecyclerView rvActGoodsdetailpingjia;
    /**
     * Product id put into the request URL by getData.
     */
    private String good_id;

    /**
     * Page size sent as psize; the endpoint returns at most this many reviews per page.
     */
    private String psize = "12";//接口每页多少条
    private LinearLayoutManager layoutManager;




    /**
     * Backing list of mAdapter; getData appends to it only on the UI thread.
     */
    private List<PinjiaInfoBean.ComsBean> datas = new ArrayList<>();
    /**
     * 1-based page number. It is raised before a request and lowered again if that request yields
     * nothing parsable.
     */
    private int pg = 1;
    /**
     * True from the start of getData until its result is applied; while set, the scroll listener
     * starts no other request.
     */
    private boolean loading;
    /**
     * Set once a page comes back with no reviews and never cleared afterwards, so paging stops for
     * the life of the activity.
     */
    private boolean noMorePages;
    private List<MyNewGoodsDetailBean.ComsBean> coms;


    /**
     * Binds one review row: name, time, text, an optional reply and up to three pictures.
     */
    private BaseQuickAdapter<PinjiaInfoBean.ComsBean> mAdapter = new BaseQuickAdapter<PinjiaInfoBean.ComsBean>(R.layout.item_act_goodsdetail, datas) {
        @Override
        protected void convert(BaseViewHolder baseViewHolder, PinjiaInfoBean.ComsBean comsBean) {

            baseViewHolder.setText(R.id.tv_item_goodsdetail_crname, comsBean.getCrname())
                    .setText(R.id.tv_item_act_goodsdetail_stime, comsBean.getStime())
                    .setText(R.id.tv_item_act_goodsdetail_ctxt, comsBean.getCtxt());

            // The reply row is shown only for a non-null, non-empty reply, with HTML tags stripped
            // before display.
            if (comsBean.getReplyC() == null || comsBean.getReplyC().equals("")) {
                baseViewHolder.getView(R.id.tv_kehuhh).setVisibility(View.GONE);
            } else {
                baseViewHolder.setText(R.id.tv_kehuhh, HtmlUtils.clearHTML(comsBean.getReplyC()));
                baseViewHolder.getView(R.id.tv_kehuhh).setVisibility(View.VISIBLE);
            }
            // Only three picture slots exist; with four or more pictures the first three are
            // shown.
            final List<PinjiaInfoBean.ComsBean.Pics> pics = comsBean.getPics();
            ImageView pic1 = (ImageView) baseViewHolder.getView(R.id.iv_pic1);
            ImageView pic2 = (ImageView) baseViewHolder.getView(R.id.iv_pic2);
            ImageView pic3 = (ImageView) baseViewHolder.getView(R.id.iv_pic3);

            if (pics == null || pics.isEmpty()) {
                pic1.setVisibility(View.GONE);
                pic2.setVisibility(View.GONE);
                pic3.setVisibility(View.GONE);
            } else {

                // Every branch sets the visibility of all three slots, because rows are recycled.
                // Without this, a row that once showed three pictures would keep stale images when
                // it is rebound to a review with fewer.
                if (pics.size() >= 3) {

                    // Final locals let each click listener capture the picture of this row at bind
                    // time.
                    final PinjiaInfoBean.ComsBean.Pics pics1 = pics.get(0);
                    final PinjiaInfoBean.ComsBean.Pics pics2 = pics.get(1);
                    final PinjiaInfoBean.ComsBean.Pics pics3 = pics.get(2);

                    baseViewHolder.setOnClickListener(R.id.iv_pic1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup shows itself inside its constructor, so no reference needs
                            // to be kept.
                            new PicPopupWindows(mContext, pics1.getPic());

                        }
                    });
                    baseViewHolder.setOnClickListener(R.id.iv_pic2, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new PicPopupWindows(mContext, pics2.getPic());

                        }
                    });
                    baseViewHolder.setOnClickListener(R.id.iv_pic3, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new PicPopupWindows(mContext, pics3.getPic());

                        }
                    });
                    ImageLoader.getInstance().displayImage(pics1.getPic(), pic1);
                    ImageLoader.getInstance().displayImage(pics2.getPic(), pic2);
                    ImageLoader.getInstance().displayImage(pics3.getPic(), pic3);


                    pic1.setVisibility(View.VISIBLE);
                    pic2.setVisibility(View.VISIBLE);
                    pic3.setVisibility(View.VISIBLE);
                } else if (pics.size() == 2) {

                    // Two pictures: slots 1 and 2 are filled and slot 3 is hidden.
                    final PinjiaInfoBean.ComsBean.Pics pics1 = pics.get(0);
                    final PinjiaInfoBean.ComsBean.Pics pics2 = pics.get(1);

                    baseViewHolder.setOnClickListener(R.id.iv_pic1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new PicPopupWindows(mContext, pics1.getPic());

                        }
                    });
                    baseViewHolder.setOnClickListener(R.id.iv_pic2, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new PicPopupWindows(mContext, pics2.getPic());

                        }
                    });
                    ImageLoader.getInstance().displayImage(pics1.getPic(), pic1);
                    ImageLoader.getInstance().displayImage(pics2.getPic(), pic2);
                    pic1.setVisibility(View.VISIBLE);
                    pic2.setVisibility(View.VISIBLE);
                    pic3.setVisibility(View.GONE);
                } else if (pics.size() == 1) {
                    // One picture: only slot 1 is filled and shown.
                    final PinjiaInfoBean.ComsBean.Pics pics1 = pics.get(0);
                    baseViewHolder.setOnClickListener(R.id.iv_pic1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new PicPopupWindows(mContext, pics1.getPic());

                        }
                    });

                    ImageLoader.getInstance().displayImage(pics1.getPic(), pic1);
                    pic1.setVisibility(View.VISIBLE);
                    pic2.setVisibility(View.GONE);
                    pic3.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Registration happens here only on API 21 and above; a sticky event already posted is
     * delivered as soon as registration happens.
     */
    @Override
    protected int getContentViewId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            EventBus.getDefault().register(this);
        return R.layout.activity_goodsdetail_pingjia;
    }

    /**
     * Being sticky, this receives the last GoodsDtailsPingjiaEvent even when it was posted before
     * this activity existed; it runs on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGoodsDetailsPingjiaEvent(GoodsDtailsPingjiaEvent event) {
        good_id = event.good_id;
    }



    /**
     * The back button also removes this activity from YtActivityManager's stack.
     */
    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        YtActivityManager.getInstance().popOneActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check is needed because getContentViewId registers only on some API
        // levels.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    @Override
    protected void init() {

        // When present, the intent extra takes the place of any id set by the sticky event.
        String pid = getIntent().getStringExtra("pid");
        if (pid!=null){
            good_id=pid;
        }

        initTitleBar(25, "更多评价");
        // This first manager is replaced at once by the vertical one below, which the scroll
        // listener reads.
        rvActGoodsdetailpingjia.setLayoutManager(new LinearLayoutManager(this));
        rvActGoodsdetailpingjia.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvActGoodsdetailpingjia.setLayoutManager(layoutManager);
        rvActGoodsdetailpingjia.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                int visible = layoutManager.getChildCount();//屏幕正在展示的item个数
                int total = layoutManager.getItemCount();//item总个数
                int past = layoutManager.findFirstCompletelyVisibleItemPosition();//第一个完全可见的位置
                // Example: 5 children attached, first fully visible position 7, 12 items in total:
                // 5 + 7 = 12 ≥ 12, so the next page is requested. The check runs on every scroll
                // callback; pg advances only when no page is in flight and more pages remain.
                if (!loading && !noMorePages && (visible + past) >= total) {
                    // The increment comes before getData so the URL asks for the next page.
                    pg++;
                    getData();
                }


            }
        });
        rvActGoodsdetailpingjia.setAdapter(mAdapter);

        //RecycleView分割线
        rvActGoodsdetailpingjia.addItemDecoration(new RecycleViewDivider(this, 2));
        // Loads the first page, with pg still 1.
        getData();
    }


    /**
     * 获取更多评论数据
     */
    public void getData() {
        // The URL is built on the calling thread before the worker starts, so later changes to pg
        // do not alter this request.
        final String url = "http://m.shop.example/d1/ajax/wap/getgdscom.jsp?id=" + good_id + "&pg=" + pg + "&psize=" + psize;
        // Set before the thread starts, so scroll callbacks that arrive while the request runs
        // cannot start a second one.
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The blocking network call runs on this worker thread, off the main thread.
                String result = HttpUtil.get(url);
                Gson gson = new Gson();
                // A null or unparsable result adds nothing and leaves pg on the page still to
                // fetch. A null or empty coms list adds nothing and marks the last page.
                PinjiaInfoBean parsed = null;
                try {
                    parsed = gson.fromJson(result, PinjiaInfoBean.class);
                } catch (JsonParseException e) {
                    parsed = null;
                }
                final PinjiaInfoBean pinjiaInfoBean = parsed;
                final List<PinjiaInfoBean.ComsBean> coms = pinjiaInfoBean != null ? pinjiaInfoBean.getComs() : null;
                         // Flags and the adapter list are changed only inside this posted
                         // runnable, on the UI thread.
                         CommonUtil.runOnUIThread(new Runnable() {
                             @Override
                             public void run() {
                                 loading = false;
                                 if (pinjiaInfoBean == null) {
                                     // Example: page 3 fails to parse, so pg goes back to 2; the
                                     // next trigger raises it to 3 and asks for the same page
                                     // again.
                                     pg--;
                                 } else if (coms != null && !coms.isEmpty()) {
                                     datas.addAll(coms);
                                     mAdapter.notifyDataChangedAfterLoadMore(true);
                                 } else {
                                     // A parsed page with no reviews is taken as the end of the
                                     // list.
                                     noMorePages = true;
                                 }
                             }
                         });
            }
        }).start();
    }

    /**
     * 跳转到查看图片
     */
    class PicPopupWindows extends PopupWindow {
        /**
         * Builds a full-screen popup with the picture and a close button, and shows it centred
         * over the list's window as soon as it is constructed.
         */
        public PicPopupWindows(Context mContext, String pic_url) {
            View view = View.inflate(mContext, R.layout.item_showpic, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            ImageView pic = (ImageView) view.findViewById(R.id.iv_pic);
            ImageButton ib_x = (ImageButton) view.findViewById(R.id.ib_x);
            ib_x.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            ImageLoader.getInstance().displayImage(pic_url, pic);

            //设置弹出窗体的View
            this.setContentView(view);
            //设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置弹出窗体可点击
            this.setFocusable(true);
            //设置弹出窗体的背景
            this.setBackgroundDrawable(new BitmapDrawable());
            // A non-null background together with outside-touchable lets a touch outside the
            // content, or the back key, dismiss the popup on older platform versions.
            this.setOutsideTouchable(true);
            showAtLocation(rvActGoodsdetailpingjia, Gravity.CENTER, 0, 0);
            update();
        }
    }


}
