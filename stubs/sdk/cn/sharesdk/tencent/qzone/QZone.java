// Stand-in for cn.sharesdk.tencent.qzone.QZone (ShareSDK platform "QQ空间"), which no registry serves.
// Only its platform name, which the app passes to OnekeyShare.addHiddenPlatform.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
