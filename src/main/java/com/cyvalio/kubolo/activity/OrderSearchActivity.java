/*
 * Order filter and search screen that hands the chosen order status or keyword back to the
 * activity that started it, then closes. The incoming "search_status" extra decides which of seven
 * buttons is drawn as selected in init(), which also starts a network request whose reply, in
 * onNetDataBack, shows or hides the history-order row ll_lsdd. onClick and onBackPressed end the
 * screen with result code 0 for a current-order status, 1 for a history status and 2 for a
 * keyword. search_status is shared state: read from the intent, overwritten by the current-order
 * buttons, and returned on back.
 */
package com.cyvalio.kubolo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.ToastUtil;

import org.json.JSONObject;

public class OrderSearchActivity extends BaseActivity implements NetDataUtil.NetDataCallback, View.OnClickListener {
    @BindView(R.id.ib_left)
    ImageButton ibLeft;
    //返回
    @BindView(R.id.category_head_et)
    EditText categoryHeadEt;
    @BindView(R.id.class_title_search_text)
    Button classTitleSearchText;
    @BindView(R.id.bt_order_all)
    Button bt_order_all;
    //全部
    @BindView(R.id.bt_order_ywc)
    Button bt_order_ywc;
    //已完成
    @BindView(R.id.bt_order_jxz)
    Button bt_order_jxz;
    //进行中
    @BindView(R.id.bt_order_yqx)
    Button bt_order_yqx;
    //已取消
    @BindView(R.id.bt_order_all_ls)
    Button bt_order_all_ls;
    //历史订单全部
    @BindView(R.id.bt_order_ywc_ls)
    Button bt_order_ywc_ls;
    //历史订单已完成
    @BindView(R.id.ll_lsdd)
    LinearLayout ll_lsdd;
    //历史订单
    @BindView(R.id.bt_order_yqx_ls)
    Button bt_order_yqx_ls;
    //历史订单已取消

    /**
     * 进入搜索界面传过来的状态
     */
    private String search_status;
    /**
     * Created with the activity and passed to the network call in init() along with this activity
     * as its callback.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getContentViewId() {
        Intent intent = getIntent();
        // With no extra this stays null; init() then parses it, fails, and falls back to status 0.
        search_status = intent.getStringExtra("search_status");
        return R.layout.activity_search_order;
    }

    // 初始化界面
    @Override
    protected void init() {
        classTitleSearchText.setVisibility(View.VISIBLE);
        String url = "http://m.shop.example/d1/appapi/app_odrhistory.jsp";
        NetDataUtil netDataUtil = new NetDataUtil(this);
        // The reply arrives through onNetDataBack, which only acts on request type 0.
        netDataUtil.getNetData(true, true, 0, null, url, this, mHandler, "正在加载数据");

        // Any missing or non-numeric status keeps the value 0, so, for example, "abc" highlights
        // bt_order_all.
        int search_status_int = 0;
        try {
            search_status_int = Integer.parseInt(search_status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every button is reset to the unselected look first, so at most one button ends up
        // highlighted.
        setAllBackGroundAndColor();
        // 0, 5, 6 and 7 select the current-order buttons and 1, 2 and 3 the history buttons; 4 or
        // any other number falls to default and leaves none highlighted.
        switch (search_status_int) {
            case 0:
                bt_order_all.setBackgroundResource(R.drawable.fragment_my_act_myorder);
                bt_order_all.setTextColor(Color.parseColor("#f55e14"));
                break;
            case 1:
                bt_order_all_ls.setBackgroundResource(R.drawable.fragment_my_act_myorder);
                bt_order_all_ls.setTextColor(Color.parseColor("#f55e14"));
                break;
            case 2:
                bt_order_ywc_ls.setBackgroundResource(R.drawable.fragment_my_act_myorder);
                bt_order_ywc_ls.setTextColor(Color.parseColor("#f55e14"));
                break;
            case 3:
                bt_order_yqx_ls.setBackgroundResource(R.drawable.fragment_my_act_myorder);
                bt_order_yqx_ls.setTextColor(Color.parseColor("#f55e14"));
                break;
            case 5:
                bt_order_ywc.setBackgroundResource(R.drawable.fragment_my_act_myorder);
                bt_order_ywc.setTextColor(Color.parseColor("#f55e14"));
                break;
            case 6:
                bt_order_jxz.setBackgroundResource(R.drawable.fragment_my_act_myorder);
                bt_order_jxz.setTextColor(Color.parseColor("#f55e14"));
                break;
            case 7:
                bt_order_yqx.setBackgroundResource(R.drawable.fragment_my_act_myorder);
                bt_order_yqx.setTextColor(Color.parseColor("#f55e14"));
                break;
            default:
                break;
        }
    }

    /**
     * Applies the unselected drawable and grey #666666 text to all seven filter buttons.
     */
    private void setAllBackGroundAndColor() {
        bt_order_all.setBackgroundResource(R.drawable.fragment_my_act_myorder_no);
        bt_order_all.setTextColor(Color.parseColor("#666666"));

        bt_order_ywc.setBackgroundResource(R.drawable.fragment_my_act_myorder_no);
        bt_order_ywc.setTextColor(Color.parseColor("#666666"));

        bt_order_jxz.setBackgroundResource(R.drawable.fragment_my_act_myorder_no);
        bt_order_jxz.setTextColor(Color.parseColor("#666666"));

        bt_order_yqx.setBackgroundResource(R.drawable.fragment_my_act_myorder_no);
        bt_order_yqx.setTextColor(Color.parseColor("#666666"));

        bt_order_all_ls.setBackgroundResource(R.drawable.fragment_my_act_myorder_no);
        bt_order_all_ls.setTextColor(Color.parseColor("#666666"));

        bt_order_ywc_ls.setBackgroundResource(R.drawable.fragment_my_act_myorder_no);
        bt_order_ywc_ls.setTextColor(Color.parseColor("#666666"));

        bt_order_yqx_ls.setBackgroundResource(R.drawable.fragment_my_act_myorder_no);
        bt_order_yqx_ls.setTextColor(Color.parseColor("#666666"));
    }

