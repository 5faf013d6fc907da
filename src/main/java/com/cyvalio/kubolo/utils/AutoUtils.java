/*
 * Stores static horizontal and vertical scale factors of the screen against a design size, both 1
 * until setSize runs.
 */
package com.cyvalio.kubolo.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：记录屏幕相对设计稿（如 720x1280）的缩放比例
 */
public class AutoUtils {
    private static float scaleX = 1f;
    private static float scaleY = 1f;

    public static void setSize(Activity activity, boolean hasStatusBar, int designWidth, int designHeight) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        if (hasStatusBar) {
            // Looks up the platform's status bar height resource and subtracts it only when it
            // exists.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                height -= activity.getResources().getDimensionPixelSize(id);
            }
        }
        // A 1080-pixel-wide screen against a 720 design width gives 1.5.
        scaleX = (float) dm.widthPixels / designWidth;
        scaleY = (float) height / designHeight;
    }
}
