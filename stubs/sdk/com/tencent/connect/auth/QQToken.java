// Stand-in for com.tencent.connect.auth.QQToken (QQ Connect open SDK), which no registry serves.
package com.tencent.connect.auth;

/**
 * QQ 登录的凭证: appId, access token 与 openid.
 */
public class QQToken {

    private final String appId;
    private String accessToken;
    private String openId;
    private long expireTimeMillis;

    public QQToken(String appId) {
        this.appId = appId;
    }

    /**
     * An expiry that cannot be parsed counts as zero seconds here, whereas the QQ SDK throws
     * NumberFormatException.
     */
    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresInSeconds);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        expireTimeMillis = System.currentTimeMillis() + seconds * 1000;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expireTimeMillis;
    }
}
