/*
 * Checks one runtime permission on an Activity. When it is already granted, the registered
 * listener is called at once. Otherwise the system is asked, and the answer goes to the Activity's
 * permission-result handler under request code 1 or 2.
 */
package com.cyvalio.kubolo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 权限检查：已有权限时立即回调 internet()；否则申请权限，结果由 Activity 的 onRequestPermissionsResult
 * 处理（网络权限请求码 1，写存储权限请求码 2）
 */
public class PermisionUtil {

    public interface CheckPermisionInterface {
        void internet();
    }

    /**
     * Optional; when none is registered, a granted permission produces no call.
     */
    private CheckPermisionInterface checkPermisionInterface;

    public void registerInterface(CheckPermisionInterface i) {
        this.checkPermisionInterface = i;
    }

    /**
     * 网络权限
     */
    public void CheckPermision(Activity activity) {
        check(activity, Manifest.permission.INTERNET, 1);
    }

    /**
     * 写存储权限
     */
    public void CheckPermision_Write(Activity activity) {
        check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
    }

    private void check(Activity activity, String permission, int requestCode) {
        // Both checks report through the same internet() method, whichever permission was granted.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            if (checkPermisionInterface != null) {
                checkPermisionInterface.internet();
            }
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }
}
