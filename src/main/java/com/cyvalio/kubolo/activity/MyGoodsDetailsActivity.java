/*
 * Hosts the product details screen. It reads the product id passed as the "pId" extra, sets the
 * title bar and places a new GoodsDetailFragment in the container. Its left title button and back
 * key both close the screen.
 */
package com.cyvalio.kubolo.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.sharesdk.framework.ShareSDK;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.goodsdetail.GoodsDetailFragment;

/**
 * 商品详情界面
 */
public class MyGoodsDetailsActivity extends BaseActivity {
    public String pId;

    @Override
    protected int getContentViewId() {
        // ShareSDK is initialised and the activity registered before the layout id is returned.
        // pId stays null if the intent carries no "pId" extra.
        ShareSDK.initSDK(this);
        getMainActivity().addActivityToTask(this);
        pId=getIntent().getStringExtra("pId");

        return R.layout.activity_mygoodsdetail;
    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        // After the base handling, the left title-bar button also removes this activity through
        // YtActivityManager.
        YtActivityManager.getInstance().popOneActivity(this);
    }

    @Override
    protected void init() {
        initTitleBar(24, "商品详情");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        transaction.replace(R.id.fl_container,fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
      // Back finishes the activity directly, without calling the base class's back handling.
      finish();
    }

}
