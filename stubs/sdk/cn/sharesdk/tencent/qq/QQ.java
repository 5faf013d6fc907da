// Stand-in for cn.sharesdk.tencent.qq.QQ (ShareSDK platform "QQ好友"), which no registry serves.
// Only its platform name, which the app passes to OnekeyShare.addHiddenPlatform.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