    @OnClick({R.id.bt_order_all, R.id.bt_order_ywc, R.id.bt_order_jxz, R.id.bt_order_yqx, R.id.bt_order_all_ls, R.id.bt_order_ywc_ls,
            R.id.bt_order_yqx_ls, R.id.ib_left, R.id.class_title_search_text})
    @Override
    public void onClick(View v) {
        // tag_flag picks both the extra written and the result code below; ib_left keeps 0 and so
        // returns search_status unchanged.
        int tag_flag = 0;//0表示其他，1表示历史头部，2表示搜索
        // Only the history buttons set this; it is never stored in search_status.
        String histoty_status = "";
        String search_param = "";
        switch (v.getId()) {
            case R.id.ib_left:
                tag_flag = 0;
                break;
            case R.id.bt_order_all:
                tag_flag = 0;
                // Current-order buttons write the same codes init() switches on, so, for example,
                // bt_order_jxz returns "6", which highlights bt_order_jxz if it is passed back in
                // on the next visit.
                search_status = "0";
                break;
            case R.id.bt_order_ywc:
                tag_flag = 0;
                search_status = "5";
                break;
            case R.id.bt_order_jxz:
                tag_flag = 0;
                search_status = "6";
                break;
            case R.id.bt_order_yqx:
                tag_flag = 0;
                search_status = "7";
                break;
            case R.id.bt_order_all_ls:
                // History codes "1" to "3" go out under the same "search_status" key as
                // current-order codes, so the caller must tell them apart by the result code 1.
                tag_flag = 1;
                histoty_status = "1";
                break;
            case R.id.bt_order_ywc_ls:
                tag_flag = 1;
                histoty_status = "2";
                break;
            case R.id.bt_order_yqx_ls:
                tag_flag = 1;
                histoty_status = "3";
                break;
            case R.id.class_title_search_text:
                tag_flag = 2;
                search_param = categoryHeadEt.getText().toString();
                // An empty keyword shows a toast and returns before setResult and finish(), so the
                // screen stays open.
                if (TextUtils.isEmpty(search_param)) {
                    ToastUtil.showToast(this, "关键词不能为空");
                    return;
                }
                break;
        }
        // Every branch that gets here sets a result and then closes the screen.
        Intent intent = new Intent();
        switch (tag_flag) {
            case 0:
                intent.putExtra("search_status", search_status);
                setResult(0, intent);
                break;
            case 1:
                intent.putExtra("search_status", histoty_status);
                setResult(1, intent);
                break;
            case 2:
                intent.putExtra("search_param", search_param);
                setResult(2, intent);
                break;
        }
        finish();
    }

    /**
     * Back acts like ib_left: result code 0 with the current search_status. setResult runs before
     * super.onBackPressed() so the result is set before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("search_status", search_status);
        setResult(0, intent);
        super.onBackPressed();
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        switch (curGetRequestType) {
            case 0:
                try {
                    Logger.d(result);
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing key throws JSONException and a non-integer value, such as the
                    // string "0", throws ClassCastException; both are caught below and leave
                    // ll_lsdd as it was.
                    int status = (Integer) jsonObject.get("status");
                    // A status of 0 hides the history row; any other value shows it.
                    if (status == 0) {
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_lsdd.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_lsdd.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
