/*
 * Shows the signed-in user's claimable items as a paged pull-to-refresh list and lets each row be
 * claimed. After login, getData asks for page pg of psize rows as request type 1. onNetDataBack
 * appends those rows to myLottos, which LottosAdapter draws, and stores the server total in
 * allcount so that pulling past the end stops once all rows are loaded. A row's claim button sets
 * jp_url and sends it as request type 2; the reply opens the cart tab, shows a message, or, for
 * code 3, builds a SkuPopup whose confirm button adds the chosen skuid to jp_url and sends it
 * again. All view changes in onNetDataBack are wrapped in CommonUtil.runOnUIThread.
 */
package com.cyvalio.kubolo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.GoodsDetailBean;
import com.cyvalio.kubolo.bean.JPDtailBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.utils.AppLogSendUtil;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.LoginUtil;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.ToastUtil;
import com.cyvalio.kubolo.view.pulltorefresh.PullToRefreshBase;
import com.cyvalio.kubolo.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的超值领取清单
 */

public class JPActivity extends BaseActivity implements NetDataUtil.NetDataCallback {

    /**
     * Page number sent to the server, starting at 1; a pull from the end raises it and a pull from
     * the start resets it to 1.
     */
    private int pg=1;
    /**
     * Rows asked for per page; with pg=3 the request asks for the third block of 18 rows.
     */
    private int psize=18;
    private ListView listView;
    /**
     * Claim request address for the row last tapped; it is rebuilt on each claim click, and
     * SkuPopup extends it with a skuId parameter before sending it again.
     */
    private String jp_url;
    private LottosAdapter lottosAdapter;
    @BindView(R.id.refreshListView)
    PullToRefreshListView refreshListView;
    /**
     * Total row count from the last status-0 page reply; it is compared with myLottos.size() to
     * decide whether another page exists.
     */
    private int allcount;
    @BindView(R.id.tv_none_order)
    RelativeLayout tv_none_order;
    /**
     * Rows from all loaded pages in display order; created in initView together with the adapter
     * and read by LottosAdapter and the row click handler.
     */
    private List<JPDtailBean.LottoDtlsBean> myLottos;
    /**
     * Handler used for the delayed refresh close, the log call and every NetDataUtil request.
     */
    private Handler mHandler=new Handler();
    @Override
    protected int getContentViewId() {
        // Registers this screen in the main activity's task list and sends a view log entry before
        // the layout id is returned for inflation.
        getMainActivity().addActivityToTask(this);
        AppLogSendUtil.sendGdsLogInfo(mHandler,this,"0",25);
        return R.layout.activity_jplist;
    }

    @Override
    protected void init() {
        initTitleBar(7,"我的超值领取清单");
        initView();
    }

