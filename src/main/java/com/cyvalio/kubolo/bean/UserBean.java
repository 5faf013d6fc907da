/*
 * Reuses WeiXinUserBean's fields and adds getOpenId and setOpenId, which pass through to the
 * openid accessors.
 */
package com.cyvalio.kubolo.bean;

/**
 * 第三方（微信、QQ）登录的用户信息，字段与 WeiXinUserBean 相同，openid 的存取方法名为 getOpenId/setOpenId
 */
public class UserBean extends WeiXinUserBean {

    public String getOpenId() {
        return getOpenid();
    }

    public void setOpenId(String openId) {
        setOpenid(openId);
    }
}
