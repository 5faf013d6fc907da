/*
 * Keeps a single shared instance over one private SharedPreferences file named kubolo_config. The
 * save methods write with apply(), so they return before the value reaches disk. The get methods
 * return the given default when the key is absent.
 */
package com.cyvalio.kubolo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取工具（单例，使用 Application 的 context，任何线程可用）
 */
public class SpUtil {
    private static final String SP_NAME = "kubolo_config";
    private static SpUtil instance;
    private final Context appContext;
    private final SharedPreferences sp;

    private SpUtil(Context appContext) {
        this.appContext = appContext;
        sp = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SpUtil getInstance(Context context) {
        // The application context is used where there is one, so the shared instance does not hold
        // on to the caller's component. The caller's own context is used only when
        // getApplicationContext() returns null.
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        // A new instance is built whenever a different context object arrives; with the
        // application context it is created once and then reused.
        if (instance == null || instance.appContext != app) {
            instance = new SpUtil(app);
        }
        return instance;
    }

    public void saveBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        // Reading a key with a different type than it was saved with throws ClassCastException
        // from SharedPreferences.
        return sp.getBoolean(key, defValue);
    }

    public void saveString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void saveInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void saveLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    /**
     * 删除一个键，不论它存的是什么类型
     */
    public void removeString(String key) {
        // apply() updates the in-memory values at once, so a later get on this key returns its
        // default.
        sp.edit().remove(key).apply();
    }
}
