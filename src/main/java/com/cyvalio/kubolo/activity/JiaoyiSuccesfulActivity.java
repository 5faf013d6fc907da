/*
 * Shows a success screen with three buttons above a recommendation grid, filled from a local list
 * of sixteen identical goods entries. init sets up the title bar, fills the list and then hands it
 * to JiaoyiSuccessAdapter. Button clicks reach onClick through the binding, which opens
 * JifenShoppingActivity or DaiPingjiaActivity or only logs; taps on the grid are only logged.
 */
package com.cyvalio.kubolo.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.adapter.gridviewadapter.JiaoyiSuccessAdapter;
import com.cyvalio.kubolo.bean.GoodsBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.view.MyNestedScrollview;

import java.util.ArrayList;

public class JiaoyiSuccesfulActivity extends BaseActivity{

    private static final String Tag = "JiaoYiSuccessful";

    @BindView(R.id.tv_act_jifenshopping)
    TextView tvActJifenshopping;
    @BindView(R.id.tv_act_jiaoyi_pingjia)
    TextView tvActJiaoyiPingjia;
    @BindView(R.id.tv_act_jiaoyi_goodsdetail)
    TextView tvActJiaoyiGoodsdetail;
    @BindView(R.id.gv_act_jiaoyisuccess)
    GridView gvActJiaoyisuccess;
    @BindView(R.id.sc_act_jiaoyisuccess)
    MyNestedScrollview scActJiaoyisuccess;
    @BindView(R.id.tv_jiaoyisuccessful_jifen)
    TextView tvJiaoyisuccessfulJifen;

    /**
     * Backing list for the grid adapter; initData clears it before filling, so running it again
     * does not double the entries.
     */
    private ArrayList<GoodsBean> list = new ArrayList<>();
    private GoodsBean bean;



    @Override
    protected int getContentViewId() {
        getMainActivity().addActivityToTask(this);
        return R.layout.activity_jiaoyisuccessful;
    }



    private void initData() {
        list.clear();
        // Adds sixteen entries with the same name, price and quantity values.
        for (int i = 0; i < 16; i++) {
            bean = new GoodsBean();
            bean.setGoodsName("33333333333333");
            bean.setPrivice("33333");
            bean.setGoodsNum("3");
            list.add(bean);
        }
    }

    @Override
    protected void init() {
        initTitleBar(21,"");
        // initData runs before initAdapter, so the grid is built from the filled list.
        initData();
        initAdapter();
    }

    private void initAdapter() {
        // Scrolls the nested scroll view to a vertical offset of 20 pixels.
        scActJiaoyisuccess.smoothScrollTo(0,20);
        gvActJiaoyisuccess.setAdapter(new JiaoyiSuccessAdapter(this,list));
        gvActJiaoyisuccess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.e(Tag,"--------------你点击了为你推荐中的"+position+"位置");
            }
        });
    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        // Along with the base handling, the left title-bar button removes this activity from
        // YtActivityManager's stack.
        YtActivityManager.getInstance().popOneActivity(this);
    }

    @OnClick({R.id.tv_act_jifenshopping, R.id.tv_act_jiaoyi_pingjia, R.id.tv_act_jiaoyi_goodsdetail})
    public void onClick(View view) {
        // The review button only logs; the other two buttons open their screens.
        switch (view.getId()) {
            case R.id.tv_act_jifenshopping:
                Logger.e(Tag,"-----------点击了积分商城");
                openActivity(this, JifenShoppingActivity.class);
                break;
            case R.id.tv_act_jiaoyi_pingjia:
                Logger.e(Tag,"-----------点击了评价得惊喜");
                break;
            case R.id.tv_act_jiaoyi_goodsdetail:
                Logger.e(Tag,"-----------点击了查看详情");
                openActivity(this, DaiPingjiaActivity.class);
                break;
        }
    }


}
