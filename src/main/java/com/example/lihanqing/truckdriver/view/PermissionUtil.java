/*
 * Opens the camera to save a photo into a given file once both CAMERA and WRITE_EXTERNAL_STORAGE
 * are granted. checkPersimission launches right away on older platforms or when both are already
 * held; otherwise it requests both under PREMISSION_REQUEST_CODE and returns without launching.
 * finishPersimission rechecks without asking again and either launches or shows a toast.
 * showSettingDialog offers a jump to the system application settings.
 */
package com.example.lihanqing.truckdriver.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.example.lihanqing.truckdriver.R;
import com.example.lihanqing.truckdriver.activity.BaseActivity;
import com.example.lihanqing.truckdriver.util.ToastUtil;

import java.io.File;

/**
 * 权限帮助类
 */
public class PermissionUtil {

    /**
     * 拍照权限的请求码
     */
    public static final int PREMISSION_REQUEST_CODE = 0x10;

    /**
     * When it has to request permissions, the camera is not opened here. The caller must react to
     * the permission result, for example by calling finishPersimission with the same file and
     * code.
     */
    public static void checkPersimission(BaseActivity activity, File file, int requestCode){
        // 在Android 6.0以下的版本，系统会默认为奖在安装时获取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // 调用相机事
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app writes the image into the given file through a file Uri.
                // Completion returns to the activity under the caller's requestCode, not
                // PREMISSION_REQUEST_CODE.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);
            } else {
                String[] permission = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // PREMISSION_REQUEST_CODE is 0x10, which is 16; the activity's permission result
                // arrives under this code.
                ActivityCompat.requestPermissions(activity, permission, PREMISSION_REQUEST_CODE);
            }
        } else {
            // 调用相机事
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);
        }
    }

    /**
     * Does not request anything. If either permission is still missing, only a toast appears.
     */
    public static void finishPersimission(BaseActivity activity, File file, int requestCode){
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // 调用相机事
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);
        } else {
            ToastUtil.showShortToast(activity, "拍照功能未授权");
        }
    }

    /**
     * 显示dialog
     */
    public static void showSettingDialog(final BaseActivity activity, String permission){
        // A null or empty permission name is normalized before being formatted into the
        // permission_hint text.
        if (TextUtils.isEmpty(permission)){
            permission = "";
        }
        String content = String.format(activity.getString(R.string.permission_hint), permission);
        CustomDialog.Builder builder = new CustomDialog.Builder(activity)
                .setTitle(R.string.permission_apply)
                .setMessage(content)
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system list of application settings rather than this app's own
                        // details page. The dialog sets no negative button here.
                        final Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                        activity.startActivity(intent);
                    }
                });
        builder.create().show();
    }
}
