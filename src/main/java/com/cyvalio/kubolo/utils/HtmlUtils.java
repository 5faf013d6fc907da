package com.cyvalio.kubolo.utils;

/**
 * HTML 文本处理
 */
public class HtmlUtils {

    /**
     * 去掉 HTML 标签，只留文字（不解码实体）；null 返回 ""
     */
    public static String clearHTML(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("<[^>]*>", "");
    }
}