    private void initView() {
        // Only pulling up from the bottom starts a refresh, so the list grows page by page instead
        // of reloading.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("正在加载");
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                PullToRefreshBase.Mode currentMode = refreshView.getCurrentMode();
                if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    // A pull from the start goes back to page 1 and drops the loaded rows before
                    // fetching, so no row appears twice.
                    pg=1;
                    myLottos.clear();
                    getData();
                } else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // Once every row the server counted is loaded, no request is sent and the
                    // indicator closes after 500 ms; with allcount 40 and 36 rows shown, pg goes
                    // from 2 to 3 and page 3 is requested.
                    if(myLottos.size()>=allcount){
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshListView.onRefreshComplete();
                            }
                        },500);
                    }else {
                        pg++;
                        getData();
                    }
                }
            }
        });
        //真正的ListView
        listView = refreshListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        // Rows are separated by a light grey divider whose height comes from a dimension resource.
        listView.setDivider(new ColorDrawable(Color.parseColor("#f1f1f1")));
        listView.setDividerHeight(CommonUtil.getDimens(R.dimen.x20));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //刷新列表带有头部，位置需减一
                JPDtailBean.LottoDtlsBean lottosBean = myLottos.get(position - 1);
                String gdsid = lottosBean.getGdsid();
                Intent intent=new Intent(JPActivity.this, MyGoodsDetailsActivity.class);
                intent.putExtra("pId",gdsid);
                startActivity(intent);
            }
        });
        // The list and the adapter are created together and only once, so myLottos is not null
        // before any refresh or click handler reads it.
        if (lottosAdapter == null) {
            myLottos = new ArrayList<JPDtailBean.LottoDtlsBean>();
            lottosAdapter = new LottosAdapter();
        }
        listView.setAdapter(lottosAdapter);
        // The first page is fetched only from LoginUtil's login callback.
        new LoginUtil(new LoginUtil.LoginLisener() {
            @Override
            public void login() {
                getData();
            }
        },this).login();
    }

    private void getData() {
        // Builds the page request from the current pg and psize; the reply comes back in
        // onNetDataBack as request type 1.
        String url="http://m.mall.example/d1/appapi/app_getlottodtls.jsp?pg="+pg+"&psize="+psize;
        NetDataUtil netDataUtil = new NetDataUtil(this);
        netDataUtil.getNetData(true, true, 1, null,url, this, mHandler, "正在加载数据");
    }
    private void requestData() {
        NetDataUtil netDataUtil = new NetDataUtil(this);
        // Sends the claim request held in jp_url; the reply comes back in onNetDataBack as request
        // type 2.
        netDataUtil.getNetData(true, true, 2, null, jp_url, this, mHandler, "正在加载数据");
    }

    /**
     * Full-screen popup that lists the spec choices for a claim; its constructor displays it, so
     * creating one is enough to show it.
     */
    public class SkuPopup extends  PopupWindow{
        /**
         * Index of the tapped row, -1 until a row is tapped; getView highlights this row and
         * copies its id into skuid.
         */
        private int lastSelectedIndex=-1;
        /**
         * Chosen spec id, set only while getView draws the selected row; it stays null until then,
         * which keeps the confirm button from sending.
         */
        String skuid;
        List<GoodsDetailBean.GdsskuBean> gdssku;
        public SkuPopup(Context mContext,List<GoodsDetailBean.GdsskuBean> gdssku){
            this.gdssku=gdssku;
            // The fade-in animation starts on the content view before the popup shows it.
            View view = View.inflate(mContext, R.layout.item_zplist, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));

            ListView listView = (ListView) view.findViewById(R.id.gg_list);
            TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            TextView tv_joinchar = (TextView) view.findViewById(R.id.tv_joinchar);
            tv_joinchar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null!=skuid){
                        // The chosen spec is added to the pending claim address, and the same
                        // claim is sent again.
                        jp_url+="&skuId="+skuid;
                        requestData();
                        dismiss();
                    }else {
                        // Without a chosen spec nothing is sent, and a toast asks for one.
                        ToastUtil.showToast(JPActivity.this,"请选择规格");
                    }
                }
            });
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    lastSelectedIndex=position;
                    // Redrawing the list moves the highlight and updates skuid.
                    mAdapter.notifyDataSetChanged();
                }
            });
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable is set together with focusable and outside-touchable, so
            // touches outside the content and the back key close the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // Shown centred over the window that holds the list view.
            showAtLocation(refreshListView, Gravity.CENTER, 0, 0);
            update();
        }
        BaseAdapter mAdapter=new BaseAdapter() {
            @Override
            public int getCount() {
                // A null spec list gives an empty popup.
                return gdssku!=null?gdssku.size():0;
            }

            @Override
            public Object getItem(int position) {
                return gdssku.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SkuPopup.ZpViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.item_gg, null);
                    holder = new SkuPopup.ZpViewHolder();
                    holder.textView = (TextView) convertView.findViewById(R.id.tv_skuname);
                    convertView.setTag(holder);
                } else {
                    holder = (SkuPopup.ZpViewHolder) convertView.getTag();
                }
                GoodsDetailBean.GdsskuBean gdsskuBean = gdssku.get(position);
                String id = gdsskuBean.getSkuid();
                String skuname = gdsskuBean.getSkuname();
                holder.textView.setText(skuname);
                // Only the tapped row gets the highlight background and passes its id to skuid;
                // every other row is reset to the plain background, because rows are reused.
                if(position==lastSelectedIndex){
                    holder.textView.setBackgroundResource(R.drawable.fragment_goods_detail_bg);
                    skuid=id;
                }else{
                    holder.textView.setBackgroundResource(R.drawable.shape_bg);
                }
                return convertView;
            }
        };
        class ZpViewHolder {
            TextView textView;
        }
    }
    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        Gson gson = new Gson();
        switch (curGetRequestType){
            case 1:
                // The refresh indicator closes before the reply is parsed, so a reply with a
                // non-zero status still ends the refresh.
                CommonUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshListView.onRefreshComplete();
                    }
                });
                // Gson maps the whole reply to JPDtailBean; getTotle gives the count used for
                // paging.
                JPDtailBean jpBean = gson.fromJson(result, JPDtailBean.class);
                // Only status 0 changes the list and allcount.
                if(jpBean.getStatus()==0){
                    allcount=jpBean.getTotle();
                    final List<JPDtailBean.LottoDtlsBean> lottos = jpBean.getLottoDtls();
                    // A null or empty page shows the empty view in place of the list only when
                    // no rows from earlier pages are shown.
                    if(lottos!=null && !lottos.isEmpty()){
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_none_order.setVisibility(View.INVISIBLE);
                                refreshListView.setVisibility(View.VISIBLE);
                                // Rows are added in reply order, so page 2 follows page 1.
                                myLottos.addAll(lottos);
                                lottosAdapter.notifyDataSetChanged();
                            }
                        });
                    }else {
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if(myLottos.isEmpty()){
                                    tv_none_order.setVisibility(View.VISIBLE);
                                    refreshListView.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
                    }
                }
                break;
            case 2:
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    // The code picks the outcome: 0 opens the cart tab and closes the tracked
                    // activities, 1 and -1 show the server message, 3 asks for a spec, and any
                    // other code does nothing.
                    int temp = (int) jsonObject.get("code");
                    if(0==temp){
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                getMainActivity().switchNavigationFragment(R.id.rb_content_fragment_cart);
                                getMainActivity().finishAllActivity();
                            }
                        });
                    }else if(1==temp){
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String mes = (String) jsonObject.get("message");
                                    ToastUtil.showToast(JPActivity.this,mes);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }else if(3==temp){
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String mes = (String) jsonObject.get("message");
                                    // Once the label prefix is removed, the message holds
                                    // '#'-separated id_name entries; '11_Red#12_Blue' gives two
                                    // specs with ids 11 and 12 and names Red and Blue.
                                    String[] split = mes.replace("规格:", "").split("#");
                                    List<GoodsDetailBean.GdsskuBean> gdssku = new ArrayList<>();
                                    for(String value:split){
                                        GoodsDetailBean.GdsskuBean gdsskuBean = new GoodsDetailBean.GdsskuBean();
                                        // Splitting only at the first underscore keeps underscores
                                        // that are part of a name; an entry without any underscore
                                        // is skipped.
                                        String[] parts = value.split("_", 2);
                                        if(parts.length<2){
                                            continue;
                                        }
                                        gdsskuBean.setSkuid(parts[0]);
                                        gdsskuBean.setSkuname(parts[1]);
                                        gdssku.add(gdsskuBean);
                                    }
                                    // Creating the popup also shows it.
                                    new SkuPopup(JPActivity.this,gdssku);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }else if(-1==temp){
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String mes = (String) jsonObject.get("message");
                                    ToastUtil.showToast(JPActivity.this,mes);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Holds the row views found once per inflated row, so reused rows skip findViewById.
     */
    class ViewHolder{
        ImageView icon;
        TextView tv_item_goodsname;
        TextView tv_price;
        TextView tv_time;
        TextView tv_item_commit;
        TextView tv_item_old_price;
    }
    /**
     * Draws myLottos directly, so calling notifyDataSetChanged after addAll is enough to show new
     * rows.
     */
    class LottosAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return myLottos.size();
        }

        @Override
        public Object getItem(int position) {
            return myLottos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses the row view and its holder when the list passes one in.
            if(convertView==null){
                holder=new ViewHolder();
                convertView=View.inflate(parent.getContext(), R.layout.item_jp, null);
                holder.icon= (ImageView) convertView.findViewById(R.id.iv_item_icon);
                holder.tv_item_goodsname= (TextView) convertView.findViewById(R.id.tv_item_goodsname);
                holder.tv_price= (TextView) convertView.findViewById(R.id.tv_price);
                holder.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_item_commit= (TextView) convertView.findViewById(R.id.tv_item_commit);
                holder.tv_item_old_price= (TextView) convertView.findViewById(R.id.tv_item_old_price);
                convertView.setTag(holder);
            }else {
                holder= (ViewHolder) convertView.getTag();
            }
            final JPDtailBean.LottoDtlsBean lottosBean = myLottos.get(position);
            ImageLoader.getInstance().displayImage(lottosBean.getPimg(),holder.icon);
            holder.tv_item_goodsname.setText(lottosBean.getGdsname()+"");
            holder.tv_price.setText("￥"+lottosBean.getMoney());
            holder.tv_item_old_price.setText(lottosBean.getMemberprice()+"");
            holder.tv_time.setText(lottosBean.getEnddate()+"");
            // validflag sets the claim button: 1 is enabled and claimable, -1 is expired and 2 is
            // already claimed, and both of those are disabled with the grey background.
            int validflag = lottosBean.getValidflag();
            if(1==validflag){
                holder.tv_item_commit.setText("立即领取");
                holder.tv_item_commit.setEnabled(true);
                holder.tv_item_commit.setBackgroundResource(R.drawable.car_buy_button);
            }else if(-1==validflag){
                holder.tv_item_commit.setText("已过期");
                holder.tv_item_commit.setEnabled(false);
                holder.tv_item_commit.setBackgroundResource(R.drawable.car_buy_button_no);
            }else if(2==validflag){
                holder.tv_item_commit.setText("已领取");
                holder.tv_item_commit.setEnabled(false);
                holder.tv_item_commit.setBackgroundResource(R.drawable.car_buy_button_no);
            }
            // The listener holds this row's bean, so each button claims its own gdsid and odrid.
            holder.tv_item_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // Each click replaces jp_url, which drops any skuId added for an earlier
                     // claim.
                     jp_url =  "http://m.mall.example/d1/ajax/flow/luckdrawInCard.jsp?gdsid=" + lottosBean.getGdsid() + "&odrid=" + lottosBean.getOdrid();
                    requestData();
                }
            });
            return convertView;
        }
    }
}
