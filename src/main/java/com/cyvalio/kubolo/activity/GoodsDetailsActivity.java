package com.cyvalio.kubolo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.view.GoodDetailRecycleview;
import com.cyvalio.kubolo.view.SlidingMenu;
import com.stx.xhb.xbanner.XBanner;

/**
 * 商品详情 (the older goods detail screen, replaced by MyGoodsDetailsActivity; nothing opens it).
 * Shows its layout for the goods in the extra "pId": the goods page over the HTML detail. Its
 * buttons lead to the current goods detail and to the review list.
 */
public class GoodsDetailsActivity extends BaseActivity {
    @BindView(R.id.xbanner_act_goodsdetail)
    XBanner xbannerActGoodsdetail;
    @BindView(R.id.tv_act_goodsdetail_pgdsname)
    TextView tvActGoodsdetailPgdsname;
    @BindView(R.id.tv_act_goodsdetail_pgdsename)
    TextView tvActGoodsdetailPgdsename;
    @BindView(R.id.tv_act_goodsdetail_shoptxt)
    TextView tvActGoodsdetailShoptxt;
    @BindView(R.id.pgdstitle)
    TextView pgdstitle;
    @BindView(R.id.tv_act_goodsdetail_hyprice)
    TextView tvActGoodsdetailHyprice;
    @BindView(R.id.tv_act_goodsdetail_saleprice)
    TextView tvActGoodsdetailSaleprice;
    @BindView(R.id.tv_act_goodsdetail_zhe)
    TextView tvActGoodsdetailZhe;
    @BindView(R.id.rl_act_goodsdetail_select)
    RelativeLayout rlActGoodsdetailSelect;
    @BindView(R.id.rb_act_goodsdetail)
    RatingBar rbActGoodsdetail;
    @BindView(R.id.tv_act_goodsdetail_contentcount)
    TextView tvActGoodsdetailContentcount;
    @BindView(R.id.rv_act_goodsdetail)
    GoodDetailRecycleview rvActGoodsdetail;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.rl_act_goodsdetail_collect)
    RelativeLayout rlActGoodsdetailCollect;
    @BindView(R.id.rl_act_goodsdetail_cart)
    RelativeLayout rlActGoodsdetailCart;
    @BindView(R.id.rl_act_goodsdetail_hasdata)
    RelativeLayout rlActGoodsdetailHasdata;
    @BindView(R.id.rl_act_goodsdetail_loading)
    RelativeLayout rlActGoodsdetailLoading;
    @BindView(R.id.sm_act_gooddetail)
    SlidingMenu smActGooddetail;

    private String pId;

    @Override
    protected int getContentViewId() {
        pId = getIntent().getStringExtra("pId");
        return R.layout.activity_goodsdetail;
    }

    @Override
    protected void init() {
        initTitleBar(24, "商品详情");
        // the second page of the SlidingMenu loads the HTML detail of this goods
        smActGooddetail.setWeburl(pId);
    }

    @OnClick({R.id.rl_act_goodsdetail_select, R.id.tv_more, R.id.rl_act_goodsdetail_collect,
            R.id.rl_act_goodsdetail_cart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                Intent pingjia = new Intent(this, GoodsDetailsPingjiaActivity.class);
                pingjia.putExtra("pid", pId);
                startActivity(pingjia);
                break;
            case R.id.rl_act_goodsdetail_select:
            case R.id.rl_act_goodsdetail_collect:
            case R.id.rl_act_goodsdetail_cart:
                // specs, favourites and the cart are served by the current goods detail
                Intent detail = new Intent(this, MyGoodsDetailsActivity.class);
                detail.putExtra("pId", pId);
                startActivity(detail);
                break;
        }
    }
}
