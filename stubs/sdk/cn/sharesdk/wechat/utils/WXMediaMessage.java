// Stand-in for cn.sharesdk.wechat.utils.WXMediaMessage (ShareSDK WeChat module), which no registry
// serves. Only the members the app reads.
package cn.sharesdk.wechat.utils;

/**
 * 微信消息, 携带一个媒体对象.
 */
public class WXMediaMessage {

    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
