/*
 * Shows the points-mall catalogue and sends exchange requests for its items. On init the screen
 * registers for the sticky balance event, fetches the catalogue (request type 0) and binds it to a
 * list through JifenAdapter; tapping a row opens that item's detail page. Tapping an item's commit
 * button stores its score_id and posts an exchange request (type 1) to dh_url. onNetDataBack then
 * either switches to the cart, shows the server message, or parses the message into specs and
 * opens SkuPopup, whose confirm button resends the request with the chosen skuId. Every request
 * reports to the same NetDataCallback, and the request type number tells the replies apart.
 */
package com.cyvalio.kubolo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.GoodsDetailBean;
import com.cyvalio.kubolo.bean.JifenShoppingBean;
import com.cyvalio.kubolo.event.JifenShangchengEvent;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.HtmlUtils;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.ToastUtil;
import com.cyvalio.kubolo.view.ObservableScrollView;
import com.cyvalio.kubolo.view.SonListview;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商城
 */

public class JifenShoppingActivity extends BaseActivity implements NetDataUtil.NetDataCallback {
    @BindView(R.id.tv_act_jifenshopping_num)
    TextView tvActJifenshoppingNum;
    @BindView(R.id.tv_act_jifenshopping_see)
    TextView tvActJifenshoppingSee;
    @BindView(R.id.jifen_listview)
    SonListview jifen_listview;
    @BindView(R.id.sc_act_jifenshopping)
    ObservableScrollView scActJifenshopping;
    /**
     * Balance shown at the top, from the sticky JifenShangchengEvent delivered when init registers.
     */
    private int userscore;
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper.
     * Catalogue results are posted through it so that list changes and notifyDataSetChanged run on
     * that thread.
     */
    private Handler jiFenShoppingHandler = new Handler();
    /**
     * Backing list for JifenAdapter. It is only appended to, so the positions passed to the item
     * click listener match the rows as drawn.
     */
    final List<JifenShoppingBean.ScoresBean> scoresBeanList = new ArrayList<>();
    /**
     * Id of the last item whose commit button was tapped. SkuPopup's confirm button reuses it, and
     * the popup only opens from the reply to that tap's request.
     */
    private String score_id;
    private JifenShoppingBean.ScoresBean scoresBean;
    /**
     * Base exchange URL. Each sender appends a query, calls requestData, which reads the field at
     * that moment, and then restores this base so the next request does not stack a second query
     * string.
     */
    private String dh_url = "http://m.pointsmall.example/d1/ajax/flow/listAwardInCart.jsp";

