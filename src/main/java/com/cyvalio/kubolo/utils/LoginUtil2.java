/*
 * Reports the login state to a listener without any UI. A cleared saved flag triggers unLogin at
 * once. Otherwise LoginUtil.keepSession refreshes the server session if needed, and its result,
 * delivered on the main thread, picks login or unLogin.
 */
package com.cyvalio.kubolo.utils;

import android.content.Context;

/**
 * 按保存的登录状态回调 login() 或 unLogin()（已登录时必要时先刷新服务器会话），不打开任何页面
 */
public class LoginUtil2 {

    public interface LoginLisener {
        void login();

        void unLogin();
    }

    private LoginLisener listener;
    private Context context;

    public LoginUtil2(LoginLisener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void login() {
        if (!LoginUtil.isLogined(context)) {
            listener.unLogin();
            return;
        }
        LoginUtil.keepSession(context, new LoginUtil.SessionCallback() {
            @Override
            public void onSession(boolean valid) {
                if (valid) {
                    listener.login();
                } else {
                    listener.unLogin();
                }
            }
        });
    }
}
