// Stand-in for com.tencent.tauth.Tencent (QQ Connect open SDK), which no registry serves.
// A plain stand-in: QQ sign-in is not available here, so login answers through the app's
// listener with onError("QQ登录不可用"), and a returned result is answered with onCancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

/**
 * QQ 登录入口.
 */
public class Tencent {

    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-6, "QQ登录不可用", "QQ登录服务不可用"));
        }
        return -1;
    }

    /**
     * 处理 QQ 登录界面返回的结果; 这里不会有登录结果, 按取消回答.
     */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public boolean isSessionValid() {
        return qqToken.isSessionValid();
    }

    public QQToken getQQToken() {
        return qqToken;
    }
}
