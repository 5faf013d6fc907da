/*
 * Base screen for the app's activities: onCreate either handles a pending state-restore by sending
 * the user back to MainActivity, or sets up layout, view binding, the shared activity stack and a
 * permission check that ends in the subclass's init(). A process-wide static flag and the
 * "isRestore" preference let onRestoreInstanceState mark a restore in a fresh process so that the
 * next onCreate takes the restore path. The back key goes through manualBack, where MainActivity
 * gets a double-press exit and other screens go back normally. A view-intent "param" is cleared 3
 * seconds after resume unless a pause cancels it, and onResume sends log info once per
 * "sendLogInfo" flag.
 */
package com.cyvalio.kubolo.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cyvalio.kubolo.MainActivity;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.LoginActivity;
import com.cyvalio.kubolo.activity.SearchActivity;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.utils.AppLogSendUtil;
import com.cyvalio.kubolo.utils.AutoUtils;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.LoginUtil2;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.OpenAppUtil;
import com.cyvalio.kubolo.utils.PermisionUtil;
import com.cyvalio.kubolo.utils.SpUtil;
import com.cyvalio.kubolo.utils.ToastUtil;
import com.cyvalio.kubolo.utils.YtSeriaFileUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Starts as false in the normal onCreate path.
     */
    protected boolean isArrowDown;
    /**
     * Extras of the launching intent, or null when the intent has none.
     */
    protected Bundle mBundle;// 接收数据的对象Bundle
    protected static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Bound to the looper of the thread that builds the activity; it runs openAppRunnable and is
     * passed to the network and log calls.
     */
    private Handler infoHandler = new Handler();
    private String openApp_param;
    /**
     * Posted 3 seconds after onResume while openApp_param is set; clearing the field after
     * delParam stops a later resume from posting it again.
     */
    private final Runnable openAppRunnable = new Runnable() {
        @Override
        public void run() {
            OpenAppUtil.delParam(BaseActivity.this, openApp_param);
            openApp_param = null;
        }
    };
    /**
     * Static, so it stays true for the life of the process once any BaseActivity has been created.
     */
    private static boolean sProcessRunning;
    /**
     * True only for the first BaseActivity created in a process; onRestoreInstanceState reads it.
     */
    private boolean mFreshProcess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the static flag before setting it means only the first activity in the process
        // sees a fresh process.
        mFreshProcess = !sProcessRunning;
        sProcessRunning = true;
        Intent i_getvalue = this.getIntent();
        String action = i_getvalue.getAction();
        // Only view intents carry a deep-link param; a URI with no "param" query leaves the field
        // null, so onResume posts nothing.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = i_getvalue.getData();
            if (uri != null) {
                String param = uri.getQueryParameter("param");
                openApp_param = param;
            }
        }

        boolean isRestore = SpUtil.getInstance(this).getBoolean(
                "isRestore", false);
        // Set by onRestoreInstanceState in an earlier fresh process; when present, every tracked
        // activity is closed, MainActivity is opened and this activity finishes without inflating
        // any layout.
        if (isRestore) {
            YtActivityManager.getInstance().finishAllActivity();
            openActivity(this, MainActivity.class);
            finish();
            // Removed after use so that only the launch that follows a restore is sent back to
            // MainActivity.
            SpUtil.getInstance(this).removeString("isRestore");
        } else {
            AutoUtils.setSize(this, false, 720, 1280);
            YtActivityManager.getInstance().pushOneActivity(this);
            // 去除标题取
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 默认显示左箭头
            isArrowDown = false;
            // Must come after requestWindowFeature, which has to run before content is set, and
            // before ButterKnife.bind, which needs the inflated views.
            setContentView(getContentViewId());
            ButterKnife.bind(this);
            Intent intent = getIntent();
            if (intent != null) {
                // Read again here so that mBundle is null when the intent has no extras.
                mBundle = intent.getExtras();
            }

            PermisionUtil permisionUtil = new PermisionUtil();
            // init() runs from this callback, or from onRequestPermissionsResult once the request
            // returns granted.
            permisionUtil.registerInterface(new PermisionUtil.CheckPermisionInterface() {
                @Override
                public void internet() {
                    init();
                }
            });
            permisionUtil.CheckPermision(this);

            // Keeps a static reference to the latest MainActivity or SearchActivity built, which
            // any BaseActivity can then return through the getters below.
            if (this instanceof MainActivity) {
                mainActivity=(MainActivity)this;
            } else if (this instanceof SearchActivity) {
                searchActivity = (SearchActivity) this;
            }
        }
    }

    /**
     * Result handler for the log request; the response is ignored.
     */
    public class MyNetCallBack implements NetDataUtil.NetDataCallback {
        @Override
        public void onNetDataBack(int curGetRequestType, String result) {
        }
    }

    private void sendLogInfo() {
        // The flag is cleared first, so one set of the flag sends one report even if onResume runs
        // again.
        SpUtil.getInstance(this).saveBoolean("sendLogInfo", false);
        // Both branches build the same request, so the report is sent whether or not the user is
        // logged in; the model name is URI-encoded because it can contain spaces.
        LoginUtil2 loginUtil2 = new LoginUtil2(new LoginUtil2.LoginLisener() {
            @Override
            public void login() {
                String model = Uri.encode(Build.MODEL);
                String os = "android" + Build.VERSION.RELEASE;
                String version = getVersion();
                String appinfo_url = "http://m.store.example/d1/appapi/app_loginfo" +
                        ".jsp?model=" + model +
                        "&os=" + os + "&version=" + version;
                new NetDataUtil(new MyNetCallBack()).getNetData(false, false, 0, null, appinfo_url, BaseActivity.this, infoHandler, null);
            }

            @Override
            public void unLogin() {
                String model = Uri.encode(Build.MODEL);
                String os = "android" + Build.VERSION.RELEASE;
                String version = getVersion();
                String appinfo_url = "http://m.store.example/d1/appapi/app_loginfo.jsp?model=" + model + "&os=" + os + "&version=" + version;
                new NetDataUtil(new MyNetCallBack()).getNetData(false, false, 0, null, appinfo_url,
                        BaseActivity.this, infoHandler, null);
            }
        }, this);
        loginUtil2.login();
    }

    private String getVersion() {
        // Falls back to "1.0" when the package lookup throws.
        String version = "1.0";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            version = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    private static MainActivity mainActivity;
    public MainActivity getMainActivity() {
        return mainActivity;
    }

    private static SearchActivity searchActivity;
    public SearchActivity getSearchActivity() {
        return searchActivity;
    }
    public void addActivityToTask(Activity activity) {
        // Skips activities already registered, so each activity appears once in the application
        // list.
        if (!MYApplication.getInstance().allActivities.contains(activity)) {
            MYApplication.getInstance().registerActivity(activity);
        }
    }

    public void finishAllActivity() {
        // Finishes every registered activity, then empties the list.
        for (Activity activity : MYApplication.getInstance().allActivities) {
            activity.finish();
        }
        MYApplication.getInstance().allActivities.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 从请求权返回回来, 开始询问权限
        if (requestCode == 1) {
            // Only request code 1 is handled here; an empty grant array counts as denied, which
            // shows a toast and closes the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                init();
            else {
                Toast.makeText(this, "没有权限", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else
            super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * 获取布局文件Id
     */
    protected abstract int getContentViewId();

    /**
     * 初始化操作
     */
    protected abstract void init();

    /**
     * 根据左Button的type，决定点击做何动作
     */
    protected void dealLeftClickState(int pageType) {

    }

    /**
     * 做特殊处理
     */
    protected void dealSpecialTitleClickState(ImageView arrow) {

    }

    /**
     * 根据右Button的type，决定点击做何动作
     */
    protected void dealRightClickState() {

    }

    /**
     * @param pageType
     * @param title    根据左Button的type，确定title
     */
    protected void initTitleBar(int pageType, CharSequence title) {
        // Passes null as the right-side text, so no right label is shown in the default layout.
        initTitleBar(pageType, title, (CharSequence) null);
    }

    /**
     * @param pageType
     * @param title    根据左Button和右button的type，确定title
     * @param argRight 附加字段【如地址栏的rightbutton上的编辑】
     */
    protected void initTitleBar(int pageType, CharSequence title, CharSequence argRight) {
        initTitleBar(pageType, title, null, argRight);
    }

    /**
     * @param pageType title右侧带箭头按钮
     */
    protected void initTitleBarSpecial(int pageType, CharSequence specialTitle) {
        // Routes to the four-argument form with a null normal title; PAGE_MINE_REPORT is the case
        // that reads specialTitle.
        initTitleBar(pageType, null, specialTitle, null);
    }

    /**
     * @param pageType 统一处理标题栏
     */
    protected void initTitleBar(int pageType, CharSequence title, CharSequence specialTitle, CharSequence argRight) {
        // 左侧
        RelativeLayout rl_Left = (RelativeLayout) findViewById(R.id.title_bar_left);
        // The lookups expect the title-bar ids in the layout from getContentViewId; each case
        // below only switches parts on, apart from hiding the right image on goods details.
        ImageButton ib_left = (ImageButton) findViewById(R.id.ib_left);
        // 中间
        RelativeLayout rl_middle = (RelativeLayout) findViewById(R.id.title_bar_middle);// 正常带标题
        ImageView iv_middle_logo = (ImageView) findViewById(R.id.iv_middle_logo);
        TextView tv_middle_title = (TextView) findViewById(R.id.tv_middle_title);
        RelativeLayout rl_middle_special = (RelativeLayout) findViewById(R.id.title_bar_middle2);// 带可点击标题
        TextView tv_right_text2 = (TextView) findViewById(R.id.tv_middle_title1);
        final ImageView iv_middle_arrow = (ImageView) findViewById(R.id.iv_middle_arrow);
        // 右侧
        RelativeLayout rl_Right = (RelativeLayout) findViewById(R.id.title_bar_right);
        TextView tv_right_text = (TextView) findViewById(R.id.tv_right_text);
        ImageButton ib_right = (ImageButton) findViewById(R.id.ib_right_image);

        // 对不同类型的布局进行【左侧、中间、右侧】布局控制
        switch (pageType) {
            // Main page: menu icon on the left and a logo in the middle instead of a text title.
            case  PageConstantData.PAGE_MAIN:
                // 主页
                ib_left.setVisibility(View.VISIBLE);
                rl_middle.setVisibility(View.VISIBLE);
                ib_left.setImageResource(R.drawable.ic_title_bar_mine);
                iv_middle_logo.setVisibility(View.VISIBLE);
                break;
            case PageConstantData.PAGE_MINE_REPORT:
                // 个人中心报表
                ib_left.setVisibility(View.VISIBLE);
                rl_middle_special.setVisibility(View.VISIBLE);
                // Example: an empty specialTitle shows "标题"; a click on the special title area
                // passes the arrow view to dealSpecialTitleClickState.
                tv_right_text2.setText(TextUtils.isEmpty(specialTitle) ? "标题" : specialTitle);
                rl_middle_special.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealSpecialTitleClickState(iv_middle_arrow);
                    }
                });
                break;
            case PageConstantData.PAGE_GOODSDETAILS:
                // 商品详情
                ib_left.setVisibility(View.VISIBLE);
                ib_right.setVisibility(View.GONE);
                rl_middle.setVisibility(View.VISIBLE);
                tv_middle_title.setVisibility(View.VISIBLE);
                tv_middle_title.setText(title);
                break;
            default:
                // 普通布局
                ib_left.setVisibility(View.VISIBLE);
                rl_middle.setVisibility(View.VISIBLE);
                tv_middle_title.setVisibility(View.VISIBLE);
                tv_middle_title.setText(title);
                // The right text appears only when argRight is non-empty.
                if (!TextUtils.isEmpty(argRight)) {
                    tv_right_text.setVisibility(View.VISIBLE);
                    tv_right_text.setText(argRight);
                }
                break;
        }

        rl_Left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Main and login pages hand the left click to dealLeftClickState with PAGE_MAIN;
                // all other pages go back through manualBack.
                if (pageType == PageConstantData.PAGE_MAIN || pageType == PageConstantData.PAGE_LOGIN)
                    dealLeftClickState(PageConstantData.PAGE_MAIN);
                else
                    manualBack();
            }
        });
        rl_Right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealRightClickState();
            }
        });
    }

    /**
     * Cancelled and set to null in onDestroy, so it serves one activity's lifetime.
     */
    private Timer mExitTimer = new Timer();
    private TimerTask mExitTask = null;

    /**
     * 两次返回退出程序
     */
    private void twoTimesBack() {
        // Exit flag on the application: the first press sets it and shows a toast, and a timer
        // clears it after APP_EXIT_INTERVAL. Example with 500 ms: a second press at 300 ms
        // finishes all activities, while a press at 700 ms counts as a new first press.
        if (!((MYApplication) getApplication()).isExit) {
            // Cancels an earlier pending reset so that only the latest window clears the flag.
            if (mExitTask != null) {
                mExitTask.cancel();
            }
            ((MYApplication) getApplication()).isExit = true;
            ToastUtil.showToast(BaseActivity.this, R.string.double_click_exit);
            mExitTask = new TimerTask() {
                @Override
                public void run() {
                    ((MYApplication) getApplication()).isExit = false;
                }
            };
            mExitTimer.schedule(mExitTask, PageConstantData.APP_EXIT_INTERVAL);
        } else {
            ((MYApplication) getApplication()).isExit = false;
            YtActivityManager.getInstance().finishAllActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes this activity off the shared stack and stops any pending exit reset.
        YtActivityManager.getInstance().popOneActivity(this);
        if (mExitTimer != null) {
            mExitTimer.cancel();
            mExitTimer = null;
        }
        if (mExitTask != null) {
            mExitTask.cancel();
            mExitTask = null;
        }
        // Set on every destroy of any subclass.
        SpUtil.getInstance(this).saveBoolean("showIndexInfo", true);
    }

    /**
     * 判断是否是首页需要退出
     */
    private boolean isNeedBack() {

        boolean isNeedBackFlag = true;
        // Only MainActivity handles back with the double-press exit; every other screen returns
        // true and goes back normally.
        if (this instanceof MainActivity) {

            twoTimesBack();// 主页【一处逻辑】

            isNeedBackFlag = false;
        }
        return isNeedBackFlag;
    }

    /**
     * 点击back跳转上一个页面
     */
    private boolean manualBack() {
        try {
            // Errors from the back handling are printed and swallowed, and the method still
            // returns true.
            boolean isNeedBack = isNeedBack();// 判断是否从【首页】返回：（不是从首页返回的，执行返回；是从首页返回的，此处逻辑方法处理）
            if (isNeedBack) {
                onBackPressed();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Always true, so onKeyDown reports the back key as consumed.
        return true;
    }

    public void openActivity(Context from,
                             Class<? extends BaseActivity> to, Bundle bundle) {
        // Opens the target from the given context; extras are added only when a bundle is given.
        Intent i_open = new Intent(from, to);
        if (bundle != null) {
            i_open.putExtras(bundle);
        }
        from.startActivity(i_open);
    }

    public void openActivity(Context from,
                             Class<? extends BaseActivity> to) {
        openActivity(from, to, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 重写这个方法，拦截返回键，其他的交给父类处理
        // Back is always routed to manualBack; other keys go to the framework.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return manualBack();

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Result of the push alias and tag update; the result is ignored.
     */
    TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int i, String s, Set<String> set) {

        }
    };

    /**
     * Logs the user out: the push alias gets the "android_unlogin" tag, stored login values and
     * the serialized user data are removed, all tracked activities close, and LoginActivity opens.
     */
    protected void clearDataThen2Login() {
        // 未登录的极光推送标签
        Set<String> set2 = new HashSet<>();
        set2.add("android_unlogin");
        JPushInterface.setAliasAndTags(BaseActivity.this, "mbrId", set2, aliasCallback);

        SpUtil.getInstance(BaseActivity.this).removeString("mbrId");
        SpUtil.getInstance(BaseActivity.this).removeString("islogined");
        SpUtil.getInstance(BaseActivity.this).removeString("username");
        SpUtil.getInstance(BaseActivity.this).removeString("password");
        SpUtil.getInstance(BaseActivity.this).removeString("isweixinlogin");
        SpUtil.getInstance(BaseActivity.this).removeString("nickname");
        SpUtil.getInstance(BaseActivity.this).removeString("unionid");
        SpUtil.getInstance(BaseActivity.this).removeString("openid");
        SpUtil.getInstance(BaseActivity.this).removeString("str");
        SpUtil.getInstance(BaseActivity.this).removeString("messageDigest");
        SpUtil.getInstance(BaseActivity.this).removeString("isqqlogin");
        SpUtil.getInstance(BaseActivity.this).removeString("qqnickname");
        SpUtil.getInstance(BaseActivity.this).removeString("openid");
        SpUtil.getInstance(BaseActivity.this).removeString("stime");
        new YtSeriaFileUtils<>().deleteObject(BaseActivity.this, PageConstantData.SERIAL_USER_DATA);
        // The login screen is started after the finish-all call and joins the stack in its own
        // onCreate, so it is not among the screens closed.
        YtActivityManager.getInstance().finishAllActivity();
        openActivity(BaseActivity.this, LoginActivity.class);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only a restore into a fresh process sets the flag; restores within a running process
        // change nothing.
        if (mFreshProcess)
            SpUtil.getInstance(this).saveBoolean("isRestore", true);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Both restore overloads go through the single-argument method, so the flag logic applies
        // to each.
        onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Both save overloads end in the one-argument method, which stores nothing in outState.
        onSaveInstanceState(outState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending param removal so that it runs only after a full 3-second resume.
        infoHandler.removeCallbacks(openAppRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            boolean sendLogInfo = SpUtil.getInstance(this).getBoolean("sendLogInfo", false);
            if (sendLogInfo) {
                // The log report and goods info are sent on the UI thread only while the flag is
                // true; sendLogInfo clears it.
                CommonUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        sendLogInfo();
                        AppLogSendUtil.sendGdsInfo(infoHandler, getApplication());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (openApp_param != null) {
            // Removes the deep-link param 3 seconds after resume if the screen stays in front that
            // long.
            infoHandler.postDelayed(openAppRunnable, 3000);
        }
    }
}
