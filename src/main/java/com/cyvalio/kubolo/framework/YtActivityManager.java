/*
 * Tracks activities in one lazily created list so they can be finished one at a time or all
 * together. Every change to the list happens under the instance lock, and finish() is always
 * called outside it.
 */
package com.cyvalio.kubolo.framework;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理（单例）
 */
public class YtActivityManager {
    private static YtActivityManager instance;
    private final List<Activity> activityStack = new ArrayList<>();

    private YtActivityManager() {
    }

    public static synchronized YtActivityManager getInstance() {
        if (instance == null) {
            instance = new YtActivityManager();
        }
        return instance;
    }

    public synchronized void pushOneActivity(Activity activity) {
        // Null and an activity already in the list are ignored, so each activity appears at most
        // once.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 出栈并关闭（已关闭或不在栈中也可以调用）
     */
    public void popOneActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (this) {
            activityStack.remove(activity);
        }
        // isFinishing keeps an activity that is already closing from being finished a second time.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 关闭栈中所有 Activity
     */
    public void finishAllActivity() {
        List<Activity> copy;
        synchronized (this) {
            // The list is copied and cleared under the lock and then finished from the copy, so an
            // activity that calls popOneActivity while finishing does not change the list being
            // iterated.
            copy = new ArrayList<>(activityStack);
            activityStack.clear();
        }
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
