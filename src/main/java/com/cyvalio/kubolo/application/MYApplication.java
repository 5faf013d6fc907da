/*
 * Sets up process-wide state once, when the application is created. The instance, context and
 * main-thread Handler are set first, so later steps and other classes can use them. Then come the
 * session-aware HTTP client and default cookie handler, the image loader, the WeChat API and push
 * registration. Last, a flag is saved so that app info is sent once per launch. The public static
 * flags and lists are shared by all screens and hold no lock.
 */
package com.cyvalio.kubolo.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.SpUtil;
import com.cyvalio.kubolo.wxapi.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 应用入口：全局 context、主线程 Handler、图片加载、微信 api、极光推送
 */
public class MYApplication extends Application {
    /**
     * Null until onCreate runs; it is the application context, not an activity.
     */
    public static Context context;
    public static Handler mHandler;
    public static IWXAPI api;
    /**
     * Copied from Constants when the class loads.
     */
    public static String APP_ID = Constants.APP_ID;

    /**
     * 进入 MainActivity 时要选中哪个 tab（MainActivity.init 用后清除）
     */
    public static boolean isFromGoodsDetail;
    public static boolean isFromCartFragmentToHome;
    public static boolean isFromClassifyFragment;
    public static boolean isFromHomeFragment;
    public static boolean isFromCartFragment;
    public static boolean isLogined;

    private static MYApplication instance;

    /**
     * registerActivity appends in call order and keeps duplicates.
     */
    public List<Activity> allActivities = new ArrayList<>();
    /**
     * 两次返回退出的标记
     */
    public boolean isExit = false;
    public String device_token;

    public static MYApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getInstance works for code that runs later in this method.
        instance = this;
        context = getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
        // OkHttpUtils（再次购买、加入购物车）和 HttpURLConnection（图片上传等）也带上后台的会话 cookie
        OkHttpUtils.initClient(NetDataUtil.getClient(this));
        CookieHandler.setDefault(NetDataUtil.sessionCookieHandler(this));

        initImageLoader();

        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);

        initJPush();

        // 每次启动发送一次应用信息（BaseActivity.onResume 发送后清除）
        SpUtil.getInstance(this).saveBoolean("sendLogInfo", true);
    }

    public void registerActivity(Activity activity) {
        allActivities.add(activity);
    }

    private void initImageLoader() {
        // These defaults apply to display calls that pass no options of their own: images are
        // cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .diskCacheSize(50 * 1024 * 1024)
                .build();
        // Must run before any ImageLoader display call, which is why it happens at startup.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 按保存的登录状态注册推送别名或未登录标签
     */
    private void initJPush() {
        // The callback only logs the result code and alias; a failed registration is not retried.
        TagAliasCallback callback = new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                Logger.d("极光注册结果-----" + responseCode + "------" + alias);
            }
        };
        // A saved login registers the saved mbrId as alias, or an empty string if none is saved.
        // Otherwise the single "android_unlogin" tag is set.
        if (SpUtil.getInstance(this).getBoolean("islogined", false)) {
            JPushInterface.setAlias(this, SpUtil.getInstance(this).getString("mbrId", ""), callback);
        } else {
            Set<String> tags = new HashSet<>();
            tags.add("android_unlogin");
            JPushInterface.setTags(this, tags, callback);
        }
    }
}
