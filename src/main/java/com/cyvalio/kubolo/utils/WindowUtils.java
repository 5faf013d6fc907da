/*
 * Reads the screen height and width in pixels from the display metrics of the given context's
 * resources.
 */
package com.cyvalio.kubolo.utils;

import android.content.Context;

/**
 * 屏幕尺寸（像素）
 */
public class WindowUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
