// Stand-in for com.tencent.connect.UserInfo (QQ Connect open SDK), which no registry serves.
// A plain stand-in: the QQ user-info service is not available here, so getUserInfo answers
// through the app's listener with onError.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 取 QQ 用户资料.
 */
public class UserInfo {

    private final Context context;
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.context = context;
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-6, "QQ用户信息不可用", "QQ登录服务不可用"));
        }
    }
}
