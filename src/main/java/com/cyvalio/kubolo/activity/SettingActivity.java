/*
 * Runs the settings screen, whose rows open password change and address management, clear local
 * data, or log out. init hides the password row when Constants.loginmethod is true. Logging out
 * sends a type-0 request and at once clears local data through clearDataThen2Login, without
 * waiting for the reply, which onNetDataBack only parses. Going back finishes every activity
 * managed by YtActivityManager and then opens MainActivity.
 */
package com.cyvalio.kubolo.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.cyvalio.kubolo.MainActivity;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.SuccessBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.DataCleanManager;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.wxapi.Constants;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements NetDataUtil.NetDataCallback {
    /**
     * Log tag used for each row click.
     */
    private static final String Tag = "SettingActivity";
    @BindView(R.id.rl_act_setting_changepwd)
    RelativeLayout rlActSettingChangepwd;
    @BindView(R.id.rl_act_setting_manage_address)
    RelativeLayout rlActSettingManageAddress;
    @BindView(R.id.rl_act_setting_clean)
    RelativeLayout rlActSettingClean;
    @BindView(R.id.tv_act_setting_memnum)
    TextView tvActSettingMemnum;
    @BindView(R.id.tv_act_setting_quit)
    TextView tvActSettingQuit;
    /**
     * Handler passed to the logout request.
     */
    private Handler logoutHandler = new Handler();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        initTitleBar(10, "设置");
        // The password row is shown only when Constants.loginmethod is false.
        if (Constants.loginmethod) {
            rlActSettingChangepwd.setVisibility(View.GONE);
        } else {
            rlActSettingChangepwd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        //销毁所有Activity，然后重开一个
        YtActivityManager.getInstance().finishAllActivity();
        // MainActivity is opened only after finishAllActivity has run, so it is not among the
        // activities finished.
        openActivity(this, MainActivity.class);
    }


    @OnClick({R.id.rl_act_setting_changepwd, R.id.rl_act_setting_manage_address,
            R.id.rl_act_setting_clean, R.id.tv_act_setting_quit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_act_setting_changepwd:
                Logger.e(Tag, "-------------------修改密码");
                openActivity(this, ChangePwdActivity.class);
                break;
            case R.id.rl_act_setting_manage_address:
                Logger.e(Tag, "-------------------收货地址管理");
                openActivity(this, AddressActivity.class);
                break;
            case R.id.rl_act_setting_clean:
                Logger.e(Tag, "-------------------清理本地缓存");
                // The size label is reset before cleaning starts and stays "0.0m" even if
                // cleanApplicationData throws, since the exception is only logged.
                tvActSettingMemnum.setText("0.0m");
                try {
                    DataCleanManager.cleanApplicationData(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_act_setting_quit: {
                String url = "https://m.shop.example/d1/appapi/app_logout.jsp";
                NetDataUtil netDataUtil = new NetDataUtil(this);
                // Request type 0 matches the single case in onNetDataBack. The local clear that
                // follows runs right after the request is sent, not after its reply.
                netDataUtil.getNetData(true, true, 0, null, url, this, logoutHandler, "正在加载数据...");
                //清空本地数据从登录开始
                clearDataThen2Login();
            }
            break;
        }
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        // A null or empty result is ignored without parsing.
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            switch (curGetRequestType) {
                case 0:
                    SuccessBean successBean;
                    try {
                        // A malformed reply is logged and leaves the switch. A successful reply
                        // triggers no further action here.
                        successBean = gson.fromJson(result, SuccessBean.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        break;
                    }
                    if (successBean != null && successBean.isSuccess()) {
                    }
                    break;
            }
        }
    }
}
