/*
 * Lists the user's collected products page by page from a JSON endpoint, with pull-to-refresh,
 * load-more and a delete button on each row. Every request goes through NetDataUtil and comes back
 * in onNetDataBack, where request type 0 is a page of products and type 1 is a deletion. The
 * isRefresh and isLoadMore flags are set by onRefresh and loadMore. dealMyCollectNetDataBack uses
 * them to decide whether a page replaces the list, extends it, or builds it for the first time.
 * listProducts is the single list shared by the adapter, the item click handler and the load-more
 * check.
 */
package com.cyvalio.kubolo.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.adapter.MyCollectAdapter;
import com.cyvalio.kubolo.bean.MyCollectBean;
import com.cyvalio.kubolo.bean.NetParams;
import com.cyvalio.kubolo.bean.SuccessBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity implements NetDataUtil.NetDataCallback, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String Tag = "MyCollectActivity" ;
    /**
     * Page number sent as "pg". It starts at 1, is reset to 1 by a refresh and after a delete, and
     * only loadMore increments it.
     */
    private int pg = 1;
   private static final int PAGE_SIZE = 12;
   /**
    * True once loadMore has fired, which marks the next response as an extra page. Refresh and the
    * post-delete reload clear it.
    */
   private boolean isLoadMore = false;
    /**
     * Passed to NetDataUtil with every request and used to post list updates. It is created with
     * the activity, so it is bound to the main looper.
     */
    private Handler myCollectHandler = new Handler();
    /**
     * Used only to delay loadMore by one second.
     */
    private Handler handler = new Handler();
    /**
     * Holds every loaded page in order. The adapter is built on this same list, so click positions
     * index straight into it.
     */
    List<MyCollectBean.ProductsBean> listProducts= new ArrayList<>();
    private MyCollectAdapter myCollectAdapter;
    /**
     * Set by onRefresh so that the next page-1 response clears listProducts before adding rows,
     * and calls setNewData instead of building the adapter.
     */
    private boolean isRefresh;
    private int mCurrentCounter = 0;
    /**
     * Footer shown once no further page exists. It is inflated on first use and then reused.
     */
    private View notLoadingView;
    @BindView(R.id.rv_act_mycollect)
    RecyclerView rvActMycollect;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_none_yhq)
    RelativeLayout tv_none_yhq;
    @Override
    protected int getContentViewId() {
        // Registers this activity with the main activity's task list before the layout id is
        // returned.
        getMainActivity().addActivityToTask(this);
        return R.layout.activity_mycollect;
    }

    /**
     * Requests page pg with PAGE_SIZE rows as request type 0. The reply arrives in onNetDataBack.
     */
    private void initData() {
        String url = "http://m.shop.example/d1/ajax/wap/getfav.jsp";
        ArrayList<NetParams> params = new ArrayList<>();
        params.add(new NetParams("pg", ""+pg));
        params.add(new NetParams("psize", "" + PAGE_SIZE));
        new NetDataUtil(this).getNetData(true, true, 0, params, url, this, myCollectHandler, "正在加载数据");

    }

    @Override
    protected void init() {
        //初始化TitlaBar
        initTitleBar(14, "我的收藏");
        initData();

    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        // A null or empty body is ignored, so nothing on screen changes.
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            switch (curGetRequestType) {
                case 0:
                    // Type 0: a page of collected products.
                    final MyCollectBean myCollectBean = gson.fromJson(result,MyCollectBean.class);
                    //判断空
                    try {
                        // A missing or empty product array ends load-more while paging. Otherwise
                        // it shows the empty view in place of the list.
                        if (myCollectBean.getProducts() == null||myCollectBean.getProducts().isEmpty()) {
                           CommonUtil.runOnUIThread(new Runnable() {
                               @Override
                               public void run() {
                                   if (isLoadMore) {
                                       myCollectAdapter.notifyDataChangedAfterLoadMore(false);
                                       return;
                                   }
                                   tv_none_yhq.setVisibility(View.VISIBLE);
                                   swipeLayout.setVisibility(View.INVISIBLE);
                               }
                           });
                    }else {
                            // A non-empty page hides the empty view and goes to
                            // dealMyCollectNetDataBack through the handler.
                            myCollectHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                   tv_none_yhq.setVisibility(View.INVISIBLE);
                                   swipeLayout.setVisibility(View.VISIBLE);
                                    dealMyCollectNetDataBack(myCollectBean);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Type 1 is the reply to a delete. On success the list is emptied and page 1 is
                // fetched again as a first load, which passes through initAdapter with the
                // existing adapter.
                case 1:
                 SuccessBean sb=gson.fromJson(result,SuccessBean.class);
                    if (sb. isSuccess()){
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                listProducts.clear();
                                pg = 1;
                                isLoadMore = false;
                                initData();
                            }
                        });
                }
                    break;
            }

        }
    }

    /**
     * Only a response whose pstatus is "1" changes anything. Each product's six fields are copied
     * into a new bean appended to listProducts, and then one of three paths runs. A refresh swaps
     * the adapter data and stops the spinner. A load-more tells the adapter that rows arrived. A
     * first load, or the reload after a delete, configures the RecyclerView and calls initAdapter.
     */
    private void dealMyCollectNetDataBack(final MyCollectBean myCollectBean) {
        if(myCollectBean!=null){
            String pstatus = myCollectBean.getPstatus();
            myCollectBean.getPage_total();
            final List<MyCollectBean.ProductsBean> products = myCollectBean.getProducts();

            if ("1".equals(pstatus)) {
                // On refresh the old pages are dropped first, so afterwards the list holds only
                // page 1.
                if (isRefresh) {
                    listProducts.clear();
                }
                for (int i = 0; i <products.size(); i++) {
                    MyCollectBean.ProductsBean productsBean = products.get(i);
                    String p_gdsid = productsBean.getP_gdsid();
                    String p_gdsname = productsBean.getP_gdsname();
                    String p_img = productsBean.getP_img();
                    String p_mprice = productsBean.getP_mprice();
                    String p_msprice = productsBean.getP_msprice();
                    String p_saleprice = productsBean.getP_saleprice();
                    MyCollectBean.ProductsBean prs = new MyCollectBean.ProductsBean();
                    prs.setP_gdsid(p_gdsid);
                    prs.setP_gdsname(p_gdsname);
                    prs.setP_img(p_img);
                    prs.setP_mprice(p_mprice);
                    prs.setP_msprice(p_msprice);
                    prs.setP_saleprice(p_saleprice);
                    listProducts.add(prs);
                }
                if (isRefresh) {
                    isRefresh = false;
                    Logger.e(Tag,"-------------listProducts"+listProducts.size());
                    myCollectAdapter.setNewData( listProducts);
                    // Load-more is reopened and any "no more" footer removed, because paging
                    // starts again from page 1.
                    myCollectAdapter.openLoadMore(PAGE_SIZE, true);
                    myCollectAdapter.removeAllFooterView();
                    mCurrentCounter = PAGE_SIZE;
                    swipeLayout.setRefreshing(false);
                } else if (isLoadMore) {
                    myCollectAdapter.notifyDataChangedAfterLoadMore(true);
                    mCurrentCounter = mCurrentCounter + listProducts.size();
                } else {
                    swipeLayout.setOnRefreshListener(this);
                    rvActMycollect.setLayoutManager(new LinearLayoutManager(this));
                    rvActMycollect.setHasFixedSize(true);
                    // The divider is added only while no adapter exists, so the reload after a
                    // delete does not stack a second divider.
                    if (myCollectAdapter == null) {
                        rvActMycollect.addItemDecoration(new RecycleViewDivider(this, 5));
                    }
                    rvActMycollect.setNestedScrollingEnabled(false);
                    mCurrentCounter = listProducts.size();
                    initAdapter();
                }
            }
        }
    }
    /**
     * On first use this creates the adapter over listProducts. Later calls only notify the
     * existing adapter that rows were appended. In both cases it reattaches the adapter, enables
     * load-more with PAGE_SIZE and installs the click listeners.
     */
    private void initAdapter() {
        if(myCollectAdapter==null){
            myCollectAdapter = new MyCollectAdapter(R.layout.item_act_mycollect, listProducts);
        }else{
            myCollectAdapter.notifyDataChangedAfterLoadMore(true);
        }
        myCollectAdapter.openLoadAnimation();
        myCollectAdapter.openLoadMore(PAGE_SIZE, true);
        rvActMycollect.setAdapter(myCollectAdapter);
        mCurrentCounter = myCollectAdapter.getData().size();
        myCollectAdapter.setOnLoadMoreListener(this);
        rvActMycollect.setAdapter(myCollectAdapter);
        myCollectAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Position i indexes listProducts, which matches the adapter rows because both use
                // that list.
                String p_gdsid = listProducts.get(i).getP_gdsid();
                Intent intent;
                intent = new Intent(MyCollectActivity.this, MyGoodsDetailsActivity.class);
                // The details screen receives the product id under the "pId" extra.
                intent.putExtra("pId", p_gdsid);
                startActivity(intent);
                //销毁当前的Activity
                YtActivityManager.getInstance().popOneActivity(MyCollectActivity.this);
            }
        });
        myCollectAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.iv_item_act_mycollect_del:
                        // The delete icon's tag carries the product id. The delete is sent as
                        // request type 1 and its reply is handled in onNetDataBack.
                        String p_gdsid= (String) view.getTag();
                        String url="http://m.shop.example/d1/appapi/favoriteDel.jsp?id="+p_gdsid;

                        new NetDataUtil(MyCollectActivity.this).getNetData(true,true,1,null,url,MyCollectActivity.this,myCollectHandler,"正在加载数据");
                        break;
                }

            }
        });
    }
    /**
     * Resets paging and marks the request as a refresh, then fetches page 1 with the same
     * parameters as initData.
     */
    @Override
    public void onRefresh() {
        isRefresh=true;
        pg = 1;
        isLoadMore = false;
        String url = "http://m.shop.example/d1/ajax/wap/getfav.jsp";
        ArrayList<NetParams> params = new ArrayList<>();
        params.add(new NetParams("pg", "1"));
        params.add(new NetParams("psize", "" + PAGE_SIZE));
        new NetDataUtil(this).getNetData(true, true, 0, params, url, this, myCollectHandler, "正在加载数据");
    }

    /**
     * The decision runs on the RecyclerView's message queue. listProducts grows by whole pages of
     * PAGE_SIZE until a short page arrives, so a size that is not a multiple of 12 means the end
     * was reached. For example, 12 + 7 = 19 rows gives 19 % 12 = 7, which ends paging, while 24
     * rows gives 0 and schedules loadMore after one second.
     */
    @Override
    public void onLoadMoreRequested() {

        rvActMycollect.post(new Runnable() {
            @Override
            public void run() {
                if (listProducts.size() % PAGE_SIZE != 0) {
                    myCollectAdapter.notifyDataChangedAfterLoadMore(false);
                    // The "no more" footer is added only after at least one extra page was loaded.
                    // A short first page just ends load-more.
                    if (isLoadMore) {
                        if (notLoadingView == null) {
                            notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) rvActMycollect.getParent(), false);
                        }
                        myCollectAdapter.addFooterView(notLoadingView);
                    }
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMore();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Marks the next response as an extra page and asks for page pg + 1. The rows are then
     * appended to listProducts in dealMyCollectNetDataBack.
     */
    private void loadMore() {
        isLoadMore = true;
        pg++;
        Logger.e(Tag,"-----------pg"+pg);
        String url = "http://m.shop.example/d1/ajax/wap/getfav.jsp";
        ArrayList<NetParams> params = new ArrayList<>();
        params.add(new NetParams("pg", ""+pg));
        params.add(new NetParams("psize", "" + PAGE_SIZE));
        new NetDataUtil(this).getNetData(true, true, 0, params, url, this, myCollectHandler, "正在加载数据");

    }
}
