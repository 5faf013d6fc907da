/*
 * Keeps all records as one string under a single SpUtil key, one "type,id" line each. sendGdsInfo
 * splits that string, removes the key, then sends each record in order on one daemon thread. Both
 * methods are synchronized on the class, so an append cannot interleave with the read-and-clear.
 */
package com.cyvalio.kubolo.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.cyvalio.kubolo.application.MYApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 浏览/点击日志：sendGdsLogInfo 先记在本地（SpUtil），启动时 sendGdsInfo 把记下的逐条后台发送到
 * app_loginfo.jsp 并清空，不关心结果。传入的 Handler 不使用。
 */
public class AppLogSendUtil {
    private static final String LOG_URL = "http://m.store.example/d1/appapi/app_loginfo.jsp";
    private static final String KEY_RECORDS = "gdsLogInfo";
    /**
     * A single daemon thread sends requests one at a time in record order and does not keep the
     * process alive.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "AppLogSend");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * 记下一条浏览记录
     *
     * @param id   页面对象的 id（商品、订单、分类等，没有时为 "0"）
     * @param type 页面/事件类型
     */
    public static synchronized void sendGdsLogInfo(Handler handler, Context context, String id, int type) {
        Context appContext = appContext(context);
        if (appContext == null) {
            return;
        }
        SpUtil spUtil = SpUtil.getInstance(appContext);
        String records = spUtil.getString(KEY_RECORDS, "");
        // Appends a line such as "3,120\n" for type 3 and id "120", rewriting the whole stored
        // string each time.
        spUtil.saveString(KEY_RECORDS, records + type + "," + id + "\n");
    }

    /**
     * 发送记下的浏览记录（BaseActivity 在需要发送应用信息时调用）
     */
    public static synchronized void sendGdsInfo(Handler handler, Context context) {
        final Context appContext = appContext(context);
        if (appContext == null) {
            return;
        }
        SpUtil spUtil = SpUtil.getInstance(appContext);
        // An empty log splits into one empty string, which the comma test below skips.
        final String[] records = spUtil.getString(KEY_RECORDS, "").split("\n");
        // Cleared before sending, so records are dropped whether or not their requests succeed;
        // records added later wait for the next call.
        spUtil.removeString(KEY_RECORDS);
        final String device = deviceToken();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (String record : records) {
                    int comma = record.indexOf(',');
                    // Requires a non-empty type before the comma. Only the id and device are
                    // URL-encoded; the type was written from an int.
                    if (comma > 0) {
                        NetDataUtil.execute(appContext, LOG_URL + "?type=" + record.substring(0, comma)
                                + "&id=" + Uri.encode(record.substring(comma + 1)) + "&device=" + Uri.encode(device), null);
                    }
                }
            }
        });
    }

    /**
     * 还没有 context（如 fragment 尚未 attach 时）则为 null，这时不记录
     */
    private static Context appContext(Context context) {
        if (context == null) {
            return null;
        }
        // Falls back to the given context when the application context is null.
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static String deviceToken() {
        MYApplication app = MYApplication.getInstance();
        // Sends an empty device value when the application or its token is missing.
        return app != null && app.device_token != null ? app.device_token : "";
    }
}
