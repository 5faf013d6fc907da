/*
 * Shows the screen after a completed trade: the points passed in the intent, plus a grid of
 * recommended products fetched for the order. init prepares the list and adapter, then getPros
 * sends request type 0 through NetDataUtil. onNetDataBack parses the reply with Gson and appends
 * it to the shared list that MyAdapter reads. View changes from the callback are posted through
 * CommonUtil.runOnUIThread. Each of the three buttons opens another screen and finishes this one.
 */
package com.cyvalio.kubolo.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.TJProBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.view.SonGridview;
import com.cyvalio.kubolo.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

public class SuccessfulActivity extends BaseActivity implements NetDataUtil.NetDataCallback {

    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.bt_jifensc)
    Button btJifensc;
    @BindView(R.id.bt_pingjia)
    Button btPingjia;
    @BindView(R.id.bt_detail)
    Button btDetail;
    @BindView(R.id.gd_tuijian)
    SonGridview gdTuijian;
    /**
     * Backing data for MyAdapter; filled only by onNetDataBack.
     */
    private ArrayList<TJProBean.DataBean> list;
    private MyAdapter adapter;
    private String order_id;
    private String oscores;
    @BindView(R.id.ll_act_jiaoyi_nouse2)
    LinearLayout ll_act_jiaoyi_nouse2;
    private Handler mHandler = new Handler();

    @BindView(R.id.sv_flag)
    ScrollView sv_flag;

    @Override
    protected int getContentViewId() {
        // Besides returning the layout, this registers the activity with the main activity's task
        // list each time the base class asks for it.
        getMainActivity().addActivityToTask(this);
        return R.layout.activity_successful;
    }

    @Override
    protected void init() {
        // Both extras may be absent; a null "oscores" leaves the points text as laid out.
        order_id = getIntent().getStringExtra("order_id");
        oscores = getIntent().getStringExtra("oscores");
        if (oscores!=null){
            tvJifen.setText(oscores);
        }
        initTitleBar(23,"交易成功");
        // Must run before getPros so that the list and adapter exist when the network reply
        // arrives.
        initTuiJianData();
        // With a null or empty order id no request is made and the grid stays empty.
        if (order_id != null && !"".equals(order_id)) {
            getPros(order_id);
        }
    }

    private void initTuiJianData() {
        list = new ArrayList<TJProBean.DataBean>();
        adapter = new MyAdapter();
        gdTuijian.setAdapter(adapter);
        gdTuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SuccessfulActivity.this, MyGoodsDetailsActivity.class);
                // The product id comes from the tag that getView stores on each cell, not from the
                // list position.
                String pId = (String) view.getTag(R.id.tag_good_id);
                intent.putExtra("pId", pId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        // After the base handling, the activity is also removed from YtActivityManager.
        YtActivityManager.getInstance().popOneActivity(this);
    }

    private void getPros(String odrid) {
        String url = "http://m.shop.example/d1/appapi/app_mytj.jsp?odrid="+odrid;
        // The 0 passed here is the request type that comes back as curGetRequestType and selects
        // the parsing branch below.
        new NetDataUtil(this).getNetData(true, true, 0, null, url, this, mHandler, "正在加载数据");
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        Gson gson = new Gson();
        switch (curGetRequestType) {
            case 0:
                TJProBean tjProBean = gson.fromJson(result, TJProBean.class);
                List<TJProBean.DataBean> data = tjProBean.getData();
                if (data != null && !data.isEmpty()) {
                    // Results are appended, so each reply adds to any items already in the list.
                    list.addAll(data);
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                            // The grid sits inside a scroll view, so growing it can move the
                            // scroll position; this returns to the top.
                            sv_flag.scrollTo(0, 0);
                        }
                    });
                } else {
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // INVISIBLE hides the layout but keeps its space, unlike GONE.
                            ll_act_jiaoyi_nouse2.setVisibility(View.INVISIBLE);
                        }
                    });

                }
                break;
        }

    }


    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TJProBean.DataBean dataBean = list.get(position);
            ViewHoder hoder;
            // A holder is created only for a fresh cell; recycled cells reuse the holder stored in
            // their tag.
            if (convertView == null) {
                hoder = new ViewHoder();
                convertView = View.inflate(parent.getContext(), R.layout.item_homefragment_pro, null);
                hoder.tvPrice = (TextView) convertView.findViewById(R.id.tv_item_act_recommended_price);
                hoder.tvname = (TextView) convertView.findViewById(R.id.tv_item_act_goodsname);
                hoder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
                convertView.setTag(hoder);
            } else {
                hoder = (ViewHoder) convertView.getTag();
            }
            ImageLoader.getInstance().displayImage(dataBean.getPimg(), hoder.ivIcon);
            // Concatenating with "" turns a null name into the text "null" rather than failing.
            hoder.tvname.setText("" + dataBean.getPname());
            hoder.tvPrice.setText("￥" + dataBean.getPmoney());

            // Read back by the grid's item click listener to pick the product to open.
            convertView.setTag(R.id.tag_good_id, dataBean.getPid());

            return convertView;
        }
    }

    class ViewHoder {
        TextView tvname;
        ImageView ivIcon;
        TextView tvPrice;
    }

    @OnClick({R.id.bt_jifensc, R.id.bt_pingjia, R.id.bt_detail})
    public void onClick(View view) {
        // Every branch finishes this screen after starting the next one. The evaluation and detail
        // screens receive the same order_id.
        switch (view.getId()) {
            case R.id.bt_jifensc://去积分商城
                Intent intent=new Intent(this,JifenShoppingActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_pingjia://去评价
                Intent intent1=new Intent(this,PingjiaActivity.class);
                intent1.putExtra("order_id",order_id);
                startActivity(intent1);
                finish();
                break;
            case R.id.bt_detail://查看详情
                Intent intent2=new Intent(this,WXPayEntryActivity.class);
                intent2.putExtra("order_id",order_id);
                startActivity(intent2);
                finish();
                break;
        }
    }
}
