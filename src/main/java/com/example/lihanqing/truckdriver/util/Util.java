/*
 * Static helpers for the app's activities. They encode bitmaps, build file-name values from time
 * plus a shared counter, convert dp to px, format dates, choose storage directories, read the
 * version name, hide the soft keyboard, check input text against patterns, and check for WeChat.
 * The two storage-path methods share the same choice: external app files when storage is mounted
 * or not removable, otherwise internal files. Either way an apk subdirectory is appended.
 */
package com.example.lihanqing.truckdriver.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.lihanqing.truckdriver.BaseApplication;
import com.example.lihanqing.truckdriver.constants.Constants;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    /**
     * Shared counter for createFileName. It grows on every call, and only its value modulo 99
     * reaches the formatter.
     */
    private static int attachment_random = 0;

    /**
     * Compresses at JPEG quality 100 into memory. When needRecycle is true, the bitmap is recycled
     * after compression, so the caller must not draw or reuse it afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        // The bytes are copied out before close. A failure while closing is only printed, and the
        // array is still returned.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String createFileName(int recordFileType) {

        long nowTime = System.currentTimeMillis();
        // The arguments are the current milliseconds and the counter modulo 99, so two calls in
        // the same millisecond pass different values. For example, counter 100 passes 1 and
        // advances to 101.
        return String.format("", nowTime, (attachment_random++) % 99);
    }

    /**
     * dip转换成px
     */
    public static int dip2px(Context context, float dpValue) {
        // Without a context the dp value is returned unscaled, only truncated to int.
        if (context == null) {
            return (int) dpValue;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5, and 10 dp gives 15.5, which truncates to 15.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getDateFormat(long dateMillis) {
        // Builds a new formatter on every call with the device default locale.
        return new SimpleDateFormat("", Locale.getDefault()).format(new Date(
                dateMillis));
    }

    /**
     * 文件路径
     */
    public static String getFilePath() {
        File cacheFile = BaseApplication.getInstance().getExternalFilesDir(null);
        String applicationCacheDirectory = null;
        // If the removability check says false, the external directory is used even when the state
        // is not mounted. A null getExternalFilesDir still forces the internal fallback below.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !isExternalStorageRemovable()) {
            if (cacheFile != null) {
                applicationCacheDirectory = cacheFile.getPath() + File.separator + "apk";
            }
        }
        // The null check here covers both the unmounted case and a null external directory.
        if (applicationCacheDirectory == null) {
            applicationCacheDirectory = BaseApplication.getInstance().getFilesDir()
                    .getPath()
                    + File.separator
                    + "apk";
        }
        return applicationCacheDirectory;
    }

    /**
     * 获取软件存储路径
     */
    public static File getStoragePath(String extensionPath) {
        File cacheFile = BaseApplication.getInstance().getExternalFilesDir(null);
        String applicationCacheDirectory = null;
        // Does the same choice as getFilePath but tracks it with a flag. The returned File is not
        // created on disk here.
        boolean getcacheExternalFile = false;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !isExternalStorageRemovable()) {
            if (cacheFile != null) {
                applicationCacheDirectory = cacheFile.getPath() + File.separator + "apk";
                getcacheExternalFile = true;
            }
        }
        if (!getcacheExternalFile) {
            applicationCacheDirectory = BaseApplication.getInstance().getFilesDir()
                    .getPath()
                    + File.separator
                    + "apk";
        }

        // extensionPath 存储目录下的相对路径
        if (TextUtils.isEmpty(extensionPath)) {
            // A null or empty extension returns the base apk directory itself.
            return new File(applicationCacheDirectory);
        } else {
            return new File(applicationCacheDirectory + File.separator + extensionPath);
        }

    }

    /**
     * 获取app版本名
     */
    public static String getVersionName(Context context) {
        // Stays null if the package lookup throws NameNotFoundException.
        String versionName = null;
        try {
            // ---get the package info---
            String pkName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo;
            packageInfo = pm.getPackageInfo(pkName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static boolean hasGingerbread() {
        // Gingerbread is API level 9. On older levels, isExternalStorageRemovable below skips the
        // platform call.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static void hideInputMethod(Activity activity) {
        if (activity == null)
            return;
        View focusView = activity.getCurrentFocus();
        // The window token comes from the focused view, so with nothing focused the keyboard is
        // left as is.
        if (focusView != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS keeps the keyboard open if the user forced it open explicitly.
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * <font color=red>Method: hideInputMethod</font>
     * <p>在Service和BroadcastReceiver里面要将Content作为参数传入</p>
     * <p>Description: 隐藏软键盘</p>
     */
    public static void hideInputMethod(Context context, View edtView) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard regardless of how it was opened. The view only supplies the
        // window token, so it must be attached to a window.
        imm.hideSoftInputFromWindow(edtView.getWindowToken(), 0);
    }


    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static boolean isExternalStorageRemovable() {
        // Below Gingerbread storage counts as removable, so only the mounted state can select
        // external storage.
        return hasGingerbread() ? Environment.isExternalStorageRemovable()
                : true;
    }

    /**
     * <p>Title: isMobileValid</p>
     * <p>Description: 电话号码验证</p>
     */
    public static boolean isMobileValid(String mobiles) {
        // Null or empty input fails before any pattern is tried.
        if (TextUtils.isEmpty(mobiles))
            return false;
        return (mobiles.matches(""));
    }

    /**
     * <p>验证身份证</p>
     * <p>功能描述：身份证为15位或18位</p>
     */
    public static boolean isRealIdCardNum(String citizenId) {
        // Only lengths 15 and 18 reach a pattern; any other length returns false at once.
        if (TextUtils.isEmpty(citizenId) ||
                (citizenId.length() != 15 && citizenId.length() != 18))
            return false;
        if (citizenId.length() == 15) {
            return (citizenId.matches(""));
        } else {
            // Upper-casing first lets a lowercase letter match the same pattern as its uppercase
            // form.
            citizenId = citizenId.toUpperCase();
            return (citizenId.matches(""));
        }
    }

    /**
     * <p>验证姓名</p>
     * <p>功能描述：姓名是否符合给定的正则表达式</p>
     */
    public static boolean isRealName(String realName, String re) {
        if (TextUtils.isEmpty(realName))
            return false;
        // re is supplied by the caller, and String.matches requires the whole name to match, not a
        // substring.
        return (realName.matches(re));
    }

    /**
     * 判断是否安装微信
     */
    public static boolean isWXInstall(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // A new API handle is created and the app id from Constants is registered on every call.
        // The result is true only when WeChat is installed and reports API support.
        api.registerApp(Constants.WX_APP_ID);
        if (api.isWXAppInstalled() && api.isWXAppSupportAPI())
            return true;
        else
            return false;
    }
}
