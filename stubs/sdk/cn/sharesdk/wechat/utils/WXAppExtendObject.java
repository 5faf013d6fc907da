// Stand-in for cn.sharesdk.wechat.utils.WXAppExtendObject (ShareSDK WeChat module), which no
// registry serves. Only the members the app reads.
package cn.sharesdk.wechat.utils;

/**
 * 应用扩展消息, extInfo 为附带的文本.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
