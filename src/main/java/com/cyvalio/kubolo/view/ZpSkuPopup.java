/*
 * A popup for choosing the spec (SKU) of a gift item; it reuses the goods-detail popup layout with
 * the unrelated sections hidden. initView runs from the constructor but builds the view only if
 * getPopupView has already filled popupView by then. It fills a single-select tag list with SKU
 * names. Picking a tag sends a request to the URL given through setAddZpUrl and closes the popup,
 * and the reply makes the CartFragment given through setThis reload its products on the handler's
 * thread. Both setters must be called before the user taps, and closing through the delete icon
 * also reloads the cart.
 */
package com.cyvalio.kubolo.view;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.adapter.TagAdapter;
import com.cyvalio.kubolo.bean.GoodsDetailBean;
import com.cyvalio.kubolo.fragment.CartFragment;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.ToastUtil;
import com.cyvalio.kubolo.view.flowtaglibrary.FlowTagLayout;
import com.cyvalio.kubolo.view.flowtaglibrary.OnTagSelectListener;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 赠品规格选择弹窗
 */
public class ZpSkuPopup extends BasePopupWindow implements NetDataUtil.NetDataCallback {
    private TagAdapter<String> guigeAdapter;
    private FlowTagLayout guige_flow_layout;
    /**
     * The tag at position i is built from gdssku.get(i), so selected tag indexes index straight
     * into this list.
     */
    private List<GoodsDetailBean.GdsskuBean> gdssku;

    private ImageView iv_pop_act_goodsdetail_del;

    private RelativeLayout rl_pop_act_goodsdetail_guige;

    private RelativeLayout rl_choose_guige;

    private RelativeLayout rl_pop_act_nouse1;

    private ImageView iv_pop_act_goodsdetail_icon;

    private RelativeLayout rl_joinandshouc;

    private TextView textView;

    /**
     * new Handler() binds to the looper of the thread that builds the popup, and the cart reload
     * is posted there.
     */
    private Handler mHandler = new Handler();
    private View popupView;
    private String skuid, zpid;
    private String addZpUrl;
    private CartFragment cartFragment;

    public ZpSkuPopup(Activity context, List<GoodsDetailBean.GdsskuBean> gdssku) {
        super(context);
        this.gdssku = gdssku;
        initView();
    }

    private void initView() {

        // Skips all setup if the layout has not been inflated yet, which leaves every view field
        // null.
        if (popupView != null) {
            rl_joinandshouc = (RelativeLayout) popupView.findViewById(R.id.rl_joinandshouc);
            rl_joinandshouc.setVisibility(View.GONE);
            rl_pop_act_nouse1 = (RelativeLayout) popupView.findViewById(R.id.rl_pop_act_nouse1);
            rl_pop_act_nouse1.setVisibility(View.GONE);
            iv_pop_act_goodsdetail_icon = (ImageView) popupView.findViewById(R.id.iv_pop_act_goodsdetail_icon);
            iv_pop_act_goodsdetail_icon.setVisibility(View.GONE);
            rl_choose_guige = (RelativeLayout)popupView. findViewById(R.id.rl_choose_guige);
            rl_choose_guige.setVisibility(View.GONE);

            iv_pop_act_goodsdetail_del = (ImageView)popupView. findViewById(R.id.iv_pop_act_goodsdetail_del);
           // The delete icon reloads the cart before closing, which needs setThis to have been
           // called.
           iv_pop_act_goodsdetail_del.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   cartFragment.getProducts();
                   dismiss();
               }
           });
            rl_pop_act_goodsdetail_guige = (RelativeLayout) popupView.findViewById(R.id.rl_pop_act_goodsdetail_guige);
            rl_pop_act_goodsdetail_guige.setVisibility(View.VISIBLE);

            guige_flow_layout = (FlowTagLayout) popupView.findViewById(R.id.guige_flow_layout);

            textView = (TextView) popupView.findViewById(R.id.tv_pop_act_goodsdetail_nouse2);
            textView.setText("请选择规格");
            guigeAdapter = new TagAdapter<String>(mContext);
            List<String> guigeArrayList = new ArrayList<>();
            // Names are added in gdssku order so tag positions line up with SKU indexes.
            for (int i = 0; i < gdssku.size(); i++) {
                guigeArrayList.add(gdssku.get(i).getSkuname());
            }
            // 单选模式
            guige_flow_layout.setTagCheckedMode(1);
            guige_flow_layout.setAdapter(guigeAdapter);
            guigeAdapter.getCount();
            guige_flow_layout.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                    if (selectedList != null && selectedList.size() > 0) {
                        // Parameters are appended with '&': with addZpUrl ending in '?a=b' and sku
                        // id 7, the request goes to ...?a=b&type=1&skuId=7&count=1.
                        for (int i : selectedList) {
                            skuid = gdssku.get(i).getSkuid();
                            //对服务端的传值
                            String url = addZpUrl + "&type=1" + "&skuId="
                                    + skuid + "&count=1";
                            new NetDataUtil(ZpSkuPopup.this).getNetData(true, true, 4, null, url, mContext, mHandler, "拼命获取数据中...");
                            dismiss();
                        }
                    } else {
                        // An empty selection, such as when the only checked tag is unchecked,
                        // sends nothing and shows a prompt instead.
                        ToastUtil.showToast(mContext, "请选择一种规格");
                    }
                }
            });

            // The names are added after the adapter and listener are attached, so the tag layout
            // builds from the complete list.
            guigeAdapter.onlyAddAll(guigeArrayList);
        }


    }



    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    protected View getClickToDismissView() {
        return null;
    }

    @Override
    public View getPopupView() {
        // Each call inflates a new layout and replaces popupView, which initView and getAnimaView
        // then read.
        popupView = LayoutInflater.from(mContext).inflate(R.layout.pop_act_goodsdetail, null);
        return popupView;
    }


    @Override
    public View getAnimaView() {
        // Depends on getPopupView having run first; otherwise popupView is null.
        return popupView.findViewById(R.id.popup_anima);
    }

    public void setAddZpUrl(String addZpUrl) {
        this.addZpUrl = addZpUrl;

    }

    public void setZpid(String zpid) {
        this.zpid = zpid;
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String resultStr) {
        // The request type and result are ignored; the reply only triggers a cart reload, posted
        // so that it runs on the handler's thread whichever thread delivers the callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                cartFragment.getProducts();
            }
        });
    }


    /**
     * Must be called before the delete icon is tapped or a network reply arrives, since both call
     * into this fragment.
     */
    public void setThis(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }
}
