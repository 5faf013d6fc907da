/*
 * Provides one string check: true for null, empty or whitespace-only text.
 */
package com.cyvalio.kubolo.utils;

/**
 * 极光推送示例工具
 */
public class ExampleUtil {

    /**
     * null 或只有空白时为 true
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
