/*
 * Registers a user with a phone number, SMS code and password, and also offers QQ and WeChat
 * sign-in. Clicks are routed through onClick, and network replies come back in onNetDataBack keyed
 * by the request type given to getNetData: 0 for register, 1 for the SMS code and 2 for login. A
 * successful registration at once sends a login request with the same phone and password, and that
 * login's success stores the credentials through SpUtil and opens MainActivity. QQ sign-in runs
 * from qqLoginListener through updateUserInfo and mHandler into gotoMain, which saves the profile
 * and a signed timestamp. The fields countdown and destroyed are shared between the UI thread and
 * a background timer thread.
 */
package com.cyvalio.kubolo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.cyvalio.kubolo.bean.RegistBean;
import com.cyvalio.kubolo.bean.UserBean;
import com.cyvalio.kubolo.bean.UserLoginedBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.MD5;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.QQLoginUtil;
import com.cyvalio.kubolo.utils.SpUtil;
import com.cyvalio.kubolo.utils.ToastUtil;
import com.cyvalio.kubolo.wxapi.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every widget wired in init and as the NetDataCallback for all
 * three request types, so both entry points read and write the same fields.
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener, NetDataUtil.NetDataCallback {
    private static final String TAG_RegistActivity = "RegistActivity";
    private String phone;
    private String password;
    private EditText et_regist_phone;
    private EditText et_regist_code;
    private EditText et_regist_password;
    private ImageView iv_regist_del;
    private ImageView iv_regist_eyes;
    private ImageView iv_regist_agree;
    private TextView tv_regist_agreement;
    private TextView tv_regist_regist;
    private LinearLayout ll_regist_weixin;
    private LinearLayout ll_regist_qq;
    /**
     * Static so that the static initOpenidAndToken can reach it; it stays null until qqLogin runs,
     * and updateUserInfo checks for that.
     */
    private static Tencent mTencent;
    private String appIdQq;
    private UserInfo mInfo;
    private UserBean userBean;

    /**
     * Tracks whether the registration agreement is accepted; it starts true, so the agree icon
     * starts checked and registering is allowed until the user toggles it off.
     */
    private boolean rempwd = true;
    /**
     * Seconds left on the SMS code timer; the background thread decrements it once a second, and
     * the register click refuses to proceed when it is below zero. The -8 message resets it to 30,
     * so a later countdown starts from 30 rather than 120.
     */
    int countdown = 120;
    /**
     * Volatile because the countdown thread reads it on every loop pass and must see the write
     * made in onDestroy.
     */
    private volatile boolean destroyed = false;             //页面是否已销毁
    private boolean iv_color = true;
    private TextView tv_regist_getcode;
    /**
     * Created by a field initializer on the UI thread, so posting to it moves the register result
     * onto the main thread; it is also passed to the login request.
     */
    private Handler phoneHandler = new Handler();
    // 注册请求
    private static final int REQUEST_SIGN_SUCCESS_STATE = 0;
    /**
     * Base address for the SMS request; callers append query parameters, and getSmsCode resets it
     * after each send so parameters never pile up across requests.
     */
    private String getSmsCode_url = "http://m.kubolo.com/d1/appapi/app_sendsms.jsp";

    /**
     * Drives the code button from the countdown thread: -9 shows the seconds left and -8 makes the
     * button clickable again and resets the counter.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == -9) {
                tv_regist_getcode.setText("重发(" + countdown + ")");
            } else if (msg.what == -8) {
                tv_regist_getcode.setText("获取验证码");
                tv_regist_getcode.setClickable(true);
                countdown = 30;
            } else {
                // Any other message carries an event in arg1 and a result in arg2, and it is acted
                // on only when the result is -1.
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                if (result == -1) {
                    // Event 3 confirms a submitted code and opens LoginActivity, event 2 confirms
                    // a sent code, and any other event expects a Throwable in obj and prints it.
                    if (event == 3) {
                        Toast.makeText(getApplicationContext(), "提交验证码成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(RegistActivity.this,LoginActivity.class);
                        startActivity(intent);
                    } else if (event == 2) {
                        Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
                    } else {
                        ((Throwable) data).printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Number captured when the code was requested; the status -9 retry in onNetDataBack reuses it
     * instead of rereading the input field.
     */
    private String phoneNums;
    /**
     * 使用qq登录
     */
    IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onError(UiError e) {
            Logger.d("---------->" + e.errorMessage);
        }

        @Override
        public void onComplete(final Object response) {

            // A null or empty JSON response ends the flow quietly, with no toast and no log.
            if (response == null)
                return;
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            try {
                String token = jsonResponse.optString("access_token");
                String expires = jsonResponse.optString("expires_in");
                String openId = jsonResponse.optString("openid");
                // A fresh UserBean replaces any delivered through onShowMessageEvent; gotoMain
                // later fills its nickname, sex and avatar from the profile reply.
                userBean = new UserBean();
                userBean.setOpenId(openId);
                // The token has to be set first, because updateUserInfo only asks for the profile
                // when mTencent reports a valid session.
                initOpenidAndToken(token, expires, openId);
                updateUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel() {
            Logger.d("------onCancel---->");
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_regist;
    }

    @Override
    protected void init() {
        initTitleBar(4, "注册", "登录");
        et_regist_phone = (EditText) findViewById(R.id.et_regist_phone);
        tv_regist_getcode = (TextView) findViewById(R.id.tv_regist_getcode);
        tv_regist_getcode.setOnClickListener(this);
        et_regist_code = (EditText) findViewById(R.id.et_regist_code);
        et_regist_password = (EditText) findViewById(R.id.et_regist_password);
        iv_regist_del = (ImageView) findViewById(R.id.iv_regist_del);
        iv_regist_del.setOnClickListener(this);
        iv_regist_eyes = (ImageView) findViewById(R.id.iv_regist_eyes);
        iv_regist_eyes.setOnClickListener(this);
        iv_regist_agree = (ImageView) findViewById(R.id.iv_regist_agree);
        iv_regist_agree.setOnClickListener(this);
        // Draws the agree icon from rempwd so that its first look matches the state that onClick
        // later toggles.
        if (rempwd == true) {
            iv_regist_agree.setBackgroundResource(R.drawable.reg_agree);
        } else {
            iv_regist_agree.setBackgroundResource(R.drawable.reg_disagree);
        }
        tv_regist_agreement = (TextView) findViewById(R.id.tv_regist_agreement);
        tv_regist_agreement.setOnClickListener(this);
        tv_regist_regist = (TextView) findViewById(R.id.tv_regist_regist);
        tv_regist_regist.setOnClickListener(this);
        ll_regist_weixin = (LinearLayout) findViewById(R.id.ll_regist_weixin);
        ll_regist_weixin.setOnClickListener(this);
        ll_regist_qq = (LinearLayout) findViewById(R.id.ll_regist_qq);
        ll_regist_qq.setOnClickListener(this);

    }

    /**
     * Sends request type 1 to getSmsCode_url, whose phone query the caller has already appended;
     * the reply arrives in onNetDataBack case 1.
     */
    private void getSmsCode() {
        CommonUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                NetDataUtil netDataUtil = new NetDataUtil(RegistActivity.this);
                netDataUtil.getNetData(false, false, 1, null, getSmsCode_url, RegistActivity.this, mHandler, "");
                // Restores the bare address right after sending, so the next click or the -9 retry
                // appends to a clean URL.
                getSmsCode_url = "http://m.kubolo.com/d1/appapi/app_sendsms.jsp";
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(UserBean userBean) {
        this.userBean = userBean;
    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        YtActivityManager.getInstance().finishAllActivity();
        openActivity(RegistActivity.this, MainActivity.class);
    }

    @Override
    protected void dealRightClickState() {
        super.dealRightClickState();
        // 跳转登录界面
        openActivity(RegistActivity.this, LoginActivity.class);
    }

    /**
     * 验证手机号
     */
    private boolean judgePhoneNums(String phoneNums) {
        // Returns true only for an 11-character number that isMobileNO accepts; otherwise it shows
        // a toast and returns false. For example, 13812345678 passes, while 12812345678 fails on
        // its second digit.
        boolean isMatch = false;
        if (isMatchLength(phoneNums, 11) && isMobileNO(phoneNums)) {
            isMatch = true;
        } else {
            Toast.makeText(RegistActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
        }
        return isMatch;
    }

    /**
     * 判断输入的字符串长度是否为指定长度
     *
     * @param text
     * @param length
     * @return
     */
    public static boolean isMatchLength(String text, int length) {
        // Empty text gives false; otherwise exact length equality decides, so 10 or 12 characters
        // fail against 11.
        if (text.isEmpty()) {
            return false;
        } else {
            return text.length() == length ? true : false;
        }
    }

    /**
     * 验证手机号是否合法
     */
    public static boolean isMobileNO(String mobileNums) {
        // Because matches() needs the whole string to match and the pattern spans 11 characters,
        // this check enforces the length on its own.
        String telRegex = "[1][3578]\\d{9}";// "[1]"代表第1位为数字1，"[3578]"代表第二位可以为3、5、7、8其中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (TextUtils.isEmpty(mobileNums))
            return false;
        else
            return mobileNums.matches(telRegex);
    }

    @Override
    public void onClick(View v) {
        // All three inputs are read and trimmed on every click, so phone and password always hold
        // the latest typed values, which the post-registration login and the SpUtil save later
        // reuse.
        phone = et_regist_phone.getText().toString().trim();
        password = et_regist_password.getText().toString().trim();
        String code = et_regist_code.getText().toString().trim();

        switch (v.getId()) {
            case R.id.tv_regist_getcode:// 获取验证码
                phoneNums = phone;
                // 1. 判断手机号
                if (judgePhoneNums(phoneNums)) {
                    // Appends the phone query to the base URL; getSmsCode resets it after sending.
                    getSmsCode_url = getSmsCode_url + "?phone=" + phoneNums;
                    getSmsCode();
                }
                break;
            case R.id.iv_regist_del:// 密码清空
                // Clears the password and flips the icon between two drawables, with iv_color
                // recording which one is showing.
                et_regist_password.setText("");
                if (iv_color == true) {
                    iv_regist_del.setBackgroundResource(R.drawable.reg_agree);
                    iv_color = false;
                } else {
                    iv_regist_del.setBackgroundResource(R.drawable.reg_close);
                    iv_color = true;
                }
                break;
            case R.id.iv_regist_eyes:// 眼睛
                // Compares against the shared HideReturnsTransformationMethod instance to decide
                // whether the password is shown; any other method, including the default masking
                // one, switches to plain text.
                if (et_regist_password.getTransformationMethod() != HideReturnsTransformationMethod.getInstance()) {
                    et_regist_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_regist_eyes.setBackgroundResource(R.drawable.reg_eye_yellow);
                } else {
                    et_regist_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_regist_eyes.setBackgroundResource(R.drawable.reg_eye_gray);
                }
                break;
            case R.id.iv_regist_agree:// 同意协议
                if (rempwd == true) {
                    iv_regist_agree.setBackgroundResource(R.drawable.reg_disagree);
                    rempwd = false;
                } else {
                    iv_regist_agree.setBackgroundResource(R.drawable.reg_agree);
                    rempwd = true;
                }
                break;
            case R.id.tv_regist_agreement:// 协议
                Intent intent2 = new Intent(RegistActivity.this, ZTActivity.class);
                intent2.putExtra("url", "http://m.kubolo.com/d1/kubolo/kubolott.html?id=666&s=1");
                startActivity(intent2);
                break;
            case R.id.tv_regist_regist:// 注册
                // Checks run in order: all three fields non-empty, agreement accepted, code not
                // expired. Only then is request type 0 sent with the username, password and
                // phonecode parameters.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) &&!TextUtils.isEmpty(password)) {
                    if (rempwd == true) {
                        // 验证码倒计时已结束
                        if (countdown < 0) {
                            ToastUtil.showToast(RegistActivity.this, "验证码已过期，请重新获取！");
                            break;
                        }

                        // 向服务器请求 拿到响应 解析 校验用户名密码的合法性
                        String url = "https://m.kubolo.com/d1/appapi/app_register.jsp";
                        ArrayList<NetParams> header = new ArrayList<>();
                        header.add(new NetParams("username", phone));
                        header.add(new NetParams("password", password));
                        header.add(new NetParams("phonecode", code));
                        Logger.e(TAG_RegistActivity, "----------Regitst" + url);
                        NetDataUtil netDataUtil = new NetDataUtil(RegistActivity.this);
                        // Request type 0 routes the reply to the REQUEST_SIGN_SUCCESS_STATE case
                        // in onNetDataBack.
                        netDataUtil.getNetData(true, true, 0, header, url, RegistActivity.this, mHandler, "注册中....");

                    } else {
                        // 提示
                        ToastUtil.showToast(RegistActivity.this, "必须同意酷菠萝注册协议才能够注册！");
                    }

                } else {
                    ToastUtil.showToast(RegistActivity.this, "用户名、验证码、登录密码不能为空！");
                }

                break;
            // 微信登陆
            case R.id.ll_regist_weixin:
                Logger.e("TAG_RegistActivity-----微信登录" + TAG_RegistActivity);
                // The WeChat API object may be null or the app missing, and either case only shows
                // a toast; this class handles no callback for the auth request.
                if (MYApplication.api != null && MYApplication.api.isWXAppInstalled()) {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    MYApplication.api.sendReq(req);
                } else {
                    ToastUtil.showToast(getApplicationContext(), "请安装微信");
                }
                break;

            case R.id.ll_regist_qq:  //QQ登录
                // Starts QQ login only when the QQ package is found; otherwise a toast asks the
                // user to install it.
                boolean qqInstalled = isApkInstalled(this, "com.tencent.mobileqq");
                if (qqInstalled) {
                    qqLogin();
                } else {
                    ToastUtil.showToast(RegistActivity.this, "请安装QQ");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode 10100 paired with resultCode 10101 is passed to
        // Tencent.handleResultData, which then calls qqLoginListener; super still runs in every
        // case.
        if (requestCode == 10100) {
            if (resultCode == 10101) {
                Tencent.handleResultData(data, qqLoginListener);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates a new SDK instance on every call and starts login with scope all; the outcome
     * reaches qqLoginListener.
     */
    public void qqLogin() {
        appIdQq = "YOUR_QQ_APP_ID";
        mTencent = Tencent.createInstance(appIdQq, getApplicationContext()); //mTencent是全局变量

        mTencent.login(RegistActivity.this, "all", qqLoginListener);
    }

    /**
     * 保存授权   第一次使用QQ第三方登录需要调用此方法
     *
     * @param token    授权令牌
     * @param expires  过期
     * @param openId   openId
     */
    private static void initOpenidAndToken(String token, String expires, String openId) {
        // Skips setup when any of the three values is empty, which leaves the session invalid so
        // that updateUserInfo does nothing.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
            mTencent.setAccessToken(token, expires);
            mTencent.setOpenId(openId);
        }
    }

    // 请求用户信息
    private void updateUserInfo() {
        // Posts the profile reply to mHandler as what 0, then, when the JSON has figureurl, loads
        // a bitmap from figureurl_qq_2 on a new thread and posts it as what 1.
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {
                }

                @Override
                public void onComplete(final Object response) {

                    Message msg = new Message();
                    msg.obj = response;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                    new Thread() {

                        @Override
                        public void run() {
                            JSONObject json = (JSONObject) response;
                            if (json.has("figureurl")) {
                                Bitmap bitmap = null;
                                try {
                                    // A JSONException here leaves bitmap null, and the what 1
                                    // message is still sent.
                                    bitmap = QQLoginUtil.getbitmap(json.getString("figureurl_qq_2"));
                                } catch (JSONException e) {

                                }
                                Message msg = new Message();
                                msg.obj = bitmap;
                                msg.what = 1;
                                mHandler.sendMessage(msg);
                            }
                        }

                    }.start();
                }

                @Override
                public void onCancel() {

                }
            };
            mInfo = new UserInfo(this, mTencent.getQQToken());
            mInfo.getUserInfo(listener);

        }
    }

    /**
     * Both what values call gotoMain, which returns at once unless obj is a JSONObject, so only
     * the what 0 profile message goes on to finish the login. This handler is also given to the
     * SMS and register requests.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                gotoMain(msg);
            } else if (msg.what == 1) {
                gotoMain(msg);
            }
        }

    };
    private String messageDigest;
    private String nicknameString;
    /**
     * 跳转到主界面
     */
    private void gotoMain(Message msg) {
        // Guards against the bitmap message and any non-JSON payload.
        if (!(msg.obj instanceof JSONObject)) {
            return;
        }
        try {
            JSONObject response = (JSONObject) msg.obj;
            if (response.has("nickname")) {
                try {
                    nicknameString = response.getString("nickname");
                    userBean.setNickname(nicknameString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (response.has("gender")) {
                try {
                    String gender = response.getString("gender");
                    // A gender of 男 maps to sex 1; every other value maps to 0.
                    if ("男".equals(gender)) {
                        userBean.setSex(1);
                    } else {
                        userBean.setSex(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }try {
                // Stores figureurl_qq_1 as the avatar URL; a missing key is only printed.
                String figureurl_qq_1 = response.getString("figureurl_qq_1");
                userBean.setHeadimgurl(figureurl_qq_1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // These flags are written even if parsing above failed, marking the session as logged in
        // through QQ rather than WeChat.
        SpUtil.getInstance(RegistActivity.this).saveBoolean("islogined", true);

        SpUtil.getInstance(RegistActivity.this).saveBoolean("isweixinlogin", false);
        SpUtil.getInstance(RegistActivity.this).saveBoolean("isqqlogin", true);
        Date day = new Date();
        // Formats the local time as fourteen digits, year through second; the MD5 of openId, that
        // stamp and a constant suffix gives a 32-character digest, and both the digest and the
        // stamp are stored.
        String stime = new SimpleDateFormat("yyyyMMddHHmmss").format(day);
        messageDigest = MD5.to32MD5(userBean.getOpenId() + stime + "YOUR_SIGN_SECRET", "utf-8");

        SpUtil.getInstance(RegistActivity.this).saveString("qqnickname", userBean.getNickname());
        SpUtil.getInstance(RegistActivity.this).saveString("openid", userBean.getOpenId());
        SpUtil.getInstance(RegistActivity.this).saveString("messageDigest",messageDigest);
        SpUtil.getInstance(RegistActivity.this).saveString("stime",stime);
        // 关闭当前的所有Activity
        YtActivityManager.getInstance().finishAllActivity();
        // 从HomeFragment进入 登录界面结束后 直接进入我的界面
        MYApplication.isFromHomeFragment = false;
        // 登录成功
        MYApplication.isLogined = true;
        Constants.loginmethod = true;
        openActivity(RegistActivity.this, MainActivity.class);
        finish();

    }

    @Override
    protected void onDestroy() {
        // Set before unregistering so the countdown thread leaves its loop at its next check,
        // within about a second.
        destroyed = true;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 关闭当前的所有Activity
        YtActivityManager.getInstance().finishAllActivity();
        // 跳转到主界面
        openActivity(RegistActivity.this, MainActivity.class);
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        Gson gson = new Gson();
        UserLoginedBean userLoginedBean = null;
        switch (curGetRequestType) {

            case REQUEST_SIGN_SUCCESS_STATE://注册
                // An empty result is ignored without any message to the user.
                if (!TextUtils.isEmpty(result)) {

                    // Parsed here, then handled on phoneHandler's thread; the bean is final so the
                    // Runnable can capture it.
                    final RegistBean registBeanJson = gson.fromJson(result, RegistBean.class);
                    // 这个runnable 需要是 final
                    phoneHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            dealRegistStateNetDataBack(registBeanJson);
                        }
                    });


                }

                break;
            case 1:
                Logger.d(result);
                try {
                    JSONObject jb = new JSONObject(result);
                    // Status 1 starts the resend countdown, -9 repeats the SMS request with the
                    // token returned in the response, and -8 reports that the number is already
                    // registered; other statuses are ignored.
                    int status = (int) jb.get("status");
                    switch (status) {
                        case 1:
                            CommonUtil.runOnUIThread(new Runnable() {

                                @Override
                                public void run() {
                                    ToastUtil.showToast(RegistActivity.this, "短信发送成功，请注意查收");

                                    // Stays unclickable until the countdown thread sends -8.
                                    tv_regist_getcode.setClickable(false);

                                    tv_regist_getcode.setText("重发(" + countdown + ")");
                                    new Thread(new Runnable() {

                                        @Override
                                        public void run() {
                                            // Starting from 120, each pass shows the value, sleeps
                                            // one second and decrements, so the label runs from
                                            // 120 down to 1 over about two minutes. The loop also
                                            // stops when destroyed is set, an interrupt does not
                                            // end it, and -8 is sent once it exits.
                                            while (countdown > 0 && !destroyed) {
                                                handler.sendEmptyMessage(-9);
                                                if (countdown <= 0) {
                                                    break;
                                                }
                                                try {
                                                    Thread.sleep(1000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                countdown--;
                                            }
                                            handler.sendEmptyMessage(-8);
                                        }
                                    }).start();

                                }
                            });
                            break;
                        case -9:
                            String token = (String) jb.get("token");
                            // The previous getSmsCode reset the base URL, so this builds a single
                            // query with phone and token.
                            getSmsCode_url = getSmsCode_url + "?phone=" + phoneNums + "&token=" + token;
                            getSmsCode();
                            break;
                        case -8:
                            CommonUtil.runOnUIThread(new Runnable() {

                                @Override
                                public void run() {
                                    ToastUtil.showToast(RegistActivity.this, "该手机号已注册");
                                }
                            });

                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2://登录
                // On success, saves the login flags with the typed phone and password through
                // SpUtil, closes all tracked activities and opens MainActivity; a null bean or a
                // failed login only shows a toast.
                userLoginedBean = gson.fromJson(result, UserLoginedBean.class);
                if (userLoginedBean == null) {
                    ToastUtil.showToast(this, "服务器忙");
                } else {
                    boolean success = userLoginedBean.isSuccess();
                    if (success) {//若成功则将信息存到sp中，记录登录状态，用户信息
                        MYApplication.isFromHomeFragment = false;
                        MYApplication.isLogined = true;
                        SpUtil.getInstance(this).saveBoolean("islogined",true);
                        SpUtil.getInstance(this).saveString("username",""+phone);
                        SpUtil.getInstance(this).saveString("password",""+password);
                        // 关闭当前的所有Activity
                        YtActivityManager.getInstance().finishAllActivity();
                        Intent intent = new Intent();
                        intent.setClass(RegistActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(this, "用户名密码错误！");
                    }
                }
                break;

        }
    }


    /**
     * 处理注册界面 注册接口请求后 返回的数据
     *
     * @param registBean
     */
    private void dealRegistStateNetDataBack(RegistBean registBean) {
        // A null bean shows the data-format error. On success, this logs in at once with the same
        // phone and password as request type 2, replying through phoneHandler, and clears both
        // third-party login flags; on failure the server message is appended to the toast.
        if (registBean == null) {
            ToastUtil.showToast(this, getResources().getString(R.string.error_data_format));
        } else {
            boolean success = registBean.isSuccess();
            String message = registBean.getMessage();
            if (success) {
                CommonUtil.runOnUIThread(new Runnable() {

                    @Override
                    public void run() {
                        String url = "https://m.kubolo.com/d1/appapi/app_login.jsp";
                        ArrayList<NetParams> list = new ArrayList<>();
                        list.add(new NetParams("username", phone));
                        list.add(new NetParams("password", password));
                        list.add(new NetParams("device", "android"));
                        NetDataUtil netDataUtil = new NetDataUtil(RegistActivity.this);
                        netDataUtil.getNetData(true, true, 2, list, url, RegistActivity.this, phoneHandler, "登录中，请稍候...");
                        // 将是否是via第三方登录的字段改为 false 因为这里是利用用户名密码进行登录的
                        SpUtil.getInstance(RegistActivity.this).saveBoolean("isqqlogin", false);
                        SpUtil.getInstance(RegistActivity.this).saveBoolean("isweixinlogin", false);
                    }
                });


            } else {

                ToastUtil.showToast(RegistActivity.this, "注册失败！" + message);

            }

        }

    }

    /**
     * 判断qq是否在手机上安装
     *
     * @return
     */
    public static final boolean isApkInstalled(Context context, String packageName) {
        // Any exception from PackageManager, such as NameNotFoundException for an absent package,
        // returns false.
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
