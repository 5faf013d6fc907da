/*
 * First step of an exchange request: the user picks a reason from a popup, adds a note and submits
 * both for one sub-order. init takes the THHBean passed under "thhbean" and fetches the return
 * address. The reason popup writes the chosen text into checked and onto the reason button, and
 * submit reads it back from the button. Submit stores the reason and note in the bean and sends
 * them as request type 0. On success the same bean goes to HuanHuo2Activity, which shows the
 * reason and collects shipping details, and this screen closes.
 */
package com.cyvalio.kubolo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.THHBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HuanHuoActivity extends BaseActivity implements NetDataUtil.NetDataCallback {
    @BindView(R.id.iv_tuihuo_1)
    ImageView ivTuihuo1;
    @BindView(R.id.bt_why)
    Button bt_why;
    @BindView(R.id.et_beizhu)
    EditText etBeizhu;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.tv_th_dz)
    TextView tvThDz;

    private int spinner_position;
    /**
     * Reason texts indexed 0 to 4, matching radio buttons rb_1 to rb_5 in the popup listener.
     */
    private String[] arr = {"商品有质量问题", "外观有瑕疵", "选错规格", "产品和描述不符", "其他原因"};
    private THHBean thhBean;
    /**
     * Last reason picked in the popup. It starts as the placeholder text that submit rejects.
     */
    private String checked = "请选择换货原因";
    /**
     * Base endpoint for the exchange request. The address fetch uses its own local url instead.
     */
    private String url = "http://m.shop.example/d1/appapi/app_odrth.jsp";
    private Handler mHandler = new Handler();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_huanhuo;
    }

    @Override
    protected void init() {
        initTitleBar(23, "换货申请");
        initData();
    }

    private void initData() {
        // The bean must be present, because submit and the success reply both dereference it.
        thhBean = (THHBean) getIntent().getSerializableExtra("thhbean");
        String url = "http://m.shop.example/ajax/wap/get_remmod_address.jsp?code=34466";
        // Request type 1 marks the address fetch for onNetDataBack.
        new NetDataUtil(this).getNetData(true, true, 1, null, url, this, mHandler, "正在加载数据");
    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        YtActivityManager.getInstance().popOneActivity(this);
    }

    @OnClick({R.id.bt_why, R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_why:
                // The popup inflates, configures and shows itself from its constructor, so no
                // reference is kept.
                new PopupWindows(this);
                break;
            case R.id.bt_submit:
                // The reason comes from the button text that the popup sets, not from the checked
                // field.
                String why = bt_why.getText().toString();
                String memo = etBeizhu.getText().toString();
                // Empty text and the placeholder are both rejected, so a reason must have been
                // picked first.
                if (TextUtils.isEmpty(why) || why.equals("请选择换货原因")) {
                    ToastUtil.showToast(this, "请选择换货原因");
                } else {
                    // why is stored on the bean for two uses: it goes into req_thwhy here, and
                    // HuanHuo2Activity shows it as the reason.
                    thhBean.setWhy(why);
                    thhBean.setMemo(memo);
                    // build from the base url each time so a repeated submit does not append the query twice
                    String requestUrl = url + "?req_odrid=" + thhBean.odrid + "&req_subodrid=" + thhBean.odrdtid + "&req_thtype=" + thhBean.type + "&req_thwhy=" + thhBean.why + "&req_memo=" + Uri.encode(thhBean.memo);
                    new NetDataUtil(this).getNetData(true, true, 0, null, requestUrl, this, mHandler, "正在加载数据");
                }
                break;
        }
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        switch (curGetRequestType){
            case 0:
                try {
                    JSONObject josns = new JSONObject(result);
                    Boolean success = (Boolean) josns.get("success");
                    if (success){
                        // The bean, now holding the reason and note, is passed under the same
                        // "thhbean" key that HuanHuo2Activity reads.
                        Intent intent = new Intent(this,HuanHuo2Activity.class);
                        intent.putExtra("thhbean",thhBean);
                        startActivity(intent);
                        // Finishing drops this form, so going back from the next screen does not
                        // return to it.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("status")){
                        // Only status 1 updates the address. Other statuses and parse errors are
                        // logged or ignored.
                        if (jsonObject.getInt("status")==1){
                            JSONObject promotion = jsonObject.getJSONObject("promotion");
                            final String splmst_url = promotion.getString("splmst_url");
                            // The address view changes on the main thread.
                            CommonUtil.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Unlike the second step, only the fetched address is shown,
                                    // with no recipient lines added.
                                    tvThDz.setText(splmst_url);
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

    class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext) {
            final View view = View.inflate(mContext, R.layout.item_myspinner, null);

            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));

            RadioGroup rg_yuanyin = (RadioGroup) view.findViewById(R.id.rg_yuanyin);
            rg_yuanyin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // An id outside rb_1 to rb_5 leaves checked at its previous value, and that
                    // value is still written to the button below.
                    switch (checkedId) {
                        case R.id.rb_1:
                            checked = arr[0];
                            break;
                        case R.id.rb_2:
                            checked = arr[1];
                            break;
                        case R.id.rb_3:
                            checked = arr[2];
                            break;
                        case R.id.rb_4:
                            checked = arr[3];
                            break;
                        case R.id.rb_5:
                            checked = arr[4];
                            break;
                    }

                    // Any pick closes the popup at once and copies the reason onto the anchor
                    // button.
                    dismiss();
                    bt_why.setText(checked);
                }
            });
            //设置SelectPicPopupWindow弹出窗体的宽
            this.setWidth(CommonUtil.getDimens(R.dimen.x540));
            //设置SelectPicPopupWindow弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置SelectPicPopupWindow弹出窗体的背景
            this.setBackgroundDrawable(new BitmapDrawable());
            //设置SelectPicPopupWindow弹出窗体可点击
            this.setFocusable(true);
            // With a background drawable set and outside touches enabled, a tap outside dismisses
            // the popup without changing the reason.
            this.setOutsideTouchable(true);
            //设置SelectPicPopupWindow的View
            this.setContentView(view);
            //设置SelectPicPopupWindow弹出在控件下方的坐标位置
            this.showAsDropDown(bt_why);
            //刷新状态
            this.update();

        }
    }
}
