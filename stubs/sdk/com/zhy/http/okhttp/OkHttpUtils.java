// Stand-in for com.zhy.http.okhttp.OkHttpUtils (hongyang okhttputils 2.x, before the "int id"
// callbacks), which no registry serves. It hands the requests on to okhttp3.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

/**
 * 请求入口: OkHttpUtils.get().url(..).addParams(..).build().execute(callback).
 * 请求用一个共享的 OkHttpClient 发出, 回调 onError/onResponse 在主线程执行.
 */
public class OkHttpUtils {

    private static volatile OkHttpClient sClient;
    private static Handler sMainHandler;

    /**
     * 换成应用自己的客户端(例如带着会话 cookie 的), 在 Application 里调用一次.
     */
    public static void initClient(OkHttpClient client) {
        sClient = client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            synchronized (OkHttpUtils.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient();
                }
            }
        }
        return sClient;
    }

    public static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
