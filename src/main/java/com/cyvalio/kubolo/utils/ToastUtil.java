/*
 * Shows a short toast from any thread. On the main looper it is shown at once; otherwise the same
 * call is wrapped in a Runnable and handed to CommonUtil.runOnUIThread.
 */
package com.cyvalio.kubolo.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 工具，任何线程都可调用（非主线程时投递到主线程显示）
 */
public class ToastUtil {

    public static void showToast(Context context, final String text) {
        // The Runnable captures the application context rather than the caller's context.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        } else {
            CommonUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToast(Context context, int stringResId) {
        // The string resource is resolved on the calling thread, before the thread check.
        showToast(context, context.getString(stringResId));
    }
}
