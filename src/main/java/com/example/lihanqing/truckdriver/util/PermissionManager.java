/*
 * Singleton that runs runtime-permission requests. requestPermission answers at once if every
 * permission is already held. Otherwise it stores the callback under the request code and asks the
 * system for the missing ones, and BaseActivity later passes the answer to
 * onRequestPermissionsResult.
 */
package com.example.lihanqing.truckdriver.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请；结果由BaseActivity.onRequestPermissionsResult交回
 */
public class PermissionManager {

    public interface PermissionCallback {
        void permissionResult(int requestCode, List<String> permissionGranted, List<String> permissionDeny);
    }

    private static PermissionManager instance;
    /**
     * Pending callbacks keyed by request code; a second request with the same code replaces the
     * first one's callback.
     */
    private final SparseArray<PermissionCallback> callbacks = new SparseArray<>();

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void requestPermission(Activity activity, int requestCode, PermissionCallback callback, String... permissions) {
        List<String> granted = new ArrayList<>();
        List<String> deny = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                deny.add(permission);
            }
        }
        // Nothing is missing, so the callback runs synchronously with an empty deny list and no
        // system dialog. An empty permissions array also ends here.
        if (deny.isEmpty()) {
            callback.permissionResult(requestCode, granted, deny);
        } else {
            // Stored before the system request so that the result can find it.
            callbacks.put(requestCode, callback);
            // Only the permissions not yet held are requested, e.g. if CAMERA is held and STORAGE
            // is not, only STORAGE is asked for.
            ActivityCompat.requestPermissions(activity, deny.toArray(new String[0]), requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for codes not requested here, or already delivered, are ignored.
        PermissionCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        // Removed before the callback runs, so a repeated result for the same code does nothing.
        callbacks.remove(requestCode);
        List<String> granted = new ArrayList<>();
        List<String> deny = new ArrayList<>();
        // grantResults[i] is the answer for permissions[i]. The lists hold only the permissions
        // asked in this round, so ones held beforehand appear in neither list.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                deny.add(permissions[i]);
            }
        }
        callback.permissionResult(requestCode, granted, deny);
    }
}
