/*
 * Lets the user redeem a code typed into et_code and, when the server replies with variants, pick
 * one before the item goes into the cart. A submit click builds a request URL from the code and
 * calls requestData. Every response comes back to onNetDataBack, which reads the integer "code"
 * field. Depending on it, onNetDataBack re-requests the cart endpoint, reports success and jumps
 * to the cart tab, shows the server's message, or builds an SkuPopup from the message text. The
 * url field is shared state: onClick, the code-2 branch and the popup's confirm button each
 * overwrite it before calling requestData, which sends whatever it currently holds.
 */
package com.cyvalio.kubolo.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.GoodsDetailBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DHActivity extends BaseActivity implements NetDataUtil.NetDataCallback,View.OnClickListener {
    @BindView(R.id.et_code)EditText et_code;
    @BindView(R.id.bt_submit) Button bt_submit;
    /**
     * url starts equal to choose_url but is rewritten before every request.
     */
    private String choose_url="http://m.shop.example/d1/ajax/wap/choosecart.jsp";
    private String url="http://m.shop.example/d1/ajax/wap/choosecart.jsp";
    private String cart_url="http://m.shop.example/d1/ajax/wap/dhInCart.jsp";
    /**
     * The last submitted code, reused by the code-2 branch and by the popup when they build cart
     * requests.
     */
    private String code;
    /**
     * The no-argument constructor binds this Handler to the looper of the thread that constructs
     * the activity; it is passed along with each request.
     */
    private Handler mHandler = new Handler();
    @Override
    protected int getContentViewId() {
        // Registers this activity with the main activity's task list before returning the layout.
        // The success branch later calls finishAllActivity on that same main activity.
        getMainActivity().addActivityToTask(this);
        return R.layout.activity_duihuan;
    }

    @Override
    protected void init() {
        initTitleBar(7,"超值兑换");
        // Only the submit button is wired here; onClick handles no other id.
        bt_submit.setOnClickListener(this);
    }

    private void requestData() {
        // Always sends request type 0, the only case onNetDataBack handles, using the current url.
        // The last argument is the loading message.
        new NetDataUtil(this).getNetData(true, true, 0, null, url, this, mHandler, "正在加载数据");
    }

    @Override
    public void onNetDataBack(int curGetRequestType,final String result) {
        Gson gson = new Gson();
        switch(curGetRequestType){
            case 0:
                Logger.d(result);
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    // A missing key or a non-int value throws, and the outer catch tells the
                    // user that the redeem failed.
                    final int temp = (Integer) jsonObject.get("code");
                    // Code 2 chains a second request: url switches to the cart endpoint with the
                    // saved code, and that response re-enters this method.
                    if(2==temp){
                        url=cart_url+"?id="+code;
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                requestData();
                            }
                        });
                    }else if(0==temp){
                        // Code 0 ends the flow with a success toast, a switch to the cart
                        // navigation tab, and finishAllActivity on the main activity.
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(DHActivity.this, "兑换成功!");
                                getMainActivity().switchNavigationFragment(R.id.rb_content_fragment_cart);//进入到购物车页面
                                getMainActivity().finishAllActivity();
                            }
                        });

                    }else if(1==temp){
                        // Code 1 shows the server's message field. If message is missing, the
                        // exception is only printed and nothing is shown.
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String mes = (String) jsonObject.get("message");
                                    ToastUtil.showToast(DHActivity.this, mes);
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
                                    // After the fixed prefix is removed, entries are separated by
                                    // '#' and each is id_name. For example, a remainder of
                                    // 11_Red#12_Blue yields (11, Red) and (12, Blue).
                                    String[] split = mes.replace("规格:", "").split("#");
                                    List<GoodsDetailBean.GdsskuBean> gdssku = new ArrayList<>();
                                    for (String ss : split) {
                                        // The limit of 2 keeps later underscores in the name, so
                                        // 13_a_b gives id 13 and name a_b. An entry without an
                                        // underscore, such as an empty piece, is skipped.
                                        String[] parts = ss.split("_", 2);
                                        if (parts.length < 2) {
                                            continue;
                                        }
                                        GoodsDetailBean.GdsskuBean gdsskuBean = new GoodsDetailBean.GdsskuBean();
                                        gdsskuBean.setSkuid(parts[0]);
                                        gdsskuBean.setSkuname(parts[1]);
                                        gdssku.add(gdsskuBean);
                                    }

                                    // The SkuPopup constructor shows the window itself, so the
                                    // reference is not needed afterwards.
                                    SkuPopup skuPopup = new SkuPopup(DHActivity.this, gdssku);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(DHActivity.this, "兑换失败,请稍后重试");
                }
            break;
        }

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.bt_submit:
                 // An empty code is ignored without feedback; otherwise it is URL-encoded into the
                 // query before the first request.
                 code = et_code.getText().toString();
                if(!TextUtils.isEmpty(code)){
                    url=choose_url+"?id="+Uri.encode(code);
                    requestData();
                }
            break;
        }
    }

    /**
     * Lists the variants parsed from a code-3 reply. The user taps one row, then confirms to send
     * the code and the chosen skuId to the cart endpoint.
     */
    public class SkuPopup extends PopupWindow {
        List<GoodsDetailBean.GdsskuBean> gdssku;
         /**
          * Set by getView when it draws the selected row, so it stays null until a row has been
          * tapped and redrawn.
          */
         String skuid;
        public SkuPopup(Context mContext, List<GoodsDetailBean.GdsskuBean> gdssku) {
            this.gdssku=gdssku;
            //初始化UI
            View view = View.inflate(mContext, R.layout.item_zplist, null);

            //淡入效果动画--view就是弹窗布局
            Animation anim = AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins);
            view.startAnimation(anim);
            ListView listView = (ListView) view.findViewById(R.id.gg_list);
            TextView tv_cancle=(TextView)view.findViewById(R.id.tv_cancle);
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            TextView tv_joinchar = (TextView)view.findViewById(R.id.tv_joinchar);
            tv_joinchar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a selection it only shows a toast. With one, it rewrites the outer
                    // url, sends the request and closes the popup.
                    if(skuid!=null){
                        url=cart_url+"?id="+code+"&skuId="+ skuid;
                        requestData();
                        dismiss();
                    }else{
                        ToastUtil.showToast(DHActivity.this, "请选择规格");
                    }
                }
            });
            // mAdapter and lastSelectedIndex are field initializers, which run before this
            // constructor body, so the adapter already exists here.
            listView.setAdapter(mAdapter);
            
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public  void  onItemClick(AdapterView<?>  parent,  View  view,  int  position,  long  id)
                {
                    // Records the tapped row and redraws, so getView highlights it and stores its
                    // skuid.
                    lastSelectedIndex=position;
                    mAdapter.notifyDataSetChanged();
                }
            });
            this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            // A non-null background, together with focusable and outside-touchable, lets a touch
            // outside the popup or the back key dismiss it.
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            // bt_submit only supplies the window to attach to; the popup is centred with no
            // offset.
            this.showAtLocation(bt_submit, Gravity.CENTER, 0, 0);
            this.update();
        }
        /**
         * -1 means no selection, since no row position can match it in getView.
         */
        private int lastSelectedIndex = -1;
        BaseAdapter mAdapter=new BaseAdapter() {
            @Override
            public int getCount() {
                // An empty list gives an empty popup. The other adapter methods are only called
                // for positions below this count.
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
                ZpViewHolder holder;
                // Rows are recycled: a new row is inflated only when there is no view to reuse,
                // and the holder saves the lookup.
                if (convertView == null) {
                    convertView=View.inflate(parent.getContext(),R.layout.item_gg,null);
                    holder=new ZpViewHolder();
                    holder.textView=(TextView)convertView.findViewById(R.id.tv_skuname);
                    convertView.setTag(holder);
                } else {
                    holder=(ZpViewHolder)convertView.getTag();
                }
                GoodsDetailBean.GdsskuBean data= gdssku.get(position);
                String id = data.getSkuid();
                String skuname = data.getSkuname();
                holder.textView.setText(skuname);
                // The highlighted row also sets skuid as a side effect of drawing; every other row
                // gets the normal background, clearing any earlier highlight on a recycled view.
                if(position == lastSelectedIndex){

                    holder.textView.setBackgroundResource(R.drawable.fragment_goods_detail_bg);
                    skuid = id;
                }else{
                    //普通背景
                    holder.textView.setBackgroundResource(R.drawable.shape_bg);
                }
                return convertView;
            }
        };

        class ZpViewHolder{
            TextView textView;
        }
    }
}
