/*
 * Lists the user's score records in pages of eight under a header that shows the total score, with
 * pull-to-refresh and load-more. Requests go through NetDataUtil and return in onNetDataBack,
 * which stores the total and passes a good page to dealMyJiFenNetDataBack through MyjifenHandler.
 * That method checks isLoadMore and whether jifenAdapter exists yet. It then appends the page,
 * builds the list for the first time, or replaces it after a refresh. listScores holds only the
 * latest page, and the load-more check depends on that.
 */
package com.cyvalio.kubolo.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.adapter.JifenAdapter;
import com.cyvalio.kubolo.bean.MyJiFenBean;
import com.cyvalio.kubolo.bean.NetParams;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class MyJifenActivity extends BaseActivity implements NetDataUtil.NetDataCallback, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final int PAGE_SIZE = 8;
    @BindView(R.id.rv_act_myjifen_jifen)
    RecyclerView rvActMyjifenJifen;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_none_order)
    RelativeLayout tv_none_order;
    private JifenAdapter jifenAdapter;
    /**
     * Replaced by a new list on every response, so it holds only the most recent page.
     */
    private List<MyJiFenBean.ScoresBean> listScores;
    private int mCurrentCounter = 0;
    /**
     * Sum of the rows received across all responses, refreshes included.
     */
    private int TOTAL_COUNTER;
    private View notLoadingView;
    private Handler MyjifenHandler = new Handler();
    private int pg = 1;
    private Handler handler = new Handler();
    private boolean isLoadMore = false;
    /**
     * Total score from the latest response, shown in the header view.
     */
    private int allscore;
    /**
     * Header text view created in addHeadView. It is null until the first successful load.
     */
    private TextView tvAllScore;
    private int size1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_myjifen;
    }

    /**
     * Requests page pg with PAGE_SIZE rows as request type 0.
     */
    private void initData() {
        String url = "http://m.shop.example/d1/ajax/wap/getmyscore.jsp";
        ArrayList<NetParams> params = new ArrayList<>();
        params.add(new NetParams("pg", "" + pg));
        params.add(new NetParams("psize", "" + PAGE_SIZE));
        new NetDataUtil(this).getNetData(true, true, 0, params, url, this, MyjifenHandler, "正在加载数据");

    }

    @Override
    protected void init() {
        //初始化TitlaBar
        initTitleBar(13, "我的积分");
        initData();

    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            switch (curGetRequestType) {
                // Only request type 0 is handled. The total score is stored before the status
                // check, so it updates even when the status is not "1".
                case 0:
                    final MyJiFenBean myJiFenBean = gson.fromJson(result, MyJiFenBean.class);
                    allscore = myJiFenBean.getAllscore();
                    //判断空
                    String status = myJiFenBean.getStatus();
                    // Status "1" means a page of records. Any other status ends load-more while
                    // paging. Otherwise it shows the empty view and stops the refresh spinner.
                    if ("1".equals(status)) {
                        final List<MyJiFenBean.ScoresBean> scores = myJiFenBean.getScores();
                        MyjifenHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                tv_none_order.setVisibility(View.GONE);
                                dealMyJiFenNetDataBack(scores);
                            }
                        });
                    } else {
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isLoadMore) {
                                    jifenAdapter.notifyDataChangedAfterLoadMore(false);
                                } else {
                                    tv_none_order.setVisibility(View.VISIBLE);
                                    swipeLayout.setRefreshing(false);
                                }
                            }
                        });
                    }

                    break;

            }

        }
    }

    /**
     * Copies each record's five fields into a new bean inside a fresh listScores, then takes one
     * of three paths. Load-more hands only this page to the adapter to append. With no adapter
     * yet, it sets up the RecyclerView, creates the adapter and adds the total-score header.
     * Otherwise, which is a refresh, it replaces the data, updates the header, reopens load-more
     * and stops the spinner.
     */
    private void dealMyJiFenNetDataBack(List<MyJiFenBean.ScoresBean> scores) {
        size1 = scores.size();
        TOTAL_COUNTER = TOTAL_COUNTER + size1;
        listScores = new ArrayList<>();
        for (int i = 0; i < scores.size(); i++) {
            MyJiFenBean.ScoresBean scoresBean = scores.get(i);
            String sid = scoresBean.getSid();
            int sscore = scoresBean.getSscore();
            String sstatus = scoresBean.getSstatus();
            String stime = scoresBean.getStime();
            String stxt = scoresBean.getStxt();
            MyJiFenBean.ScoresBean box = new MyJiFenBean.ScoresBean();
            box.setSid(sid);
            box.setSscore(sscore);
            box.setSstatus(sstatus);
            box.setStime(stime);
            box.setStxt(stxt);
            listScores.add(box);
        }
        if (isLoadMore) {
            jifenAdapter.notifyDataChangedAfterLoadMore(listScores, true);
            mCurrentCounter = mCurrentCounter + listScores.size();
        } else if (jifenAdapter == null) {
            swipeLayout.setOnRefreshListener(this);
            rvActMyjifenJifen.setLayoutManager(new LinearLayoutManager(this));
            rvActMyjifenJifen.setHasFixedSize(true);
            rvActMyjifenJifen.addItemDecoration(new RecycleViewDivider(this, 5));
            mCurrentCounter = listScores.size();
            initAdapter();
            // addHeadView must come after initAdapter, because it adds the header to jifenAdapter.
            addHeadView();
        } else {
            // Footers left over from earlier paging, such as the "no more" view, are removed
            // because paging restarts at page 1.
            jifenAdapter.removeAllFooterView();
            jifenAdapter.setNewData(listScores);
            tvAllScore.setText(allscore + "");
            jifenAdapter.openLoadMore(PAGE_SIZE, true);
            mCurrentCounter = listScores.size();
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * The header is inflated against the RecyclerView's parent without being attached, so the
     * adapter can add it as a header.
     */
    private void addHeadView() {
        View inflate = getLayoutInflater().inflate(R.layout.head_view_jifen, (ViewGroup) rvActMyjifenJifen.getParent(), false);
        tvAllScore = (TextView) inflate.findViewById(R.id.tv_act_myjifen_jifen);
        tvAllScore.setText(allscore + "");
        jifenAdapter.addHeaderView(inflate);
    }

    /**
     * The adapter wraps the first page's list. Later pages reach it through
     * notifyDataChangedAfterLoadMore, not through listScores.
     */
    private void initAdapter() {
        jifenAdapter = new JifenAdapter(R.layout.item_act_myjifen, listScores);
        jifenAdapter.openLoadAnimation();
        jifenAdapter.openLoadMore(PAGE_SIZE, true);
        rvActMyjifenJifen.setAdapter(jifenAdapter);
        mCurrentCounter = jifenAdapter.getData().size();
        jifenAdapter.setOnLoadMoreListener(this);
        rvActMyjifenJifen.setAdapter(jifenAdapter);
    }

    /**
     * Resets to page 1 and clears isLoadMore, so the reply takes the replace branch because
     * jifenAdapter already exists. It passes false for the two leading flags, where initData
     * passes true.
     */
    @Override
    public void onRefresh() {
        pg = 1;
        isLoadMore = false;
        String url = "http://m.shop.example/d1/ajax/wap/getmyscore.jsp";
        ArrayList<NetParams> params = new ArrayList<>();
        params.add(new NetParams("pg", "" + 1));
        params.add(new NetParams("psize", "" + PAGE_SIZE));
        new NetDataUtil(this).getNetData(false, false, 0, params, url, this, MyjifenHandler, "正在加载数据");

    }

    /**
     * Because listScores holds only the latest page, another page is fetched only when that page
     * had exactly PAGE_SIZE rows. For example, 8 - 8 = 0 schedules loadMore after one second,
     * while a page of 5 gives -3 and ends paging.
     */
    @Override
    public void onLoadMoreRequested() {
        //加载更多
        rvActMyjifenJifen.post(new Runnable() {
            @Override
            public void run() {
                if (listScores.size() - PAGE_SIZE != 0) {
                    jifenAdapter.notifyDataChangedAfterLoadMore(false);
                    // The "no more" footer appears only after at least one extra page was loaded.
                    // A short first page just stops load-more.
                    if (isLoadMore) {
                        if (notLoadingView == null) {
                            notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) rvActMyjifenJifen.getParent(), false);
                        }
                        jifenAdapter.addFooterView(notLoadingView);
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
     * Flags the next response as an appended page and requests page pg + 1, using the same two
     * false flags as onRefresh.
     */
    private void loadMore() {
        isLoadMore = true;
        pg++;
        String url = "http://m.shop.example/d1/ajax/wap/getmyscore.jsp";
        ArrayList<NetParams> params = new ArrayList<>();
        params.add(new NetParams("pg", "" + pg));
        params.add(new NetParams("psize", "" + PAGE_SIZE));
        new NetDataUtil(this).getNetData(false, false, 0, params, url, this, MyjifenHandler, "正在加载数据");

    }
}
