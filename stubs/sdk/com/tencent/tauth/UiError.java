// Stand-in for com.tencent.tauth.UiError (QQ Connect open SDK), which no registry serves.
package com.tencent.tauth;

/**
 * QQ 接口的错误.
 */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
