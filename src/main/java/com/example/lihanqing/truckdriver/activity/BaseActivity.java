/*
 * Base activity that forwards every runtime-permission result to the shared PermissionManager,
 * which delivers it to the callback registered for that request code.
 */
package com.example.lihanqing.truckdriver.activity;

import android.app.Activity;

import com.example.lihanqing.truckdriver.util.PermissionManager;

public class BaseActivity extends Activity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
