/*
 * Logs a user in by mobile number and password, posted to the login endpoint through NetDataUtil,
 * or through the WeChat or QQ SDK. Password replies come back in onNetDataBack, are parsed with
 * Gson and handled on loginHandler. QQ results flow from qqLoginListener, which sets the session,
 * to qqUserInfoListener, which stores the QQ login. Both paths write the login state to SpUtil and
 * end in gotoMain(). The title bar's left button and onBackPressed both return to MainActivity
 * without logging in.
 */
package com.cyvalio.kubolo.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.cyvalio.kubolo.MainActivity;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.bean.NetParams;
import com.cyvalio.kubolo.bean.UserLoginedBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.PageConstantData;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.MD5;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.SpUtil;
import com.cyvalio.kubolo.utils.ToastUtil;
import com.cyvalio.kubolo.wxapi.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * 登录页面: mobile number and password through app_login.jsp, or WeChat / QQ sign-in as on the
 * registration screen. Links lead to registration and password reset. A successful login stores
 * the login state and opens MainActivity on the "my" tab.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, NetDataUtil.NetDataCallback {
    /**
     * Request type passed to NetDataUtil and checked in onNetDataBack, so replies carrying any
     * other type are ignored.
     */
    private static final int REQUEST_LOGIN = 0;
    private static final String LOGIN_URL = "https://m.kubolo.com/d1/appapi/app_login.jsp";

    private EditText et_login_phone;
    private EditText et_login_password;
    private ImageView iv_login_eyes;
    private TextView tv_login_login;
    private TextView tv_login_findpwd;
    private TextView tv_login_regist;
    private LinearLayout ll_login_weixin;
    private LinearLayout ll_login_qq;

    /**
     * Filled on each login click and read again when the reply arrives, so the saved username and
     * password are the submitted values even if the fields are edited in between.
     */
    private String phone;
    private String password;
    /**
     * Created during construction on the UI thread, so runnables posted to it from callbacks run
     * there and may touch views and start activities.
     */
    private Handler loginHandler = new Handler();
    /**
     * Static, so the instance created on the last QQ tap is shared by both listeners and outlives
     * this activity instance.
     */
    private static Tencent mTencent;
    /**
     * Set in qqLoginListener and read later by qqUserInfoListener to build the stored digest and
     * openid.
     */
    private String qqOpenId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        initTitleBar(PageConstantData.PAGE_LOGIN, "登录", "注册");
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        et_login_password = (EditText) findViewById(R.id.et_login_password);
        iv_login_eyes = (ImageView) findViewById(R.id.iv_login_eyes);
        iv_login_eyes.setOnClickListener(this);
        tv_login_login = (TextView) findViewById(R.id.tv_login_login);
        tv_login_login.setOnClickListener(this);
        tv_login_findpwd = (TextView) findViewById(R.id.tv_login_findpwd);
        tv_login_findpwd.setOnClickListener(this);
        tv_login_regist = (TextView) findViewById(R.id.tv_login_regist);
        tv_login_regist.setOnClickListener(this);
        ll_login_weixin = (LinearLayout) findViewById(R.id.ll_login_weixin);
        ll_login_weixin.setOnClickListener(this);
        ll_login_qq = (LinearLayout) findViewById(R.id.ll_login_qq);
        ll_login_qq.setOnClickListener(this);
        // 上次登录的手机号
        et_login_phone.setText(SpUtil.getInstance(this).getString("username", ""));
    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        // Same exit as onBackPressed: the activity manager is told to finish its screens, and then
        // MainActivity is opened afresh.
        YtActivityManager.getInstance().finishAllActivity();
        openActivity(LoginActivity.this, MainActivity.class);
    }

    @Override
    protected void dealRightClickState() {
        super.dealRightClickState();
        // 跳转注册界面
        openActivity(LoginActivity.this, RegistActivity.class);
    }

    @Override
    public void onBackPressed() {
        // 关闭当前的所有Activity, 回到主界面
        YtActivityManager.getInstance().finishAllActivity();
        openActivity(LoginActivity.this, MainActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_login:// 登录
                phone = et_login_phone.getText().toString().trim();
                password = et_login_password.getText().toString().trim();
                // A field that is empty after trimming, e.g. a number of only spaces, shows a
                // toast and sends nothing.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(LoginActivity.this, "手机号和密码不能为空！");
                    break;
                }
                ArrayList<NetParams> list = new ArrayList<>();
                list.add(new NetParams("username", phone));
                list.add(new NetParams("password", password));
                list.add(new NetParams("device", "android"));
                // The reply returns through onNetDataBack with type REQUEST_LOGIN; the message
                // string is what NetDataUtil is given to show while it waits.
                new NetDataUtil(LoginActivity.this).getNetData(true, true, REQUEST_LOGIN, list, LOGIN_URL, LoginActivity.this, loginHandler, "登录中，请稍候...");
                break;
            case R.id.iv_login_eyes:// 显示/隐藏密码
                // Compares against the shared singleton: any other method, the default password
                // mask included, counts as hidden, so the first tap reveals the text.
                if (et_login_password.getTransformationMethod() != HideReturnsTransformationMethod.getInstance()) {
                    et_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_login_eyes.setBackgroundResource(R.drawable.reg_eye_yellow);
                } else {
                    et_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_login_eyes.setBackgroundResource(R.drawable.reg_eye_gray);
                }
                // Puts the cursor after the last character once the display mode has changed.
                et_login_password.setSelection(et_login_password.getText().length());
                break;
            case R.id.tv_login_findpwd:// 忘记密码
                openActivity(LoginActivity.this, FindPwdActivity.class);
                break;
            case R.id.tv_login_regist:// 注册
                openActivity(LoginActivity.this, RegistActivity.class);
                break;
            case R.id.ll_login_weixin:// 微信登录, finished by WXEntryActivity
                // Checks api for null before asking whether WeChat is installed; if either check
                // fails, the install toast is shown and no request is sent.
                if (MYApplication.api != null && MYApplication.api.isWXAppInstalled()) {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    MYApplication.api.sendReq(req);
                } else {
                    ToastUtil.showToast(getApplicationContext(), "请安装微信");
                }
                break;
            case R.id.ll_login_qq:// QQ登录
                // A new Tencent instance is created on each tap and stored in the static field
                // that both QQ listeners read.
                if (RegistActivity.isApkInstalled(this, "com.tencent.mobileqq")) {
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                    mTencent.login(LoginActivity.this, "all", qqLoginListener);
                } else {
                    ToastUtil.showToast(LoginActivity.this, "请安装QQ");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        if (curGetRequestType != REQUEST_LOGIN) {
            return;
        }
        // A parse failure is caught and leaves the bean null, which the posted runnable reports as
        // a busy-server toast. Any UI work is posted to loginHandler rather than done on the
        // callback's thread.
        UserLoginedBean userLoginedBean = null;
        try {
            userLoginedBean = new Gson().fromJson(result, UserLoginedBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final UserLoginedBean bean = userLoginedBean;
        loginHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bean == null) {
                    ToastUtil.showToast(LoginActivity.this, "服务器忙");
                } else if (bean.isSuccess()) {
                    // 若成功则将信息存到sp中，记录登录状态，用户信息
                    SpUtil.getInstance(LoginActivity.this).saveBoolean("islogined", true);
                    SpUtil.getInstance(LoginActivity.this).saveString("username", "" + phone);
                    SpUtil.getInstance(LoginActivity.this).saveString("password", "" + password);
                    // A null member id is stored as an empty string, so the saved value is never
                    // null.
                    SpUtil.getInstance(LoginActivity.this).saveString("mbrId", bean.getMbrid() == null ? "" : bean.getMbrid());
                    // 利用用户名密码进行登录, 不是第三方登录
                    SpUtil.getInstance(LoginActivity.this).saveBoolean("isqqlogin", false);
                    SpUtil.getInstance(LoginActivity.this).saveBoolean("isweixinlogin", false);
                    Constants.loginmethod = false;
                    gotoMain();
                } else {
                    // A failed login without a server message falls back to the wrong-credentials
                    // toast.
                    ToastUtil.showToast(LoginActivity.this, TextUtils.isEmpty(bean.getMessage()) ? "用户名密码错误！" : bean.getMessage());
                }
            }
        });
    }

    /**
     * Closes every screen and opens MainActivity, which selects the "my" tab.
     */
    private void gotoMain() {
        YtActivityManager.getInstance().finishAllActivity();
        // 登录界面结束后 直接进入我的界面
        MYApplication.isFromHomeFragment = false;
        MYApplication.isLogined = true;
        openActivity(LoginActivity.this, MainActivity.class);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10100 with result code 10101 is handed to the QQ SDK; every result
        // still reaches super.
        if (requestCode == 10100) {
            if (resultCode == 10101) {
                Tencent.handleResultData(data, qqLoginListener);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * QQ login result: keeps the session, then asks for the user's nickname.
     */
    IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // A non-JSON or empty response ends the flow silently, with no toast and no user-info
            // request.
            if (!(response instanceof JSONObject) || ((JSONObject) response).length() == 0) {
                return;
            }
            JSONObject json = (JSONObject) response;
            String token = json.optString("access_token");
            String expires = json.optString("expires_in");
            qqOpenId = json.optString("openid");
            // Token, expiry and openid are applied only when all three are present. The session
            // check below then decides whether user info is fetched, so a response missing one of
            // them may stop here.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(qqOpenId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(qqOpenId);
            }
            if (mTencent.isSessionValid()) {
                new UserInfo(LoginActivity.this, mTencent.getQQToken()).getUserInfo(qqUserInfoListener);
            }
        }

        @Override
        public void onError(UiError e) {
            Logger.d("---------->" + e.errorMessage);
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * QQ user info: stores the QQ login as RegistActivity does, then goes to the main screen.
     */
    IUiListener qqUserInfoListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // A non-JSON response gives an empty nickname instead of stopping the login.
            final String nickname = response instanceof JSONObject ? ((JSONObject) response).optString("nickname") : "";
            loginHandler.post(new Runnable() {
                @Override
                public void run() {
                    // stime is the local time as 14 digits, from year to second. The digest is
                    // MD5.to32MD5 over openid, stime and the signing string joined in that order,
                    // and both digest and stime are stored alongside the openid.
                    String stime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    String messageDigest = MD5.to32MD5(qqOpenId + stime + "YOUR_SIGN_SECRET", "utf-8");
                    SpUtil.getInstance(LoginActivity.this).saveBoolean("islogined", true);
                    SpUtil.getInstance(LoginActivity.this).saveBoolean("isweixinlogin", false);
                    SpUtil.getInstance(LoginActivity.this).saveBoolean("isqqlogin", true);
                    SpUtil.getInstance(LoginActivity.this).saveString("qqnickname", nickname);
                    SpUtil.getInstance(LoginActivity.this).saveString("openid", qqOpenId);
                    SpUtil.getInstance(LoginActivity.this).saveString("messageDigest", messageDigest);
                    SpUtil.getInstance(LoginActivity.this).saveString("stime", stime);
                    // Constants.loginmethod is true after a QQ login and false after a password
                    // login, matching the isqqlogin flag.
                    Constants.loginmethod = true;
                    gotoMain();
                }
            });
        }

        @Override
        public void onError(UiError e) {
            // Errors are only logged; the user sees no message and stays on this screen.
            Logger.d("---------->" + e.errorMessage);
        }

        @Override
        public void onCancel() {
        }
    };
}
