/*
 * Second step of an exchange: shows the stored reason and the return address, and sends the
 * carrier and tracking number for one sub-order. init reads the THHBean passed under "thhbean",
 * locks fields already on record, fills the carrier spinner and requests the address. The submit
 * button sends a second request. Both replies come back through onNetDataBack: request type 1 is
 * the address and type 0 is the shipment. A successful shipment reply closes the screen.
 */
package com.cyvalio.kubolo.activity;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class HuanHuo2Activity extends BaseActivity implements NetDataUtil.NetDataCallback {
    @BindView(R.id.iv_tuihuo_1)
    ImageView ivTuihuo1;
    @BindView(R.id.et_beizhu)
    TextView et_beizhu;
    @BindView(R.id.et_danhao)
    EditText etDanhao;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.tv_th_dz)
    TextView tvThDz;
    private ArrayAdapter<String> arr_adapter;
    /**
     * Carrier names for the spinner. A carrier already on record is added before the fixed list,
     * so it sits at position 0.
     */
    private ArrayList<String> data_list = new ArrayList<>();
    /**
     * Carrier name from the spinner's current selection, encoded into the submit URL as req_usrkd.
     */
    private String kdgs;
    private Handler mHandler = new Handler();
    /**
     * danhao and kddh both hold the tracking number read when submit is pressed.
     */
    private String danhao;
    private String kddh;
    /**
     * Sub-order id taken from the bean and sent as req_subodrid.
     */
    private String odrdtid;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_huanhuo2;
    }

    @Override
    protected void init() {
        THHBean thhBean = (THHBean) getIntent().getSerializableExtra("thhbean");
        odrdtid = thhBean.odrdtid;
        initTitleBar(23, "换货管理");

        if (thhBean.why!=null){
            et_beizhu.setText(""+thhBean.why);
        }
        // When a tracking number is on record, the number is shown but can't be edited, and the
        // submit button is disabled.
        if (thhBean.shopth_usrwl!=null){
            etDanhao.setText(thhBean.shopth_usrwl);
            etDanhao.setEnabled(false);
            btSubmit.setEnabled(false);
        }
        // This runs before initData, so the recorded carrier is item 0 and is shown first. The
        // disabled spinner keeps it from changing.
        if (thhBean.shopth_usrkd!=null){
            data_list.add(thhBean.shopth_usrkd);
            spinner.setEnabled(false);
        }

        initData();
        String url = "http://m.shop.example/ajax/wap/get_remmod_address.jsp?code=34466";
        // Request type 1 tags the address fetch so onNetDataBack can route its reply.
        new NetDataUtil(this).getNetData(true, true, 1, null, url, this, mHandler, "正在加载数据");

    }


    private void initData() {
        //将可选内容与ArrayAdapter连接起来
        //添加事件Spinner事件监听
        data_list.add("圆通快递");
        data_list.add("韵达快运");
        data_list.add("申通快递");
        data_list.add("天天快递");
        data_list.add("百世快递");
        data_list.add("中通快递");
        data_list.add("EMS");
        data_list.add("其他快递");
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list);
        //设置样式
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //加载适配器
        spinner.setAdapter(arr_adapter);
        // A Spinner reports its initial selection once laid out, so kdgs gets item 0 without a
        // tap. Each later pick replaces it.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                kdgs=data_list.get(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        YtActivityManager.getInstance().popOneActivity(this);
    }

    @OnClick(R.id.bt_submit)
    public void onClick() {

        danhao = etDanhao.getText().toString();
        // A blank tracking number is rejected before any request is made.
        if (TextUtils.isEmpty(danhao)){
            ToastUtil.showToast(this,"快递单号不能为空!");
        }else{
            kddh=danhao;
            // Carrier and number are URI-encoded because they may hold non-ASCII text or spaces. A
            // carrier name in Chinese characters becomes percent-escaped UTF-8.
            String url="http://m.shop.example/d1/appapi/app_odrthship.jsp?req_subodrid="+odrdtid+"&req_usrkd="+Uri.encode(kdgs)+"&req_usrwl="+Uri.encode(kddh);
            new NetDataUtil(this).getNetData(true, true, 0, null, url, this, mHandler, "正在加载数据");

        }
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        switch (curGetRequestType){
            case 0:
                try {
                    JSONObject josns = new JSONObject(result);
                    // A missing success key throws JSONException, which is only logged. A false
                    // value shows nothing and the screen stays open.
                    Boolean success = (Boolean) josns.get("success");
                    if (success){
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(HuanHuo2Activity.this,"审请换货成功，我们会尽快处理您的订单！");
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
                    if (jsonObject.has("status")){
                        // Only status 1 updates the address. Any other status, or a parse error,
                        // leaves the view as it was laid out.
                        if (jsonObject.getInt("status")==1){
                            JSONObject promotion = jsonObject.getJSONObject("promotion");
                            final String splmst_url = promotion.getString("splmst_url");
                            // The address view changes on the main thread.
                            CommonUtil.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The fetched address is followed by fixed recipient and phone
                                    // lines.
                                    tvThDz.setText(splmst_url+"\n"+"收货人：示例商城（退货部）"+"\n"+"电话：13800000000");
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
