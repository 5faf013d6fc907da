/*
 * Drives a password-reset screen: the user enters a phone number, asks for an SMS code, then
 * submits the code with a new password. Both server calls go through NetDataUtil and return to
 * onNetDataBack, which tells them apart by request type: 1 for the SMS request and 0 for the
 * reset. The SMS flow can take two rounds, because a status of -9 returns a token that is added to
 * the URL before asking again. A background thread counts down the resend button through the
 * handler field, and the destroyed flag stops both the thread and the UI updates once the page is
 * gone.
 */
package com.cyvalio.kubolo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cyvalio.kubolo.MainActivity;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.NetParams;
import com.cyvalio.kubolo.bean.SuccessBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 *
 * 找回密码页面
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener, NetDataUtil.NetDataCallback {
    private EditText et_findpwd_phone;                      //请输入手机号
    private TextView tv_findpwd_code;                       //获取验证码
    private EditText et_findpwd_entercode;                  //输入验证码
    private EditText et_findpwd_resetpwd;                   //请重新设置密码
    private ImageView iv_findpwd_del;                       //清空密码
    private ImageView iv_findpwd_eyes;                      //显示/隐藏密码
    private TextView tv_findpwd_over;                       //完成
    /**
     * Holds the base SMS query. onClick and the -9 branch add "&phone=..." (and "&token=...") to
     * it, and getSmsCode sets it back to the base after each send, so appends never pile up across
     * requests.
     */
    private String getSmsCode_url ="http://m.store.example/d1/appapi/app_sendsms.jsp?find=true";// 获取短信验证码
    /**
     * Set only when an SMS code is requested with a valid number. The reset request and the token
     * retry reuse it, so the number sent with the password is the one the code was sent to.
     */
    private String phoneNums;
    /**
     * Shared between the countdown thread, which decrements it once per second, and the handler,
     * which shows it on the resend button.
     */
    int  countdownSeconds = 120;//倒计时秒数
    /**
     * Tracks which of two drawables the clear icon shows: true means the close image is showing,
     * so the next click switches to the agree image.
     */
    private boolean iv_color = true;                        //true关闭  false是选中
    /**
     * volatile so the countdown thread sees the write from onDestroy and leaves its loop.
     */
    private volatile boolean destroyed = false;             //页面是否已销毁

    @Override
    protected int getContentViewId() {
        return R.layout.activity_findpwd;
    }

    @Override
    protected void init() {
        // 初始化标题栏
        initTitleBar(3, "找回密码", null);
        et_findpwd_phone = (EditText) findViewById(R.id.et_findpwd_phone);

        tv_findpwd_code = ((TextView)findViewById(R.id.tv_findpwd_code));
        tv_findpwd_code.setOnClickListener(this);
        et_findpwd_entercode = ((EditText)findViewById(R.id.et_findpwd_entercode));
        et_findpwd_resetpwd = (EditText) findViewById(R.id.et_findpwd_resetpwd);
        iv_findpwd_del = (ImageView) findViewById(R.id.iv_findpwd_del);
        iv_findpwd_del.setOnClickListener(this);
        iv_findpwd_eyes = (ImageView) findViewById(R.id.iv_findpwd_eyes);
        iv_findpwd_eyes.setOnClickListener(this);
        tv_findpwd_over = ((TextView)findViewById(R.id.tv_findpwd_over));
        tv_findpwd_over.setOnClickListener(this);
    }
    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so that handler messages already queued, and the running
        // countdown loop, stop touching the views.
        destroyed = true;
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Back does not call super. It clears every activity tracked by the manager and reopens
        // MainActivity, so the user never returns to the screen that opened this page.
        YtActivityManager.getInstance().finishAllActivity();
        openActivity(this, MainActivity.class);
    }
    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        YtActivityManager.getInstance().finishAllActivity();
        openActivity(this, MainActivity.class);
    }

    /***
     * 获取验证码
     */
    private void getSmsCode() {
        CommonUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Request type 1 sends the response to the SMS case of onNetDataBack. The URL
                // carries all parameters, so the params list is null.
                new NetDataUtil(FindPwdActivity.this).getNetData(false, false,1, null, getSmsCode_url, FindPwdActivity.this, findPwdHandler, "");
                // The current string was already passed as an argument, so resetting the field
                // does not change the request just made. It only gives later appends a clean base.
                getSmsCode_url = "http://m.store.example/d1/appapi/app_sendsms.jsp?find=true";
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 发送手机验证码
            case R.id.tv_findpwd_code:
                // Saved to the field so a later token retry and the reset request use the same
                // number.
                phoneNums = et_findpwd_phone.getText().toString().trim();
                if (judgePhoneNums(phoneNums)) {
                    // Appended only after validation, so a rejected number never reaches the URL.
                    getSmsCode_url +="&phone="+phoneNums;
                    getSmsCode();
                }
                break;
            case R.id.iv_findpwd_del:
                // Each click clears the new-password field and flips the icon between its two
                // images.
                et_findpwd_resetpwd.setText("");
                if (iv_color == true) {
                    iv_findpwd_del.setBackgroundResource(R.drawable.reg_agree);
                    iv_color = false;
                } else {
                    iv_findpwd_del.setBackgroundResource(R.drawable.reg_close);
                    iv_color = true;
                }
                break;
            case R.id.iv_findpwd_eyes:

                // Compares against the shared singleton. Any other state, including the password
                // mask, counts as hidden, so the first click reveals the text.
                if(et_findpwd_resetpwd.getTransformationMethod()!=HideReturnsTransformationMethod.getInstance()){//设为密码可见
                    et_findpwd_resetpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_findpwd_eyes.setBackgroundResource(R.drawable.reg_eye_yellow);
                }else{//设为密码不可见
                    et_findpwd_resetpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_findpwd_eyes.setBackgroundResource(R.drawable.reg_eye_gray);
                }

                break;
            case R.id.tv_findpwd_over:
                String entercode = et_findpwd_entercode.getText().toString().trim();
                String resetpwd = et_findpwd_resetpwd.getText().toString().trim();
                //点击完成时，联网请求重置密码
                String backPwd_url = "https://m.store.example/d1/appapi/app_findpwd.jsp";
                ArrayList<NetParams> list = new ArrayList<>();
                // Uses the number from the last code request when there is one. Otherwise it falls
                // back to the current text, so editing the phone field after requesting a code
                // does not change the number sent.
                list.add(new NetParams("phone", ""+(phoneNums != null ? phoneNums : et_findpwd_phone.getText().toString().trim())));
                list.add(new NetParams("phonecode", ""+entercode));
                list.add(new NetParams("password", ""+resetpwd));
                // Request type 0 sends the response to the reset branch of onNetDataBack, with
                // "正在加载数据" as the loading text.
                new NetDataUtil(this).getNetData(true, true,0, list, backPwd_url, this, findPwdHandler, "正在加载数据");
                break;

        }
    }
    /**
     * 判断手机号码是否合理
     * @param phoneNums
     */
    private boolean judgePhoneNums(String phoneNums) {
        if (TextUtils.isEmpty(phoneNums)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Both checks must pass. For example, "13812345678" has 11 characters and matches the
        // pattern, while "12812345678" fails on its second digit.
        if (isMatchLength(phoneNums, 11) && isMobileNO(phoneNums)) {
            return true;
        }
        Toast.makeText(this, "手机号码输入有误！", Toast.LENGTH_SHORT).show();
        return false;
    }
    /**
     * 判断一个字符串的位数
     * @param str
     * @param length
     */
    public static boolean isMatchLength(String str, int length) {
        // str must not be null; an empty string returns false before the length is compared.
        if (str.isEmpty()) {
            return false;
        }else{
            return str.length() == length ? true : false;
        }
    }
    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobileNums) {
        // Same as the pattern: 11 digits in total, starting with 1, then 3, 5, 7 or 8, then nine
        // more digits.
        String telRegex = "[1][3578]\\d{9}";// "[1]"代表第1位为数字1，"[3578]"代表第二位可以为3、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (TextUtils.isEmpty(mobileNums)) return false;
        else return mobileNums.matches(telRegex);
    }
    private void createProgressBar() {
        FrameLayout layout = (FrameLayout) findViewById(android.R.id.content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        ProgressBar mProBar = new ProgressBar(this);
        mProBar.setLayoutParams(layoutParams);
        mProBar.setVisibility(View.VISIBLE);
        layout.addView(mProBar);
    }

    /**
     * Created while the activity is built on the main thread, so work posted here runs on the UI
     * thread.
     */
    private Handler findPwdHandler = new Handler();
    @Override
    public void onNetDataBack(final int curGetRequestType, String result) {
        // A null result is ignored, so a failed request gives no message on this screen.
        if (result != null) {
            Gson gson = new Gson();
            switch (curGetRequestType) {
                case 0: //请求重置密码
                    try {
                        final SuccessBean successBean = gson.fromJson(result, SuccessBean.class);
                        // On success, the toast and the move to the login screen are posted to the
                        // main-thread handler, and this page is removed from the manager's stack
                        // before LoginActivity opens.
                        boolean success = successBean.isSuccess();
                        // 判断请求结果
                        if (success) {
                            // 成功 跳转到登陆页面
                            findPwdHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(FindPwdActivity.this, successBean.getMessage());
                                    YtActivityManager.getInstance().popOneActivity(FindPwdActivity.this);
                                    openActivity(FindPwdActivity.this, LoginActivity.class);
                                }
                            });
                        } else {
                            ToastUtil.showToast(this, ""+successBean.getMessage());
                        }
                    } catch (Exception e) {
                        // A response that Gson cannot read into SuccessBean ends here and shows a
                        // generic parse-failure toast.
                        e.printStackTrace();
                        ToastUtil.showToast(FindPwdActivity.this, "数据解析失败，请稍后重试");
                    }
                    break;
                case 1: // 请求获取手机验证码
                    try {
                        JSONObject jb = new JSONObject(result);
                        // The status must be a JSON integer. Any other type throws, and the outer
                        // catch only prints the stack trace, so the user sees nothing.
                        int status = (Integer)jb.get("status");

                        switch (status) {
                            case 1://短信发送成功
                                CommonUtil.runOnUIThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(FindPwdActivity.this, "短信发送成功，请注意查收");
                                        // 禁用按钮并开始倒计时
                                        tv_findpwd_code.setClickable(false);
                                        // Shows the starting value at once; the thread then
                                        // repeats the same value before its first decrement.
                                        tv_findpwd_code.setText("重新发送(" + countdownSeconds + ")");
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // With 120 seconds left, the loop sends -9 showing
                                                // 120, sleeps, drops to 119, and so on. After
                                                // showing 1 it sleeps, reaches 0 and exits, about
                                                // 120 seconds in total.
                                                while (countdownSeconds > 0 && !destroyed) {
                                                    handler.sendEmptyMessage(-9);
                                                    if (countdownSeconds <= 0) {
                                                        break;
                                                    }
                                                    try {
                                                        Thread.sleep(1000);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // Decremented on this worker thread; the handler
                                                    // reads the value when it handles the next -9
                                                    // message.
                                                    countdownSeconds--;
                                                }
                                                // Also sent when the loop ends because the page was
                                                // destroyed, but the handler ignores it in that
                                                // case.
                                                handler.sendEmptyMessage(-8);
                                            }
                                        }).start();
                                    }
                                } );

                                break;
                            case -8://已注册
                                CommonUtil.runOnUIThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(FindPwdActivity.this, "该手机号已注册");
                                    }
                                } );
                                break;
                            case -14://没有被注册
                                CommonUtil.runOnUIThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(FindPwdActivity.this, "该手机号没有注册,请先注册!");
                                    }
                                } );
                                break;
                            case -9: //根据token去获取短信验证码
                                // Getting the token as a String throws if it is missing or not a
                                // string, and the outer catch handles that quietly.
                                String token = (String) jb.get("token");
                                // Because getSmsCode reset the URL after the first send, this
                                // builds the base plus phone and token, and the retry comes back
                                // through this same case.
                                getSmsCode_url +="&phone="+phoneNums+"&token="+token;
                                getSmsCode();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }


    //倒计时
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Messages queued before onDestroy can still arrive afterward; returning here keeps
            // them from updating the views.
            if (destroyed) return;
            // -9 and -8 match the countdown thread's two messages: a tick and the end of the
            // countdown.
            if(msg.what == -9){
                tv_findpwd_code.setText("重新发送(" + countdownSeconds + ")");
            }else if(msg.what == -8){
                // Brings back the original label and makes the button clickable again so the user
                // can request another code.
                tv_findpwd_code.setText("获取验证码");
                tv_findpwd_code.setClickable(true);
                countdownSeconds =  30;
            }
            else{
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                if(result == -1){
                    if(event == 3){
                        Toast.makeText(getApplicationContext(),"提交验证码成功",0).show();
                        //跳转页面
                        Intent intent = new Intent(FindPwdActivity.this,MainActivity.class);
                        startActivity(intent);
                    } else if(event == 2){
                        Toast.makeText(getApplicationContext(),"验证码已经发送",0).show();
                    }else
                        ((Throwable)data).printStackTrace();
                }
            }

        }
    };
}
