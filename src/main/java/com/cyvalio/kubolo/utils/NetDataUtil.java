/*
 * Runs HTTP calls through one shared OkHttpClient. getNetData queues a call, can show a progress
 * dialog through the caller's Handler, and passes the body of a successful reply to the callback
 * on OkHttp's thread; execute makes the same call synchronously. Both paths record when a backend
 * host last answered, and LoginUtil reads that time to judge session age. A single session cookie
 * is kept in SpUtil under "cookie". An OkHttp CookieJar and an HttpURLConnection CookieHandler
 * both store it from backend replies and attach it to requests for every backend host.
 */
package com.cyvalio.kubolo.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.cyvalio.kubolo.bean.NetParams;
import com.cyvalio.kubolo.framework.PageConstantData;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求工具（OkHttp）。
 * <p>
 * 结果通过 {@link NetDataCallback#onNetDataBack(int, String)} 在网络线程上回调，回调方需要自己切回主线程。
 * 请求失败时不回调，只关闭对话框（b2 为 true 时再提示一下）。
 * 传入的 Handler 只用来 post 对话框的显示/关闭，不会向它发送任何 Message。
 * 会话 cookie（JSESSIONID）保存在 SpUtil 的 "cookie" 里，并发给后台的每个域名。
 */
public class NetDataUtil {

    public interface NetDataCallback {
        void onNetDataBack(int curGetRequestType, String result);
    }

    /**
     * 后台的全部域名（同一个后台）
     */
    private static final Set<String> BACKEND_HOSTS = new HashSet<>(Arrays.asList(
            "m.shop.example", "m.mallsite.example", "m.store.example", "m.pointsmall.example",
            "m.mall.example", "api.shop.example", "m.kubolo.com"));
    /**
     * The cookie name treated as the session id when a reply sets several cookies.
     */
    private static final String SESSION_COOKIE = "JSESSIONID";

    /**
     * Built lazily and rebuilt only when a different application context arrives; both fields are
     * guarded by getClient's lock.
     */
    private static OkHttpClient client;
    private static Context clientContext;
    /**
     * 最近一次后台应答的时间，LoginUtil 用它判断会话是否可能已过期
     */
    static volatile long lastBackendTime;

    /**
     * May be null, in which case a successful body is dropped after the dialog is closed.
     */
    private NetDataCallback callback;

    public NetDataUtil(NetDataCallback callback) {
        this.callback = callback;
    }

    public void getNetData(boolean b1, boolean b2, int requestType, String url, Context context,
                           Handler handler, String message) {
        // With no params the request is a GET.
        getNetData(b1, b2, requestType, null, url, context, handler, message);
    }

    /**
     * @param b1          是否显示加载对话框
     * @param b2          请求失败时是否提示
     * @param requestType 原样回传给 onNetDataBack 的请求类型
     * @param params      请求参数（不为 null 时以表单 POST 发送）
     * @param url         完整地址
     * @param handler     主线程 Handler，只用来 post 对话框的显示和关闭
     * @param message     对话框文字
     */
    public void getNetData(boolean b1, final boolean b2, final int requestType, List<NetParams> params,
                           String url, Context context, final Handler handler, String message) {
        // Toasts and the client use the application context, falling back to the given context
        // when it has none.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A one-slot array lets the posted show and dismiss runnables share the dialog. Show is
        // posted before any dismiss on the same handler, so dismiss runs after it and sees what it
        // stored.
        final ProgressDialog[] dialog = new ProgressDialog[1];
        // A dialog needs all three: the flag, a handler to post to, and an Activity to attach the
        // window to.
        final boolean withDialog = b1 && handler != null && context instanceof Activity;
        if (withDialog) {
            final Activity activity = (Activity) context;
            final String text = message;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // No window is shown for a closing page, and a failed show leaves the slot
                    // null so that dismiss does nothing.
                    if (activity.isFinishing()) {
                        return;
                    }
                    try {
                        dialog[0] = new ProgressDialog(activity, text);
                        dialog[0].show();
                    } catch (Exception e) {
                        dialog[0] = null;
                    }
                }
            });
        }
        // Clears the slot after dismissing, so a second post has no effect.
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                if (dialog[0] != null) {
                    try {
                        if (dialog[0].isShowing()) {
                            dialog[0].dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog[0] = null;
                }
            }
        };

        Request request;
        try {
            // A malformed URL makes the builder throw; the dialog is still closed and no callback
            // fires.
            request = buildRequest(url, params);
        } catch (Exception e) {
            Logger.e("NetDataUtil", "bad url: " + url);
            if (withDialog) {
                handler.post(dismiss);
            }
            return;
        }
        // enqueue runs the call on OkHttp's dispatcher threads, so both handlers below run off the
        // main thread.
        getClient(appContext).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e("NetDataUtil", "request failed: " + call.request().url() + " " + e);
                if (withDialog) {
                    handler.post(dismiss);
                }
                if (b2) {
                    ToastUtil.showToast(appContext, "网络连接失败，请稍后重试");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                try {
                    // A non-2xx status leaves body null and takes the failure path below; close
                    // releases the connection in every case.
                    if (response.isSuccessful()) {
                        body = response.body().string();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                if (withDialog) {
                    handler.post(dismiss);
                }
                // Counted even for error statuses, because the host did answer.
                noteBackendUse(call.request());
                if (body == null) {
                    Logger.e("NetDataUtil", "request failed: " + call.request().url() + " " + response.code());
                    if (b2) {
                        ToastUtil.showToast(appContext, "网络连接失败，请稍后重试");
                    }
                    return;
                }
                // The callback runs on the network thread while the dismiss is only posted, so the
                // dialog may still be visible when it starts.
                if (callback != null) {
                    callback.onNetDataBack(requestType, body);
                }
            }
        });
    }

    /**
     * 没有参数时 GET，有参数时以表单 POST
     */
    static Request buildRequest(String url, List<NetParams> params) {
        // Request.Builder.url throws IllegalArgumentException for a URL that is not valid HTTP or
        // HTTPS; both callers catch it.
        Request.Builder builder = new Request.Builder().url(url);
        if (params != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (NetParams p : params) {
                // Entries with a null key are skipped and null values are sent as "". An empty
                // list still produces a POST with an empty form.
                if (p != null && p.key != null) {
                    form.add(p.key, p.value == null ? "" : p.value);
                }
            }
            builder.post(form.build());
        }
        return builder.build();
    }

    /**
     * 同步请求，返回应答正文，失败时返回 null（HttpUtil、LoginUtil 等使用）
     */
    static String execute(Context context, String url, List<NetParams> params) {
        try {
            Request request = buildRequest(url, params);
            // A blocking call, so it must run off the main thread, where Android forbids network
            // access.
            Response response = getClient(context).newCall(request).execute();
            // Recorded before the status check, so an error reply still counts as backend
            // activity.
            noteBackendUse(request);
            try {
                if (!response.isSuccessful()) {
                    Logger.e("NetDataUtil", "request failed: " + url + " " + response.code());
                    return null;
                }
                return response.body().string();
            } finally {
                response.close();
            }
        } catch (Exception e) {
            Logger.e("NetDataUtil", "request failed: " + url + " " + e);
            return null;
        }
    }

    /**
     * 共享的 OkHttpClient：20 秒超时，后台域名共用一个会话 cookie
     */
    public static synchronized OkHttpClient getClient(Context context) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Every page passes the same application context, so one client is shared. A new client,
        // with a fresh cookie jar, is built only when that context changes.
        if (client == null || clientContext != appContext) {
            clientContext = appContext;
            client = new OkHttpClient.Builder()
                    .connectTimeout(PageConstantData.CONNECT_TIME_INTERVAL, TimeUnit.MILLISECONDS)
                    .readTimeout(PageConstantData.READ_TIME_INTERVAL, TimeUnit.MILLISECONDS)
                    .cookieJar(new SessionCookieJar(appContext))
                    .build();
        }
        return client;
    }

    private static void noteBackendUse(Request request) {
        // Only backend hosts count, so third-party requests do not keep the session looking fresh.
        if (isBackendHost(request.url().host())) {
            lastBackendTime = System.currentTimeMillis();
        }
    }

    static boolean isBackendHost(String host) {
        // Lowercasing makes the match case-insensitive against the lowercase names in the set.
        return host != null && BACKEND_HOSTS.contains(host.toLowerCase());
    }

    /**
     * 保存的会话 cookie 的 NAME=VALUE 部分，没有时为 ""
     */
    private static String storedPair(Context context) {
        String stored = SpUtil.getInstance(context).getString("cookie", "");
        // Example: a stored "JSESSIONID=abc; Path=/" gives "JSESSIONID=abc".
        return stored == null ? "" : stored.split(";")[0].trim();
    }

    /**
     * 保存会话 cookie：第一个 NAME=VALUE 就是会话 id（CartFragment 只取第一个 ";" 之前的部分）
     */
    private static void storeSession(Context context, String name, String value, String path) {
        // Overwrites any earlier value, so only one session is kept at a time; a missing path is
        // stored as "/".
        SpUtil.getInstance(context).saveString("cookie", name + "=" + value + "; Path=" + (path == null ? "/" : path));
    }

    /**
     * 给 HttpURLConnection（图片上传等）用的 CookieHandler：同样从后台的应答中保存会话 cookie，并带到后台所有域名的请求上
     */
    public static CookieHandler sessionCookieHandler(Context context) {
        return new SessionCookieHandler(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * OkHttp 用：把后台返回的会话 cookie 存到 SpUtil "cookie"，并带到后台所有域名的请求上
     */
    private static class SessionCookieJar implements CookieJar {
        private final Context context;

        SessionCookieJar(Context context) {
            this.context = context;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Cookies from non-backend hosts are not stored.
            if (!isBackendHost(url.host())) {
                return;
            }
            Cookie session = null;
            // When a reply sets several session cookies, the last one wins.
            for (Cookie cookie : cookies) {
                if (SESSION_COOKIE.equalsIgnoreCase(cookie.name())) {
                    session = cookie;
                }
            }
            // Without a session cookie, the first cookie of the reply is stored only while nothing
            // is stored yet, so another cookie never replaces an existing session.
            if (session == null && !cookies.isEmpty() && storedPair(context).isEmpty()) {
                session = cookies.get(0);
            }
            if (session != null) {
                storeSession(context, session.name(), session.value(), session.path());
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> list = new ArrayList<>();
            if (isBackendHost(url.host())) {
                String pair = storedPair(context);
                if (!pair.isEmpty()) {
                    // Cookie.parse binds the pair to this request's host, which lets one stored
                    // pair go to every backend domain; it returns null for text it cannot parse.
                    Cookie cookie = Cookie.parse(url, pair);
                    if (cookie != null) {
                        list.add(cookie);
                    }
                }
            }
            return list;
        }
    }

    private static class SessionCookieHandler extends CookieHandler {
        private final Context context;

        SessionCookieHandler(Context context) {
            this.context = context;
        }

        @Override
        public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) {
            Map<String, List<String>> result = new HashMap<>();
            // Adds a Cookie header only for a backend host with a stored pair; otherwise the empty
            // map adds no header.
            if (isBackendHost(uri.getHost())) {
                String pair = storedPair(context);
                if (!pair.isEmpty()) {
                    result.put("Cookie", Collections.singletonList(pair));
                }
            }
            return result;
        }

        @Override
        public void put(URI uri, Map<String, List<String>> responseHeaders) {
            if (!isBackendHost(uri.getHost())) {
                return;
            }
            for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
                // HttpURLConnection's header map uses a null key for the status line; that entry
                // and any header other than Set-Cookie are skipped.
                if (entry.getKey() == null || !"Set-Cookie".equalsIgnoreCase(entry.getKey())) {
                    continue;
                }
                for (String header : entry.getValue()) {
                    try {
                        // HttpCookie.parse throws IllegalArgumentException for a malformed header,
                        // and such a header is skipped.
                        for (HttpCookie cookie : HttpCookie.parse(header)) {
                            // Unlike the OkHttp jar, this handler saves only the session cookie
                            // and never falls back to another cookie.
                            if (SESSION_COOKIE.equalsIgnoreCase(cookie.getName())) {
                                storeSession(context, cookie.getName(), cookie.getValue(), cookie.getPath());
                            }
                        }
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            }
        }
    }
}
