package com.cyvalio.kubolo.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import com.cyvalio.kubolo.application.MYApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 浏览/点击日志，后台发送到 app_loginfo.jsp，不关心结果。传入的 Handler 不使用。
 */
public class AppLogSendUtil {
    private static final String LOG_URL = "http://m.store.example/d1/appapi/app_loginfo.jsp";
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "AppLogSend");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * @param id   页面对象的 id（商品、订单、分类等，没有时为 "0"）
     * @param type 页面/事件类型
     */
    public static void sendGdsLogInfo(Handler handler, Context context, String id, int type) {
        send(context, LOG_URL + "?type=" + type + "&id=" + Uri.encode(id) + "&device=" + Uri.encode(deviceToken()));
    }

    /**
     * 设备和版本信息
     */
    public static void sendGdsInfo(Handler handler, Context context) {
        String version = "1.0";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        send(context, LOG_URL + "?model=" + Uri.encode(Build.MODEL) + "&os=" + Uri.encode("android" + Build.VERSION.RELEASE)
                + "&version=" + Uri.encode(version) + "&device=" + Uri.encode(deviceToken()));
    }

    private static String deviceToken() {
        MYApplication app = MYApplication.getInstance();
        return app != null && app.device_token != null ? app.device_token : "";
    }

    private static void send(final Context context, final String url) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                NetDataUtil.execute(appContext, url, null);
            }
        });
    }
}
