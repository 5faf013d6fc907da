// Stand-in for cn.sharesdk.wechat.utils.WechatHandlerActivity (ShareSDK WeChat module), which no
// registry serves. A plain Activity base: WeChat never calls in here, so the two callbacks do
// nothing unless the app overrides them.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

/**
 * 微信回调界面的基类: 微信请求应用内容或要求显示消息时调用下面两个方法.
 */
public class WechatHandlerActivity extends Activity {

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
