// Stand-in for com.tencent.tauth.IUiListener (QQ Connect open SDK), which no registry serves.
package com.tencent.tauth;

/**
 * QQ 登录/取用户信息的结果回调.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
