/*
 * Robolectric tests of the helpers. PhoneUtil.call asks for confirmation and then for CALL_PHONE
 * before dialing, and PermissionUtil needs camera and storage permission before starting capture.
 * The settings dialog leads to app settings, and the small Util functions are checked for
 * conversions, paths, input checks and whether WeChat is installed.
 */
package com.example.lihanqing.truckdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import com.example.lihanqing.truckdriver.activity.BaseActivity;
import com.example.lihanqing.truckdriver.util.PhoneUtil;
import com.example.lihanqing.truckdriver.util.Util;
import com.example.lihanqing.truckdriver.view.PermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * JUnit creates a new test-class instance per test, so each test gets its own activity.
     */
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    /**
     * Presses a button on the newest dialog and checks that the press closed it.
     */
    private static Dialog clickLatestDialog(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void callDialsOnceThePhonePermissionIsGranted() {
        BaseActivity denying = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The positive button of the confirm dialog starts a CALL_PHONE request; a denied result
        // must start no call.
        PhoneUtil.call(denying, "", "10086");
        clickLatestDialog(R.id.dialog_positive);
        // Consumes the entry Robolectric records for the permission request so that the later null
        // check sees only a call.
        shadowOf(denying).getNextStartedActivity(); // the permission request
        ShadowActivity.PermissionsRequest denied = shadowOf(denying).getLastRequestedPermission();
        denying.onRequestPermissionsResult(denied.requestCode, denied.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(denying).getNextStartedActivity());

        PhoneUtil.call(activity, "", "10086");
        assertEquals("10086", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText());
        clickLatestDialog(R.id.dialog_positive);
        // Robolectric records requestPermissions as a started activity with
        // ACTION_REQUEST_PERMISSIONS.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);

        // The grant is set in the shadow application before the result is delivered, so a
        // permission check in the callback passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("10086", call.getDataString());

        // Cancel dials nothing; once the permission is held, confirming dials at once with no new
        // request.
        PhoneUtil.call(activity, "", "10010");
        clickLatestDialog(R.id.dialog_negative);
        assertNull(shadowOf(activity).getNextStartedActivity());
        PhoneUtil.call(activity, "", "10010");
        clickLatestDialog(R.id.dialog_positive);
        assertEquals("10010", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void cameraNeedsCameraAndStoragePermissions() {
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        // 7 is the request code expected later on the capture intent.
        PermissionUtil.checkPersimission(activity, photo, 7);
        assertEquals(PermissionUtil.PREMISSION_REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Finishing without the permissions shows a toast and starts nothing.
        PermissionUtil.finishPersimission(activity, photo, 7);
        assertEquals("拍照功能未授权", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With both permissions held, check and finish each start capture, so two results are
        // read.
        PermissionUtil.checkPersimission(activity, photo, 7);
        PermissionUtil.finishPersimission(activity, photo, 7);
        for (int i = 0; i < 2; i++) {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(7, started.requestCode);
            // The started intent wraps the capture intent in EXTRA_INTENT, and the photo file is
            // its output.
            Intent capture = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            assertEquals(Uri.fromFile(photo), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        }
    }

    @Test
    public void settingDialogNamesThePermissionAndOpensSettings() {
        PermissionUtil.showSettingDialog(activity, "相机");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.permission_apply),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // The message is the permission_hint string formatted with the given permission name.
        assertEquals(activity.getString(R.string.permission_hint, "相机"),
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        clickLatestDialog(R.id.dialog_positive);
        assertEquals(Settings.ACTION_APPLICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void utilHelpers() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // true recycles the bitmap after it is compressed.
        byte[] jpeg = Util.bmpToByteArray(bitmap, true);
        assertTrue(jpeg.length > 0);
        assertTrue(bitmap.isRecycled());

        // A null context returns the dp value unchanged.
        assertEquals(10, Util.dip2px(null, 10));
        float density = activity.getResources().getDisplayMetrics().density;
        // Otherwise the value is scaled by screen density and rounded.
        assertEquals(Math.round(20 * density), Util.dip2px(activity, 20));

        String files = Util.getFilePath();
        // The storage path is inside a folder named after the package and ends in apk;
        // getStoragePath adds the given name below it.
        assertTrue(files.endsWith(File.separator + "apk"));
        assertTrue(files.contains(activity.getPackageName()));
        assertEquals(new File(files, "logs"), Util.getStoragePath("logs"));
        assertEquals("1.0", Util.getVersionName(activity));

        // A 10-digit string and null both fail the ID check.
        assertFalse(Util.isRealIdCardNum("1234567890"));
        assertFalse(Util.isRealIdCardNum(null));
        assertTrue(Util.isRealName("张三", "[\\u4e00-\\u9fa5]{2,4}"));
        assertFalse(Util.isRealName("", ".*"));

        // WeChat counts as installed only after TestSupport.installWeChat registers it.
        assertFalse(Util.isWXInstall(activity));
        TestSupport.installWeChat(570425345);
        assertTrue(Util.isWXInstall(activity));
    }
}
