/*
 * Shared setup for the Robolectric tests. start points xUtils at the test Application, stores the
 * login token and returns the one StubServer. waitFor and click advance the main looper so that
 * posted work gets to run. installWeChat adds a com.tencent.mm package, and WXAPIFactory reports
 * that package's versionCode as WeChat's API level.
 */
package com.example.lihanqing.truckdriver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stand-in server and points xUtils at this test's Application. */
public class TestSupport {

    public static StubServer start(String token) throws Exception {
        Field app = x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        // app is a static field, hence the null target.
        app.set(null, RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the token is already stored when the test builds its
        // activity; the tests later find this token on the server's orders and accounts.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE)
                .edit().putString("token", token).commit();
        return StubServer.start();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds, after which the test fails with "timed out" instead of hanging.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Idling runs the tasks posted to the main thread. The sleep gives the HTTP server and
            // background threads time to answer before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A click a second after the last one, so that FastClickListener takes it. */
    public static void click(View view) {
        // idleFor also runs anything posted to run within that second, so delayed work lands
        // before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    public static void installWeChat(int apiLevel) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // WXAPIFactory's getWXAppSupportAPI returns this number unchanged.
        info.versionCode = apiLevel;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
