/*
 * First step of a return: the user picks a reason from a popup, adds a note, and submits. initData
 * reads the THHBean from the "thhbean" extra and requests the return address and postcode as
 * request type 1. onClick either opens the PopupWindows reason picker or validates and submits as
 * request type 0. The picker writes the chosen reason onto the bt_why label, and submit reads that
 * label back, so the button text carries the selection. A successful submit hands the updated bean
 * to TuiHuo2Activity and closes this screen.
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
import android.view.animation.Animation;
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

public class TuiHuoActivity extends BaseActivity implements NetDataUtil.NetDataCallback {


    @BindView(R.id.tv_th_dz)
    TextView tvThDz;
    @BindView(R.id.tv_th_yb)
    TextView tvThYb;
    @BindView(R.id.bt_why)
    Button bt_why;
    @BindView(R.id.et_beizhu)
    EditText etBeizhu;
    @BindView(R.id.bt_submit)
    Button btSubmit;

    /**
     * Order matches the radio buttons rb_1 to rb_5 in the picker; index 0 is used for rb_1.
     */
    private String[] arr = {"商品有质量问题", "外观有瑕疵", "选错规格", "产品和描述不符", "其他原因"};
    /**
     * Starts as the same prompt text that the submit check rejects. Submitting before picking a
     * reason therefore shows the prompt as a toast.
     */
    private String checked = "请选择退货原因";
    private int spinner_position;
    private String url = "http://m.shop.example/d1/appapi/app_odrth.jsp";
    /**
     * Shared by initData, the submit step and the success reply. Submit writes the reason and note
     * into it before it is passed on.
     */
    private THHBean thhBean;

    private Handler mHandler = new Handler();
    @BindView(R.id.iv_tuihuo_1)
    ImageView ivTuihuo1;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_tuihuo;
    }

    @Override
    protected void init() {
        initTitleBar(23,"退货申请");
        initData();
    }

    private void initData() {
        //从上一页面拿到数据
        Intent intent = getIntent();
        // A missing extra leaves thhBean null, which surfaces as a NullPointerException at submit.
        thhBean = (THHBean) intent.getSerializableExtra("thhbean");

        //拿退货地址和邮编
        final String url = "http://m.shop.example/ajax/wap/get_remmod_address.jsp?code=34466";

        new NetDataUtil(this).getNetData(true,true,1,null,url,this,mHandler, "正在加载数据");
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
                // The constructor builds and shows the popup itself, so the reference needs no
                // further use.
                PopupWindows popupWindows = new PopupWindows(this, view);
                break;

            case R.id.bt_submit:
                String why = bt_why.getText().toString();
                String memo = etBeizhu.getText().toString();
                // The reason comes from the button label. If the label is still the prompt, no
                // reason has been picked.
                if (TextUtils.isEmpty(why) || why.equals("请选择退货原因")) {
                    ToastUtil.showToast(TuiHuoActivity.this, "请选择退货原因");
                } else {
                    // Stored in the bean so TuiHuo2Activity receives them; that screen shows the
                    // reason in its note view.
                    thhBean.setWhy(why);
                    thhBean.setMemo(memo);

                    // 每次提交都从基础地址拼接参数
                    String submitUrl = url + "?req_odrid=" + thhBean.odrid+
                            "&req_subodrid=" + thhBean.odrdtid+
                            "&req_thtype=" + thhBean.type+
                            "&req_thwhy=" + thhBean.why+
                            "&req_memo=" + Uri.encode(thhBean.memo);

                    new NetDataUtil(this).getNetData(true,true,0,null,submitUrl,this,mHandler,"正在加载数据");
                }

                break;
        }
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        switch (curGetRequestType){
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "success" key throws JSONException and is only printed, so the
                    // user stays on this form.
                    boolean success = (boolean) jsonObject.get("success");
                    if (success){
                        // The bean now holding the reason and note is forwarded. finish() removes
                        // this form, so going back skips it.
                        Intent intent = new Intent(this, TuiHuo2Activity.class);
                        intent.putExtra("thhbean",thhBean);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean hasSuccess = jsonObject.has("status");
                    if (hasSuccess){
                        int status = jsonObject.getInt("status");
                        if (status==1){
                            JSONObject promotion = jsonObject.getJSONObject("promotion");
                            final String splmst_url = promotion.getString("splmst_url");
                            // The "splmst_picstr" field is shown as the postcode.
                            final String splmst_picstr = promotion.getString("splmst_picstr");

                            // The address views change on the main thread.
                            CommonUtil.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvThDz.setText(splmst_url);
                                    tvThYb.setText("邮编："+splmst_picstr);
                                    // The postcode line becomes visible only after a reply with
                                    // status 1.
                                    tvThYb.setVisibility(View.VISIBLE);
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


    /**
     * Drop-down anchored under bt_why, holding a radio group of the five reasons. Picking one
     * updates checked, dismisses the popup and relabels the button.
     */
    class PopupWindows extends PopupWindow {
        private View location;
        private RadioGroup rg_yuanyin;

        public PopupWindows(Context mContext, View location) {
            super();
            this.location = location;
            View view = View.inflate(mContext, R.layout.item_myspinner, null);
            // The fade animation is applied to the content view as soon as it is inflated.
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fade_ins);
            view.startAnimation(animation);
            rg_yuanyin = (RadioGroup) view.findViewById(R.id.rg_yuanyin);
            rg_yuanyin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    // An id outside rb_1 to rb_5 leaves checked as it was, and the label is
                    // rewritten with that earlier value.
                    switch (checkedId){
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
                    dismiss();
                    bt_why.setText(checked);
                }
            });

            // Width comes from a dimension resource; height wraps the radio group.
            int width = CommonUtil.getDimens(R.dimen.x540);
            setWidth(width);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background is set together with focusable and outside-touchable so that a touch
            // outside, or back, can dismiss the popup on older platform versions.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // Anchored to bt_why. The location argument is the clicked bt_why view, so both name
            // the same view.
            showAsDropDown(bt_why);
            update();
        }
    }


}
