package com.cyvalio.kubolo.utils;

import com.cyvalio.kubolo.application.MYApplication;

/**
 * 同步 GET 请求（在子线程调用），与 NetDataUtil 共用会话 cookie 和超时设置
 */
public class HttpUtil {

    /**
     * @return 应答正文，失败时返回 null
     */
    public static String get(String url) {
        return NetDataUtil.execute(MYApplication.context, url, null);
    }
}