    @Override
    protected int getContentViewId() {
        // Adds this screen to the main activity's task list, the same object whose
        // finishAllActivity is called after a successful exchange.
        getMainActivity().addActivityToTask(JifenShoppingActivity.this);
        return R.layout.activity_jifenshopping;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(JifenShangchengEvent event) {
        userscore = event.userscore;
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void init() {
        initTitleBar(20, "积分商城");
        // For a sticky main-thread subscriber, registering on the main thread delivers the last
        // posted JifenShangchengEvent at once, so userscore is filled before the balance text is
        // set below. With no such event it stays 0.
        EventBus.getDefault().register(this);
        initData();
        tvActJifenshoppingNum.setText("" + userscore);
        tvActJifenshoppingSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //赚取积分
                openActivity(JifenShoppingActivity.this, MyJifenActivity.class);
            }
        });
        // The adapter reads scoresBeanList directly, so one instance is kept and refreshed with
        // notifyDataSetChanged rather than rebuilt.
        if (adapter == null) {
            adapter = new JifenAdapter();
        }
        jifen_listview.setAdapter(adapter);
        jifen_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail page for the tapped item, passing its goods id as the "pId"
                // extra.
                JifenShoppingBean.ScoresBean scoresBean = scoresBeanList.get(position);
                String score_gdsid = scoresBean.getScore_gdsid();
                Intent intent = new Intent(JifenShoppingActivity.this, MyGoodsDetailsActivity.class);
                intent.putExtra("pId", score_gdsid);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        String url = "http://m.pointsmall.example/d1/ajax/wap/getscores.jsp?cls=0";
        NetDataUtil netDataUtil = new NetDataUtil(this);
        // Request type 0 routes the reply to the catalogue branch of onNetDataBack.
        netDataUtil.getNetData(true, true, 0, null, url, this, jiFenShoppingHandler, "正在加载数据");
    }

    private void requestData() {
        NetDataUtil netDataUtil = new NetDataUtil(this);
        // Request type 1 routes the reply to the exchange branch. dh_url must already carry the
        // query built by the caller.
        netDataUtil.getNetData(true, true, 1, null, dh_url, this, jiFenShoppingHandler, "正在加载数据");
    }

    @Override
    public void onNetDataBack(int curGetRequestType, final String result) {
        // An empty or null reply is dropped for every request type, with no message to the user.
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            switch (curGetRequestType) {
                case 0:
                    // Parsed on the calling thread, then handed to the handler so that only the
                    // list update runs on the main thread.
                    final JifenShoppingBean jifenShoppingBean = gson.fromJson(result, JifenShoppingBean.class);
                    jiFenShoppingHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dealJiFenShoppNetDataBack(jifenShoppingBean);
                        }
                    });
                    break;
                case 1:
                    Logger.d(result);
                    final JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        // The reply's code chooses the branch: 0 means the item went into the
                        // cart, 1 carries an error message, and 3 means a spec must be picked; any
                        // other code does nothing. A parse failure or a code that is not an
                        // Integer lands in the catch below and is only logged.
                        int temp = (int) jsonObject.get("code");
                        if (temp == 0) {
                            //操作成功
                            CommonUtil.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Switches the main screen to the cart tab, then closes the
                                    // stacked activities, leaving the user on the cart.
                                    getMainActivity().switchNavigationFragment(R.id.rb_content_fragment_cart);
                                    getMainActivity().finishAllActivity();
                                }
                            });
                        } else if (1 == temp) {
                            //操作失败 请重试
                            CommonUtil.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String mes = (String) jsonObject.get("message");
                                        ToastUtil.showToast(JifenShoppingActivity.this, mes);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if (3 == temp) {
                            //需要选择规格
                            CommonUtil.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String mes = (String) jsonObject.get("message");
                                        // The message lists specs as id_name pairs joined by '#',
                                        // after a "规格:" prefix. For example "规格:12_红色#13_蓝色"
                                        // becomes the specs (12, 红色) and (13, 蓝色); empty segments
                                        // and segments with no underscore are skipped.
                                        mes = mes.replace("规格:", "");
                                        String[] split = mes.split("#");
                                        List<GoodsDetailBean.GdsskuBean> gdssku = new ArrayList<>();
                                        for (String s : split) {
                                            if (s == null || "".equals(s)) {

                                            } else if (s.contains("_")) {
                                                // The limit of 2 splits only at the first
                                                // underscore, so a name such as "XL_加长" stays whole.
                                                String[] parts = s.split("_", 2);
                                                GoodsDetailBean.GdsskuBean gdsskuBean = new GoodsDetailBean.GdsskuBean();
                                                gdsskuBean.setSkuid(parts[0]);
                                                gdsskuBean.setSkuname(parts[1]);
                                                gdssku.add(gdsskuBean);
                                            }
                                        }
                                        // The popup shows itself from its constructor, so the
                                        // instance need not be kept.
                                        new SkuPopup(JifenShoppingActivity.this, gdssku);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    Logger.d(result);
                    JSONObject gj_jsonObject = null;
                    try {
                        gj_jsonObject = new JSONObject(result);
                        if (gj_jsonObject != null) {
                            // Request type 2 shows the server message after passing it through
                            // HtmlUtils.clearHTML. An empty message shows no toast.
                            final String message = (String) gj_jsonObject.get("message");
                            if (message != null & !message.equals("")) {
                                CommonUtil.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(JifenShoppingActivity.this, HtmlUtils.clearHTML(message));
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    }


    /**
     * 处理积分商城的数据 进行展示
     */
    private void dealJiFenShoppNetDataBack(final JifenShoppingBean jifenShoppingBean) {
        // Only a status of "1" counts as success. Any other status, or a null score list, leaves
        // the list as it was.
        String status = jifenShoppingBean.getStatus();//接口状态
        if ("1".equals(status)) {
            final List<JifenShoppingBean.ScoresBean> scores = jifenShoppingBean.getScores();
            if (scores != null) {
                // Appends rather than replaces, so a second catalogue load would add the items
                // again after the first.
                scoresBeanList.addAll(scores);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Caches the row views found in item_jf so that recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView icon;
        TextView tv_item_goodsname;
        TextView tv_jifen;
        TextView tv_dhmoney;
        TextView tv_item_old_price;
        TextView tv_item_commit;
    }

    private JifenAdapter adapter;

    class JifenAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count follows scoresBeanList, so the list shows nothing until the catalogue
            // reply has been appended.
            return scoresBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return scoresBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means a new row must be inflated and its holder attached as the
            // tag. Otherwise the tag set at the earlier inflate is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_jf, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
                holder.tv_item_goodsname = (TextView) convertView.findViewById(R.id.tv_item_goodsname);
                holder.tv_jifen = (TextView) convertView.findViewById(R.id.tv_jifen);
                holder.tv_item_old_price = (TextView) convertView.findViewById(R.id.tv_item_old_price);
                holder.tv_item_commit = (TextView) convertView.findViewById(R.id.tv_item_commit);
                holder.tv_dhmoney = (TextView) convertView.findViewById(R.id.tv_dhmoney);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each bind captures this position's item as final, so the commit listener below acts
            // on the item it was drawn for, even after the view is recycled and rebound.
            final JifenShoppingBean.ScoresBean scoresBean = scoresBeanList.get(position);
            ImageLoader.getInstance().displayImage(scoresBean.getScore_img(), holder.icon);
            holder.tv_item_goodsname.setText("" + scoresBean.getScore_gdsname());
            holder.tv_jifen.setText("" + scoresBean.getScore_jifen());
            holder.tv_item_old_price.setText("" + scoresBean.getScore_mprice());
            holder.tv_dhmoney.setText("¥" + scoresBean.getScore_dhprice());
            holder.tv_item_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored in the field because the spec popup, if the reply asks for one,
                    // rebuilds the URL with this same id. For score_id 57 the request goes to the
                    // base URL plus "?id=57".
                    score_id = scoresBean.getScore_id();
                    dh_url += "?id=" + score_id;
                    requestData();
                    // Reset right after requestData has read the URL, so the next tap appends to
                    // the base again.
                    dh_url = "http://m.pointsmall.example/d1/ajax/flow/listAwardInCart.jsp";
                }
            });
            return convertView;
        }
    }

    /**
     * 显示选择规格的popupwindow
     */
    public class SkuPopup extends PopupWindow {

        /**
         * Index of the tapped spec row. -1 means none, so no row is highlighted and skuid stays
         * null until a row is tapped.
         */
        private int lastSelectedIndex = -1;

        class ZpViewHolder {
            TextView textView;
        }

        /**
         * Draws the spec rows and also records the chosen sku. skuid is set only when the selected
         * row is bound, which happens in the redraw that notifyDataSetChanged triggers after a
         * tap.
         */
        BaseAdapter mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Treats a null list as empty, so the popup can still open with no rows.
                return gdssku != null ? gdssku.size() : 0;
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
                    holder = new ZpViewHolder();
                    holder.textView = (TextView) convertView.findViewById(R.id.tv_skuname);
                    convertView.setTag(holder);
                } else {
                    holder = (ZpViewHolder) convertView.getTag();
                }
                GoodsDetailBean.GdsskuBean gdsskuBean = gdssku.get(position);
                String id = gdsskuBean.getSkuid();
                String skuname = gdsskuBean.getSkuname();
                holder.textView.setText(skuname);
                if (position == lastSelectedIndex) {
                    holder.textView.setBackgroundResource(R.drawable.fragment_goods_detail_bg);
                    skuid = id;
                } else {
                    holder.textView.setBackgroundResource(R.drawable.shape_bg);
                }

                return convertView;
            }
        };

        /**
         * Null until a selected row has been drawn. The confirm button refuses to send while it is
         * null.
         */
        String skuid;
        List<GoodsDetailBean.GdsskuBean> gdssku;

        public SkuPopup(Context mContext, List<GoodsDetailBean.GdsskuBean> gdssku) {

            this.gdssku = gdssku;
            View view = View.inflate(mContext, R.layout.item_zplist, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            ListView listView = (ListView) view.findViewById(R.id.gg_list);
            //取消
            TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            //确定
            TextView tv_joinchar = (TextView) view.findViewById(R.id.tv_joinchar);
            tv_joinchar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (skuid != null) {
                        // For score_id 57 and skuid 12 the request URL becomes the base plus
                        // "?id=57&skuId=12&count=1", so the quantity is always 1.
                        dh_url += "?id=" + score_id + "&skuId=" + skuid + "&count=1";
                        requestData();
                        dismiss();
                        // Restored after requestData has taken the URL, so later requests start
                        // from the base again.
                        dh_url = "http://m.pointsmall.example/d1/ajax/flow/listAwardInCart.jsp";
                    } else {
                        ToastUtil.showToast(JifenShoppingActivity.this, "请选择规格");
                    }
                }
            });
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the index is stored here. The redraw below moves the highlight and sets
                    // skuid.
                    lastSelectedIndex = position;
                    mAdapter.notifyDataSetChanged();
                }
            });
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background together with setOutsideTouchable lets the popup close on
            // touches outside it on older Android versions.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // The scroll view only supplies the window to attach to. With both sizes set to
            // MATCH_PARENT and zero offsets, the popup covers the screen centred on it.
            showAtLocation(scActJifenshopping, Gravity.CENTER, 0, 0);
            update();
        }
    }
}
