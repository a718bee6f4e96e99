/*
 * Drives OpenVIPActivity against StubServer and the PayTask class: a test picks a plan and pays,
 * then checks the toasts, the activity's result, UserInfoManager and the orders the server
 * recorded. The server is one shared instance for the whole run, so each test passes its own token
 * to TestSupport.start to keep its account and orders apart. PayTask's status is static and
 * outlives a test, so the Alipay tests set it before paying. The static helpers open, text, pay
 * and awaitToast are reused by WeChatTest.
 */
package com.example.lihanqing.truckdriver;

import static com.example.lihanqing.truckdriver.TestSupport.click;
import static com.example.lihanqing.truckdriver.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.lihanqing.truckdriver.activity.OpenVIPActivity;
import com.example.lihanqing.truckdriver.event.PaySuccessEvent;
import com.example.lihanqing.truckdriver.manager.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VipScreenTest {

    /**
     * Counts PaySuccessEvent posts. The handler must be a public method named onEvent for this
     * EventBus to find it by reflection.
     */
    public static class PaySubscriber {
        int events;

        public void onEvent(PaySuccessEvent event) {
            events++;
        }
    }

    /**
     * The tests take text in tv_three_year as the sign that the plan list and prices have arrived
     * from the server.
     */
    static OpenVIPActivity open(String hasShare) throws InterruptedException {
        Intent intent = new Intent().putExtra("hasShare", hasShare);
        OpenVIPActivity activity = Robolectric.buildActivity(OpenVIPActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_three_year)).length() > 0);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** btn_pay, then a way to pay in the pay dialog. */
    static void pay(Activity activity, int item) {
        click(activity.findViewById(R.id.btn_pay));
        // The latest dialog is the one that btn_pay just opened; if no dialog appeared this
        // throws.
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    static void awaitToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so a toast that still shows the same text from an
        // earlier step would satisfy this at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void choosePlanAndPayByAlipay() throws Exception {
        StubServer server = TestSupport.start("vip-alipay");
        // With "9000", PayTask returns the order info as its result; any other status gives an
        // empty result.
        PayTask.setResultStatus("9000");
        PaySubscriber subscriber = new PaySubscriber();
        // Unregistered in the finally block, so a failed assertion does not leave the subscriber
        // on the default bus for later tests.
        EventBus.getDefault().register(subscriber);
        try {
            OpenVIPActivity activity = open("1");
            // With hasShare "1", the notice is shown, the share row and half-price label are
            // hidden, and the three-year plan starts checked.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.notify).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.ll_share).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.one_half_price).getVisibility());
            assertTrue(((CheckBox) activity.findViewById(R.id.checkbox_three_year)).isChecked());

            click(activity.findViewById(R.id.tv_one_year));
            assertTrue(((CheckBox) activity.findViewById(R.id.checkbox_one_year)).isChecked());
            // Selecting a plan unchecks the others; only one checkbox is ever checked.
            click(activity.findViewById(R.id.two_year));
            assertFalse(((CheckBox) activity.findViewById(R.id.checkbox_one_year)).isChecked());
            assertTrue(((CheckBox) activity.findViewById(R.id.checkbox_two_year)).isChecked());
            assertFalse(((CheckBox) activity.findViewById(R.id.checkbox_three_year)).isChecked());

            pay(activity, R.id.item_alipay);
            waitFor(activity::isFinishing);
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(1, UserInfoManager.getInstance().getIsExpen());
            assertEquals(1, subscriber.events);
            StubServer.Order order = server.orders.values().stream()
                    .filter(o -> o.token.equals("vip-alipay")).findFirst().get();
            // Server plan ids start at 1, so the two-year plan is proId 2. Its price is 1000
            // because this token has no shares, so no half price applies.
            assertEquals(2, order.proId);
            assertEquals(1000, order.amount, 0);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void unsuccessfulAlipayStatusesShowTheirToasts() throws Exception {
        TestSupport.start("vip-unpaid");
        OpenVIPActivity activity = open("1");
        // Each pair is an Alipay resultStatus and the toast expected for it. The texts all differ,
        // so awaitToast cannot be satisfied by the previous case's toast.
        String[][] cases = {{"8000", "支付结果确认中"}, {"6001", "支付取消"}, {"6002", "网络异常"},
                {"5000", "重复请求"}, {"4000", "支付失败"}};
        for (String[] c : cases) {
            PayTask.setResultStatus(c[0]);
            // The same activity is reused. Each round makes a new order on the server, and none of
            // them finishes the activity or sets isExpen.
            pay(activity, R.id.item_alipay);
            awaitToast(c[1]);
            assertFalse(activity.isFinishing());
        }
        assertEquals(0, UserInfoManager.getInstance().getIsExpen());
    }

    @Test
    public void refusalsAndMissingChoiceShowMessages() throws Exception {
        // With an empty token, StubServer answers every address with returnCode 1 and "请先登录". This
        // activity is built without a hasShare extra.
        StubServer server = TestSupport.start("");
        Robolectric.buildActivity(OpenVIPActivity.class).setup();
        awaitToast("请先登录");

        // start returns the server that is already running; only the stored token changes, and the
        // activity below reads the new one.
        TestSupport.start("vip-early");
        OpenVIPActivity activity;
        // StubServer.answer is synchronized on the server, so holding its monitor keeps every
        // request waiting until this block ends.
        synchronized (server) { // the server is busy: the prices have not come yet
            activity = Robolectric.buildActivity(OpenVIPActivity.class).setup().get();
            click(activity.findViewById(R.id.btn_pay));
            assertEquals("请选择支付金额", ShadowToast.getTextOfLatestToast());
            // The plan ids are not known yet. Whatever proId goes out (missing, non-numeric or 0)
            // parses to 0, and 0 - 1 = -1 is out of range, so the server answers returnCode 2.
            click(activity.findViewById(R.id.one_year)); // before the plans' ids are known
            pay(activity, R.id.item_alipay);
        }
        // The queued price and pay requests are answered once the monitor is released.
        awaitToast("会员卡不存在");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backButtonCloses() throws Exception {
        TestSupport.start("vip-back");
        OpenVIPActivity activity = open("1");
        click(activity.findViewById(R.id.nav_left_bt));
        assertTrue(activity.isFinishing());
    }
}
