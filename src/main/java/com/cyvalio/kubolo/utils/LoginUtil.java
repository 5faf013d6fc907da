/*
 * Gates actions that need a signed-in user. login() reads the saved login flag. When the flag is
 * set, keepSession decides whether the server session may have lapsed and, if so, re-posts the
 * saved username and password on a background thread before calling back on the main thread. A
 * rejection clears the flag and leads to the login page. A weak map of pages that were already
 * sent there makes later requests from the same page show only a toast. LoginUtil2 reuses
 * isLogined and keepSession.
 */
package com.cyvalio.kubolo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvalio.kubolo.activity.LoginActivity;
import com.cyvalio.kubolo.bean.NetParams;
import com.cyvalio.kubolo.bean.UserLoginedBean;
import com.cyvalio.kubolo.framework.PageConstantData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 需要登录的操作都包在这里：已登录时（必要时先用保存的账号密码刷新服务器会话）在主线程回调 login()，
 * 未登录时打开登录页。
 */
public class LoginUtil {

    public interface LoginLisener {
        void login();
    }

    interface SessionCallback {
        /**
         * @param valid false 表示保存的账号密码已被服务器拒绝
         */
        void onSession(boolean valid);
    }

    private static final String LOGIN_URL = "https://m.kubolo.com/d1/appapi/app_login.jsp";
    /**
     * 超过这么久没有访问后台，就认为服务器会话可能已过期
     */
    private static final long SESSION_IDLE = 20 * 60 * 1000L;
    /**
     * 本进程内用保存的账号密码登录过的会话 cookie（NAME=VALUE）
     */
    private static volatile String loggedInSession;
    /**
     * 已为之打开过登录页的页面：同一页面再次要求登录时只提示，避免每次 onResume 都打开登录页
     */
    private static final Map<Context, Boolean> prompted = new WeakHashMap<>();

    private LoginLisener listener;
    private Context context;

    public LoginUtil(LoginLisener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void login() {
        if (!isLogined(context)) {
            toLoginPage();
            return;
        }
        // A positive flag check resets the prompt memory for every page, so a later lapse opens
        // the login page again instead of only showing a toast.
        synchronized (prompted) {
            prompted.clear();
        }
        keepSession(context, new SessionCallback() {
            @Override
            public void onSession(boolean valid) {
                if (valid) {
                    // Skips the callback when the page is already closing, since the result may
                    // arrive after a background login.
                    if (context instanceof Activity && ((Activity) context).isFinishing()) {
                        return;
                    }
                    listener.login();
                } else {
                    // Reached after the server rejected the saved credentials and keepSession
                    // cleared the login flag.
                    toLoginPage();
                }
            }
        });
    }

    private void toLoginPage() {
        synchronized (prompted) {
            // A repeat request from the same context only shows a toast; the weak keys let
            // finished pages drop out without explicit removal.
            if (prompted.containsKey(context)) {
                ToastUtil.showToast(context, "请先登录");
                return;
            }
            prompted.put(context, Boolean.TRUE);
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-Activity context needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static boolean isLogined(Context context) {
        // Reads only the saved flag; the server session is checked separately by keepSession.
        return SpUtil.getInstance(context).getBoolean("islogined", false);
    }

    /**
     * 保证服务器会话已登录，然后在主线程回调。手机号登录时，会话可能已失效（当前会话 cookie 在本进程中还没登录过，
     * 或长时间没有访问后台）就先用保存的账号密码重新登录 app_login.jsp。服务器拒绝时清除登录状态并回调 false；
     * 网络失败时照常回调 true。
     */
    static void keepSession(final Context context, final SessionCallback callback) {
        // These are empty for third-party logins, which leaves nothing to resubmit.
        final String username = SpUtil.getInstance(context).getString(PageConstantData.USERNAME, "");
        final String password = SpUtil.getInstance(context).getString(PageConstantData.PASSWORD, "");
        String session = sessionPair(context);
        // The session counts as lapsed when no cookie is stored, when the stored cookie was not
        // logged in by this process, or when more than 20 minutes passed since the last backend
        // reply. Example: in a fresh process loggedInSession is null, so the first call re-posts
        // the credentials when they are saved.
        boolean lapsed = TextUtils.isEmpty(session) || !session.equals(loggedInSession)
                || System.currentTimeMillis() - NetDataUtil.lastBackendTime > SESSION_IDLE;
        if (!lapsed || TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            // 会话有效，或第三方（微信、QQ）登录没有可重新提交的账号密码
            deliver(callback, true);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A form POST through the shared client, so its cookie jar stores any session
                // cookie the login reply sets.
                List<NetParams> params = new ArrayList<>();
                params.add(new NetParams(PageConstantData.USERNAME, username));
                params.add(new NetParams(PageConstantData.PASSWORD, password));
                params.add(new NetParams("device", "android"));
                String result = NetDataUtil.execute(context, LOGIN_URL, params);
                // Stays true on network failure or an unparsable reply; only a parsed reply that
                // reports failure marks the session invalid.
                boolean valid = true;
                if (result != null) {
                    UserLoginedBean bean = null;
                    try {
                        bean = new Gson().fromJson(result, UserLoginedBean.class);
                    } catch (Exception e) {
                        Logger.e("LoginUtil", "bad login reply: " + result);
                    }
                    if (bean != null && bean.isSuccess()) {
                        // Read after the request, so it records the cookie the login reply may
                        // have just replaced.
                        loggedInSession = sessionPair(context);
                        if (bean.getMbrid() != null) {
                            SpUtil.getInstance(context).saveString("mbrId", bean.getMbrid());
                        }
                    } else if (bean != null) {
                        valid = false;
                        // Clearing the flag makes isLogined false, so later calls go straight to
                        // the login page or to unLogin.
                        SpUtil.getInstance(context).removeString("islogined");
                    }
                }
                final boolean ok = valid;
                // The background result is posted to the main thread, matching what deliver does
                // on the quick path.
                CommonUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSession(ok);
                    }
                });
            }
        }).start();
    }

    private static String sessionPair(Context context) {
        // Takes the NAME=VALUE text before the first ';' of the stored cookie; an empty store
        // yields "".
        return SpUtil.getInstance(context).getString("cookie", "").split(";")[0].trim();
    }

    private static void deliver(final SessionCallback callback, final boolean valid) {
        // Calls directly when already on the main thread, so the quick path completes
        // synchronously inside login().
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onSession(valid);
        } else {
            CommonUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSession(valid);
                }
            });
        }
    }
}
