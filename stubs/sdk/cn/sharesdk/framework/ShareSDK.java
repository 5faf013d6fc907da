// Stand-in for cn.sharesdk.framework.ShareSDK (ShareSDK sharing), which no registry serves.
// A plain stand-in: there is no sharing service here.
package cn.sharesdk.framework;

import android.content.Context;

/**
 * 分享SDK的初始化; 这里没有分享服务, 无需初始化.
 */
public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
