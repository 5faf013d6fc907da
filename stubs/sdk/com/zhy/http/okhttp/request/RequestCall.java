// Stand-in for the request call of hongyang okhttputils 2.x (com.zhy.http.okhttp), which no
// registry serves. It enqueues the request on okhttp3.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步执行: 失败或非 2xx 时回调 onError; 否则在工作线程调 parseNetworkResponse,
 * 再把结果交给主线程的 onResponse.
 */
public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Only onError or onResponse is ever delivered. The okhttputils Callback also receives
     * onBefore and onAfter around the request on the main thread, and this stub has no such calls.
     */
    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        Call call = OkHttpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(call, new IOException("request failed, response's code is : "
                                + response.code()), callback);
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response);
                    OkHttpUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    sendError(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void sendError(final Call call, final Exception e, final Callback callback) {
        OkHttpUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }
}
