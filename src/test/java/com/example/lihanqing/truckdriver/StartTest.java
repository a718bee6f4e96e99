/*
 * Starts the app the way the launcher does: it resolves the launch activity from the manifest,
 * builds it after TestSupport.start("driver"), and waits until the three-year price label has
 * text. It then prints the membership screen's labels and checks the three plan prices.
 */
package com.example.lihanqing.truckdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the launcher from the manifest, against the stand-in server; prints the VIP screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheServersPlans() throws Exception {
        TestSupport.start("driver");
        Application app = RuntimeEnvironment.getApplication();
        // Checks that the manifest names BaseApplication as the application class.
        assertTrue(app instanceof BaseApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the launch intent's component, so the test does not name
        // it.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        TextView threeYear = activity.findViewById(R.id.tv_three_year);
        // The prices arrive asynchronously, so the test polls until the label is filled.
        TestSupport.waitFor(() -> threeYear.length() > 0);

        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        for (int id : new int[]{R.id.notify, R.id.tv_one_year, R.id.tv_two_year, R.id.tv_three_year,
                R.id.one_half_price, R.id.two_half_price, R.id.three_half_price, R.id.share_money, R.id.btn_pay}) {
            System.out.println(((TextView) activity.findViewById(id)).getText());
        }
        // Prices print with a decimal point because they are doubles, e.g. 600.0.
        assertEquals("一年会员600.0元", ((TextView) activity.findViewById(R.id.tv_one_year)).getText().toString());
        assertEquals("两年会员1000.0元", ((TextView) activity.findViewById(R.id.tv_two_year)).getText().toString());
        assertEquals("三年会员1200.0元", threeYear.getText().toString());
    }
}
