/*
 * Lets the user enter the courier and tracking number for a return and shows where to send the
 * goods. init reads the THHBean passed as the "thhbean" extra. It prefills the reason, and also
 * the tracking number and courier when the bean holds them, locking those inputs. It then fills
 * the courier spinner and requests the return address. onClick sends the sub-order id, the chosen
 * courier and the tracking number. onNetDataBack tells the two replies apart by request type, 0
 * for the submit and 1 for the address, and a successful submit closes the screen.
 */
package com.cyvalio.kubolo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TuiHuo2Activity extends BaseActivity implements NetDataUtil.NetDataCallback {


    /**
     * Sub-order id from the bean, sent as req_subodrid on submit.
     */
    private String odrdtid;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.et_danhao)
    EditText etDanhao;
    @BindView(R.id.tv_th_dz)
    TextView tvThDz;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    /**
     * Backs the spinner. When the bean already names a courier, that name sits at index 0 ahead of
     * the eight fixed entries, giving nine items; otherwise there are eight.
     */
    private ArrayList<String> data_list = new ArrayList<>();
    private ArrayAdapter<String> arr_adapter;
    private String danhao;
    /**
     * Courier name, written only by the spinner's selection listener and read when the submit URL
     * is built.
     */
    private String kddh;
    private String kdgs;

    private Handler mHandler = new Handler();
    @BindView(R.id.et_beizhu)
    TextView et_beizhu;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tuihuo2;
    }

    @Override
    protected void init() {
        //从1activity拿到数据
        Intent intent = getIntent();
        // The intent must carry a THHBean under "thhbean". Without it the cast yields null and the
        // next line throws NullPointerException.
        THHBean thhBean  = (THHBean) intent.getSerializableExtra("thhbean");
        odrdtid = thhBean.odrdtid;
        initTitleBar(23, "退货管理");
        // The string concatenation turns the stored reason into text for the note view.
        if (thhBean.why!=null){
            et_beizhu.setText(""+thhBean.why);
        }
        //如果有物流单号
        if (thhBean.shopth_usrwl!=null){
            // An existing tracking number is shown but cannot be edited or resubmitted, because
            // both the field and the submit button are disabled.
            etDanhao.setText(thhBean.shopth_usrwl);
            etDanhao.setEnabled(false);
            btSubmit.setEnabled(false);
        }

        //如果有快递公司
        if (thhBean.shopth_usrkd!=null){
            // The known courier is added before initData appends the fixed names, so it becomes
            // the first entry and the spinner's default. Disabling the spinner keeps it there.
            data_list.add(thhBean.shopth_usrkd);
            spinner.setEnabled(false);
        }
        // Must run after the bean checks above, since it appends to a list that may already hold
        // the saved courier.
        initData();

        final String url = "http://m.shop.example/ajax/wap/get_remmod_address.jsp?code=34466";
        // Request type 1 routes the reply to the address branch of onNetDataBack.
        new NetDataUtil(this).getNetData(true,true,1,null,url,this,mHandler, "正在加载数据");
    }

    private void initData() {
        data_list.add("圆通快递");
        data_list.add("韵达快运");
        data_list.add("申通快递");
        data_list.add("天天快递");
        data_list.add("百世快递");
        data_list.add("中通快递");
        data_list.add("EMS");
        data_list.add("其他快递");

        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arr_adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {
                // pos indexes the same list the adapter shows. With a saved courier, pos 0 is that
                // courier and pos 1 is the first fixed name.
                kdgs = data_list.get(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        // Removes this activity from the app's activity stack when the title bar's left button is
        // used.
        YtActivityManager.getInstance().popOneActivity(this);

    }

    @OnClick(R.id.bt_submit)
    public void onClick() {
        //添加退货物流单号
        danhao = etDanhao.getText().toString();
        // Only an empty field is rejected; whitespace counts as a number.
        if(TextUtils.isEmpty(danhao)){
            ToastUtil.showToast(this,"快递单号不能为空!");
        }else {
            kddh = danhao;
            //退货申请提交退货快递单号和类型
            String url = "http://m.shop.example/d1/appapi/app_odrthship.jsp"+
                    "?req_subodrid=" + odrdtid +
                    "&req_usrkd=" + Uri.encode(kdgs) +
                    "&req_usrwl=" + Uri.encode(kddh);

            // Request type 0 routes the reply to the submit branch below.
            new NetDataUtil(this).getNetData(true,true,0,null,url,this,mHandler, "正在加载数据");
        }
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        switch (curGetRequestType){
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "success" key throws JSONException, which is printed and ignored,
                    // leaving the screen open. A false value also does nothing.
                    boolean success = (boolean) jsonObject.get("success");
                    if (success){
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(TuiHuo2Activity.this,"审请退货成功，我们会尽快处理您的订单！");
                                finish();
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean hasSuccess = jsonObject.has("status");
                    // The address is shown only when "status" exists and equals 1. Otherwise the
                    // view keeps its layout text.
                    if (hasSuccess){
                        int status = jsonObject.getInt("status");
                        if (status==1){
                            JSONObject promotion = jsonObject.getJSONObject("promotion");
                            final String splmst_url = promotion.getString("splmst_url");

                            // The fixed consignee and phone lines are appended after the address
                            // returned in splmst_url; the view changes on the main thread.
                            CommonUtil.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvThDz.setText(splmst_url+"\n收货人：示例商城（退货部）\n电话：13800000000");
                                }
                            });

                        }
                    }
                } catch (Exception e) {
                    // Any missing key or parse error in the address reply ends up here and leaves
                    // the view unchanged.
                    e.printStackTrace();
                }
                break;

        }

    }
}
