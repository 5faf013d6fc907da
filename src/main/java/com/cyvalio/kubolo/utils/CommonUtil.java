/*
 * Static helpers that post tasks to the main thread, read resources through MYApplication.context,
 * and detach a view from its parent.
 */
package com.cyvalio.kubolo.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.cyvalio.kubolo.application.MYApplication;

/**
 * 通用工具
 */
public class CommonUtil {
    private static Handler mainHandler;

    /**
     * 把任务投递到主线程执行（任何线程都可调用）
     */
    public static void runOnUIThread(Runnable r) {
        getMainHandler().post(r);
    }

    /**
     * Prefers MYApplication.mHandler when set. Otherwise it creates one main-looper handler once
     * and reuses it; synchronized so two threads cannot both create it.
     */
    static synchronized Handler getMainHandler() {
        if (MYApplication.mHandler != null) {
            return MYApplication.mHandler;
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 获取 dimens 的像素值
     */
    public static int getDimens(int dimenResId) {
        return MYApplication.context.getResources().getDimensionPixelSize(dimenResId);
    }

    public static String[] getStringArray(int arrayResId) {
        return MYApplication.context.getResources().getStringArray(arrayResId);
    }

    /**
     * 把 view 从它的父控件中移除
     */
    public static void removeSelfFromParent(View v) {
        if (v == null) {
            return;
        }
        ViewParent parent = v.getParent();
        // Only a ViewGroup parent can remove the view, so any other parent leaves it attached, and
        // a null view is ignored.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }
}
