/*
 * Lets a signed-in user change their password. onClick checks the three password fields and sends
 * them as request type 0. onNetDataBack parses the reply into a StateBean and hands it to
 * dealChangePwdNetDataBack. The new password stays in the newPwd field between the click and the
 * asynchronous reply, because the success path saves it in SpUtil under "password" before it
 * closes this screen and opens LoginActivity. The title bar's left button pops this activity.
 */
package com.cyvalio.kubolo.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.NetParams;
import com.cyvalio.kubolo.bean.StateBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.PermisionUtil;
import com.cyvalio.kubolo.utils.SpUtil;
import com.cyvalio.kubolo.utils.ToastUtil;

import java.util.ArrayList;

public class ChangePwdActivity extends BaseActivity implements NetDataUtil.NetDataCallback {

    @BindView(R.id.et_act_changepwd_newpwd)
    EditText etActChangepwdNewpwd;
    @BindView(R.id.et_act_changepwd_newpwd_again)
    EditText etActChangepwdNewpwdAgain;
    @BindView(R.id.et_act_changepwd_oldpwd)
    EditText etActChangepwdOldpwd;
    @BindView(R.id.rl_act_changepwd_oldpwd)
    RelativeLayout rlActChangepwdOldpwd;
    @BindView(R.id.rl_act_changepwd_newpwd)
    RelativeLayout rlActChangepwdNewpwd;
    @BindView(R.id.rl_act_changepwd_newpwd_again)
    RelativeLayout rlActChangepwdNewpwdAgain;
    @BindView(R.id.tv_act_change_success)
    TextView tvActChangeSuccess;

    private String newPwd;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_changepwd;
    }

    @Override
    protected void init() {
        initTitleBar(11, "修改密码");
    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        // Closes this screen through YtActivityManager once the base class has handled the left
        // title button.
        YtActivityManager.getInstance().popOneActivity(this);
    }

    @OnClick(R.id.tv_act_change_success)
    public void onClick() {
        // All three inputs are trimmed, so leading or trailing spaces never reach the server, and
        // a field holding only spaces counts as empty.
        String oldPwd = etActChangepwdOldpwd.getText().toString().trim();
        newPwd = etActChangepwdNewpwd.getText().toString().trim();
        String newPwdAgain = etActChangepwdNewpwdAgain.getText().toString().trim();
        // The checks run in order and stop at the first failure, so only one toast shows. For
        // example, old "a", new "b" and again "c" pass the empty checks and fail the match check.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.showToast(ChangePwdActivity.this, "原密码不能为空");
        } else if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.showToast(ChangePwdActivity.this, "新密码不能为空");
        } else if (TextUtils.isEmpty(newPwdAgain)) {
            ToastUtil.showToast(ChangePwdActivity.this, "重新输入密码不能为空");
        } else if (!(newPwd.equals(newPwdAgain))) {
            ToastUtil.showToast(ChangePwdActivity.this, "两次密码输入不一致，请重新输入");
        } else {
            // The confirmation is sent as well, under rnewpwd, even though the two new values are
            // already known to match.
            ArrayList<NetParams> header = new ArrayList<>();
            header.add(new NetParams("oldpwd", oldPwd + ""));
            header.add(new NetParams("newpwd", newPwd + ""));
            header.add(new NetParams("rnewpwd", newPwdAgain + ""));
            new PermisionUtil();
            // onNetDataBack switches on request type 0. findPwdHandler and the loading message are
            // passed to NetDataUtil along with the request.
            new NetDataUtil(this).getNetData(true, true, 0, header, "https://m.shop.example/d1/ajax/wap/uppwd.jsp", this, findPwdHandler, "正在加载数据");
        }
    }

    /**
     * 新的请求回调
     */
    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        // An empty or null reply is ignored without any toast.
        if (!TextUtils.isEmpty(result)) {
            Gson gosn = new Gson();
            switch (curGetRequestType) {
                case 0:
                    // Gson throws JsonSyntaxException if the reply is not valid JSON. A literal
                    // JSON null gives a null bean, which dealChangePwdNetDataBack skips.
                    StateBean stateBean = gosn.fromJson(result, StateBean.class);
                    dealChangePwdNetDataBack(stateBean);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 处理修改密码的返回结果
     */
    private void dealChangePwdNetDataBack(StateBean stateBean) {
        if (stateBean != null) {
            String status = stateBean.getStatus();
            // Only status "1" counts as success. Any other value, including null, shows the server
            // message and leaves the screen open for another try.
            if ("1".equals(status)) {
                // The "" + prefix turns a null message into the text "null" instead of throwing.
                ToastUtil.showToast(ChangePwdActivity.this, "" + stateBean.getMessage());
                // Saves the trimmed new password captured at click time, not the current field
                // text, then closes this screen and opens LoginActivity.
                SpUtil.getInstance(this).saveString("password", newPwd + "");
                YtActivityManager.getInstance().popOneActivity(this);
                openActivity(this, LoginActivity.class);
            } else {
                ToastUtil.showToast(ChangePwdActivity.this, "" + stateBean.getMessage());
            }
        }
    }

    private Handler findPwdHandler = new Handler();
}
