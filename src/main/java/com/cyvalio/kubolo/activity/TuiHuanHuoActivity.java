/*
 * Offers the return or exchange choice for an order. The THHBean from the intent is marked with
 * type 1 (return) or 2 (exchange), passed on to TuiHuoActivity or HuanHuoActivity, and this screen
 * then finishes.
 */
package com.cyvalio.kubolo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.THHBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;

/**
 * 退换货申请
 */
public class TuiHuanHuoActivity extends BaseActivity  {

    @BindView(R.id.bt_tuihuo)
    Button btTuihuo;
    @BindView(R.id.bt_huanhuo)
    Button btHuanhuo;


    private THHBean thhBean;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_tuihuanhuo;
    }

    @Override
    protected void init() {
        initTitleBar(23,"退换货申请");
        initData();
    }
    private void initData() {
        // The same bean instance is changed and forwarded in onClick, so its type field reflects
        // the last button pressed.
        thhBean = (THHBean) getIntent().getSerializableExtra("thhbean");
    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        // After the base handling, the activity is also removed from YtActivityManager.
        YtActivityManager.getInstance().popOneActivity(this);

    }

    @OnClick({R.id.bt_tuihuo, R.id.bt_huanhuo})
    public void onClick(View view) {
        // Each branch sets the type before putExtra, so the next screen receives the chosen type.
        switch (view.getId()) {
            case R.id.bt_tuihuo:
                Intent intent = new Intent(this, TuiHuoActivity.class);
                // 1: 退货
                thhBean.setType(1);
                intent.putExtra("thhbean",thhBean);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_huanhuo:
                Intent intent1 = new Intent(this, HuanHuoActivity.class);
                // 2: 换货
                thhBean.setType(2);
                intent1.putExtra("thhbean",thhBean);
                startActivity(intent1);
                finish();
                break;
        }



    }
}
