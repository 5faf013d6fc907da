// Stand-in for com.zhy.http.okhttp.callback.Callback (hongyang okhttputils 2.x, before the "int id"
// parameters), which no registry serves. Only the members the app overrides.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调: parseNetworkResponse 在工作线程把响应解析成结果, onResponse/onError 在主线程.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
