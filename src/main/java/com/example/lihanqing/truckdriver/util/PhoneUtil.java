/*
 * Confirms and places a phone call. A dialog shows the number, and only its positive button builds
 * an ACTION_CALL intent. The CALL_PHONE permission is then requested through PermissionManager,
 * and the activity is started only from the permission callback.
 */
package com.example.lihanqing.truckdriver.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.example.lihanqing.truckdriver.view.CustomDialog;

import java.util.List;

/**
 * 拨打电话帮助类
 */
public class PhoneUtil {

    /**
     * The negative button gets no listener. Nothing is dialed unless the positive button is
     * clicked.
     */
    public static void call(final Activity context, String title, final String number){
        new CustomDialog.Builder(context).setMessage(""
                        + number).setNegativeButton("", null)
                .setPositiveButton("", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 拨打电话
                        final Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                .parse(""
                                        + number));
                        // Request code 11 is passed with the callback. The intent built above is
                        // captured and started later, only if the callback reports success.
                        PermissionManager.getInstance().requestPermission(context, 11, new PermissionManager.PermissionCallback() {
                            @Override
                            public void permissionResult(int requestCode, List<String> permissionGranted, List<String> permissionDeny) {
                                // If CALL_PHONE is denied, the callback does nothing and shows no
                                // message.
                                if (permissionGranted.contains(Manifest.permission.CALL_PHONE)) {
                                    context.startActivity(intent);
                                }
                            }
                        }, Manifest.permission.CALL_PHONE);

                    }
                }).create().show();
    }
}
