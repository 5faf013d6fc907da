// Stand-in for the GET builder of hongyang okhttputils 2.x (com.zhy.http.okhttp), which no registry
// serves. Only the members the app calls.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET 请求: 参数按加入顺序拼成 URL 的查询串(UTF-8 编码).
 */
public class GetBuilder {

    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public RequestCall build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder().url(urlBuilder.build()).get().build();
        return new RequestCall(request);
    }
}
