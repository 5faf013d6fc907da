// Stand-in for cn.jpush.android.api.JPushInterface (JPush push service), which no registry serves.
// A plain stand-in: there is no push service here, so every call succeeds quietly.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * 推送服务的入口. 这里没有推送服务: 别名和标签的设置直接以成功(0)回调.
 */
public class JPushInterface {

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        setAliasAndTags(context, alias, null, callback);
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        setAliasAndTags(context, null, tags, callback);
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }
}
